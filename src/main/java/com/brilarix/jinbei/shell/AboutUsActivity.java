/*
 * Builds the about screen: the version label is read from the package manager for this app's own
 * package, and the back button finishes the activity so the previous screen shows again.
 */
package com.brilarix.jinbei.shell;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilarix.jinbei.R;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TextView about_version = (TextView) findViewById(R.id.about_version);
        try {
            // Flags 0 ask for the package's basic info only; if the lookup fails, setText is never
            // reached and the label keeps its layout text.
            about_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ImageButton about_back = (ImageButton) findViewById(R.id.about_back);
        about_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

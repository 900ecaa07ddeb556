/*
 * Settings menu screen: each row opens another screen, closes this one, or opens a language
 * picker. A language choice is compared with the flag stored under MainApplication.FLAG_IS_ZH.
 * Only a real change makes MainApplication switch the language, posts Event(1) on EventBus and
 * recreates this activity.
 */
package com.brilarix.jinbei.shell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.Event;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout_network_setting;
    private RelativeLayout layout_back;
    private RelativeLayout layout_about_us;
    private RelativeLayout layout_function_setting;
    private RelativeLayout layout_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        layout_network_setting = (RelativeLayout) findViewById(R.id.layout_network_setting);
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_about_us = (RelativeLayout) findViewById(R.id.layout_about_us);
        layout_function_setting = (RelativeLayout) findViewById(R.id.layout_function_setting);

        layout_network_setting.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_about_us.setOnClickListener(this);
        layout_function_setting.setOnClickListener(this);

        //语言设置
        layout_language = (RelativeLayout) findViewById(R.id.layout_language);
        layout_language.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // The network-setting row and the back row both just finish this screen.
        switch (v.getId()) {
            case R.id.layout_network_setting:
                finish();
                break;
            case R.id.layout_function_setting:
                Intent functionSettingActivityIntent = new Intent(this, FunctionSettingActivity.class);
                startActivity(functionSettingActivityIntent);
                break;
            case R.id.layout_language:
                selectLanguage();
                break;
            case R.id.layout_about_us:
                Intent aboutUsActivityIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUsActivityIntent);
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }


    void selectLanguage() {
        //提示选择语言
        new MaterialDialog.Builder(this)
                .items(R.array.languages)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        //0：英文  1：中文
                        boolean isZh = which == 1;

                        changeLanguage(isZh);

                        return false;
                    }
                })
                .build()
                .show();


    }

    void changeLanguage(boolean isZh) {
        // The stored flag defaults to true, so with nothing saved yet the current language counts
        // as Chinese, and picking Chinese then changes nothing.
        boolean tempIsZh = SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH, true);

        if (tempIsZh != isZh) {
            MainApplication mainApplication = (MainApplication) getApplication();
            mainApplication.changeLanguage(isZh);
            // Event(1) tells EventBus subscribers elsewhere about the change, and recreate
            // rebuilds this screen so its resources load again.
            EventBus.getDefault().post(new Event(1));
            recreate();
        }
    }
}

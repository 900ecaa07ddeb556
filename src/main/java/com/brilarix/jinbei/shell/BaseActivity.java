package com.brilarix.jinbei.shell;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. The language needs nothing here: MainApplication.changeLanguage
 * updates the app's configuration, which a screen built or recreated afterwards reads.
 */
public class BaseActivity extends AppCompatActivity {
}

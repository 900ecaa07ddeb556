/*
 * Wraps one private preferences file, named by NAME, behind a single instance made when the class
 * loads. Each call reopens the file through the application context instead of holding it, and
 * writes go through apply, so put returns before the value reaches disk.
 */
package com.brilarix.jinbei.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilarix.jinbei.util.Utils;

/**
 * The app's SharedPreferences. Utils.init must have run, because the preferences are opened
 * through Utils.context.
 */
public class SPUtils {

    private static final String NAME = "jinbei";

    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Utils.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}

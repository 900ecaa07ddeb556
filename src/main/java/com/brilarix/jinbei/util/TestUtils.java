package com.brilarix.jinbei.util;

import android.content.Context;
import android.util.Log;

/**
 * Reports an exception the app caught, with its stack trace, to the log.
 */
public class TestUtils {

    private Context context;

    public TestUtils(Context context) {
        this.context = context;
    }

    public void sendException(Exception e) {
        Log.e("TestUtils", context.getClass().getSimpleName() + ": " + e, e);
    }
}

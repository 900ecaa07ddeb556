package com.brilarix.jinbei.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's handler for uncaught exceptions. It logs the crash, then hands it on to the handler
 * that was installed before.
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {

    private final String packageName;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashUtil(String packageName, Thread.UncaughtExceptionHandler previous) {
        this.packageName = packageName;
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashUtil(context.getPackageName(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashUtil", packageName + " crashed in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

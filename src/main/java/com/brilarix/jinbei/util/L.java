/*
 * Logging helper whose v() writes at error level via String.valueOf.
 */
package com.brilarix.jinbei.util;

import android.util.Log;

public class L {

    public static final void v(String key, Object message) {
        Log.e(key, String.valueOf(message));
    }
}

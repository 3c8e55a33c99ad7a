// Stand-in for the Umeng crash SDK (com.umeng.umcrash.UMCrash, not served by any registry): custom logs go to logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(String log, String type) {
        // Only logcat here; UMCrash would upload it as a custom log.
        Log.e("UMCrash", type + ": " + log);
    }
}

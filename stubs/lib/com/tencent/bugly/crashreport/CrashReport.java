// Stand-in for Bugly crash reporting (com.tencent.bugly), an outside service with a native library:
// only the member this app calls. Nothing is reported and no network is used.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting is not available here; app id " + appId + " ignored");
    }
}

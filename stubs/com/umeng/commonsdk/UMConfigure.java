// Replacement for Umeng's analytics set-up (no registry serves it): records each call in the log, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMAnalytics", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType + " pushSecret=" + pushSecret);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.i("UMAnalytics", "setProcessEvent " + processEvent);
    }
}

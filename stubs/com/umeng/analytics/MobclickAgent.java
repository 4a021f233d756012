// Replacement for Umeng's event analytics (no registry serves it): records each call in the log, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("UMAnalytics", "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("UMAnalytics", "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("UMAnalytics", "onEventObject " + eventId + " " + map);
    }
}

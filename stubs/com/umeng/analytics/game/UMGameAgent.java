// Replacement for Umeng's game analytics (no registry serves it): records each call in the log, sends nothing.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Each call only writes its arguments to the log under the UMAnalytics tag, whether or not init
 * ran.
 */
public class UMGameAgent {

    public static void init(Context context) {
        Log.i("UMAnalytics", "game init");
    }

    public static void onPause(Context context) {
        Log.i("UMAnalytics", "game onPause");
    }

    public static void onResume(Context context) {
        Log.i("UMAnalytics", "game onResume");
    }

    public static void buy(String item, int amount, double price) {
        Log.i("UMAnalytics", "buy " + item + " " + amount + " " + price);
    }

    public static void startLevel(String level) {
        Log.i("UMAnalytics", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMAnalytics", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMAnalytics", "failLevel " + level);
    }
}

/*
 * Initialises the ad SDK on the first init call, with the app ID, name and debug flag from
 * SdkConfig, and hands out its ad manager.
 */
package com.ixrizo.com;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(SdkConfig.ByteDanceAppId)
                    .appName(SdkConfig.ByteDanceAppName)
                    .debug(SdkConfig.ByteDanceIsDubug)
                    .build());
            // Set only after init returns, so later calls skip it and a call that throws is
            // retried next time.
            sInit = true;
        }
    }
}

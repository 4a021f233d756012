/*
 * Initialises analytics and the ad manager holder once per process, before any activity's
 * onCreate, so TTAdManagerHolder.init has run before MainActivity reaches ByteDanceAD.Init.
 */
package com.ixrizo.com;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK初始化
        UMConfigure.init(getApplicationContext(), SdkConfig.UmengAppId, SdkConfig.ChannelName, UMConfigure.DEVICE_TYPE_PHONE, SdkConfig.UmengPushId);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        TTAdManagerHolder.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, ahead of onCreate.
        MultiDex.install(base);
    }

}

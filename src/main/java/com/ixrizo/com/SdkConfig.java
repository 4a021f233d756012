/*
 * Public mutable statics read during setup: analytics app and channel identifiers, the two ad slot
 * code ids, and the orientation passed to every AdSlot.
 */
package com.ixrizo.com;

public class SdkConfig {

    public static String UmengAppId = "YOUR_UMENG_APP_KEY";
    public static String ChannelName = "Taptap";
    public static String UmengPushId="";
    public static String ByteDanceAppId = "YOUR_BYTEDANCE_APP_ID";
    public static String ByteDanceRewardVideoId = "YOUR_REWARD_VIDEO_CODE_ID";   //激励视频id
    public static String ByteDanceVideoId = "YOUR_FULL_SCREEN_VIDEO_CODE_ID";   //全屏视频广告
    public static String ByteDanceAppName = "魔堡奇兵";
    public static Boolean ByteDanceIsDubug = false;//上线后ByteDanceIsDubug设置false
    public static int ByteDanceAdOrientation = 2;//广告视频播放方向
}

/*
 * Preloads one reward video ad and one full-screen video ad and shows them on request. Init must
 * run first, because it creates the mTTAdNative that every load uses; LoadAD then starts both
 * loads. Each loaded ad sits in a static field, is shown at most once and is then cleared. A Show
 * call that finds the field empty only starts a load and shows nothing. The ads' own callbacks
 * also trigger reloads: the reward ad on video completion, the full-screen ad as soon as it is
 * shown.
 */
package com.ixrizo.com;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ByteDanceAD {

    /**
     * Context passed to Init, kept for the download toasts.
     */
    private static Context mContext;
    private static TTAdNative mTTAdNative;
    /**
     * Set by the first active-download callback so the toast appears once; only onIdle resets it.
     */
    private static boolean mHasShowDownloadActive = false;
    private static TTRewardVideoAd mttRewardVideoAd;
    private static TTFullScreenVideoAd mttFullVideoAd;

    /**
     * The ad native is built from the application context, while mContext keeps the context as
     * passed.
     */
    public static void Init(Context context) {
        mContext = context;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());
    }

    public static void LoadAD() {
        loadRewardVideoAd();
        loadVideoAd();
    }

    public static void TToast(Context context, String m) {
        Toast.makeText(context, m, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cleared right after showing, so the same ad object is never shown twice.
     */
    public static void ShowRewardVideoAd(Activity activity) {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;
        } else {
            // No ad is ready, either not loaded yet or the load failed. This call only requests
            // one, so the caller must call again after it arrives.
            loadRewardVideoAd();
        }
    }

    public static void ShowVideoAd(Activity activity) {
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity);
            mttFullVideoAd = null;
        } else {
            loadVideoAd();
        }
    }

    /**
     * Uses the reward code id and orientation from SdkConfig; the reward name and amount go into
     * the request.
     */
    private static void loadRewardVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SdkConfig.ByteDanceRewardVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("提示") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("null")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(SdkConfig.ByteDanceAdOrientation)//期望视频的播放方向
                .build();
        // The result arrives asynchronously; a failed load only logs and leaves mttRewardVideoAd
        // unchanged.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ByteDanceAD", message);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Overwrites any previous ad, so overlapping loads keep whichever finished last.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("ByteDanceAD", "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("ByteDanceAD", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("ByteDanceAD", "onAdClose");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("ByteDanceAD", "onVideoComplete");
                        // The reload happens only when this callback fires; otherwise the next
                        // ShowRewardVideoAd call does the loading.
                        loadRewardVideoAd();
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("ByteDanceAD", "onVideoError");

                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // A verified reward sends a fixed JSON message to the game through
                        // MainActivity's static bridge, with levelId always 1. This needs
                        // MainActivity.onCreate to have set nativeAndroid.
                        if (rewardVerify) {
                            String message = "{\"key\":\"rewardVideoAd\",\"levelId\":1}";
                            MainActivity.nativeAndroid.callExternalInterface("receiveMsg", message);
                            Log.d("ByteDanceAD", "onRewardVerify: success,message:" + message);
                        }
                    }

                    //视频播放时，用户点击了跳过。
                    @Override
                    public void onSkippedVideo() {
                        Log.d("ByteDanceAD", "onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Three progress callbacks in a row give one toast; after onIdle, the next
                        // one toasts again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast(mContext, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast(mContext, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast(mContext, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast(mContext, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast(mContext, "安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }


    /**
     * Same slot setup with the full-screen code id, but with no reward fields; no download
     * listener is attached to this ad.
     */
    private static void loadVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SdkConfig.ByteDanceVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(SdkConfig.ByteDanceAdOrientation)//期望视频的播放方向
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ByteDanceAD", message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ByteDanceAD", "FullVideoAd loaded");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("ByteDanceAD", "FullVideoAd show");
                        // Starts the replacement load as soon as this ad is shown, while it is
                        // still playing.
                        loadVideoAd();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("ByteDanceAD", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("ByteDanceAD", "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("ByteDanceAD", "onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("ByteDanceAD", "FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("ByteDanceAD", "FullVideoAd video cached");
            }
        });
    }
}

/*
 * Starts MainActivity under Robolectric with a chosen OpenGL ES version and checks its effects
 * through lines the stubs log under the UMAnalytics, ByteDanceAD and EgretNativeAndroid tags,
 * through toasts, and through ByteDanceAD's static ad fields read by reflection. Messages arrive
 * as the game's would, through the interface registered on MainActivity.nativeAndroid, and the
 * main looper is then idled so ad callbacks the stubs post there run before the asserts.
 */
package com.ixrizo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> launch(boolean glEs2) {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is 2.0 and
        // 0x10000 is 1.0; the stub runtime accepts 0x20000 and above. setup() then takes the
        // activity through create, start and resume.
        info.reqGlEsVersion = glEs2 ? 0x20000 : 0x10000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The game's side: sends the message to the interface the app registered, then lets the answers come. */
    private static void send(String message) {
        // The stub looks the interface up by name and calls it directly, so this throws
        // NullPointerException if nothing was registered as sendToNative.
        MainActivity.nativeAndroid.sendToNative("sendToNative", message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static Object field(String name) {
        // Reads a private static field by name, so renaming it in ByteDanceAD breaks these tests.
        return ReflectionHelpers.getStaticField(ByteDanceAD.class, name);
    }

    @Test
    public void launchSetsUpAnalyticsAdsAndGameScreen() {
        MainActivity activity = launch(true).get();

        assertTrue(activity.getApplication() instanceof CustomApplication);
        assertEquals("com.symetra.mbqb", activity.getPackageName());
        assertTrue(logs("UMAnalytics").containsAll(List.of(
                "init appKey=YOUR_UMENG_APP_KEY channel=Taptap deviceType=1 pushSecret=",
                "setPageCollectionMode AUTO", "setProcessEvent true", "game init")));
        assertNotNull(TTAdManagerHolder.get());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game's root layout is expected as the first child of the content view.
        assertEquals(MainActivity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));
        assertNotNull(field("mttRewardVideoAd"));
        assertNotNull(field("mttFullVideoAd"));
    }

    @Test
    public void withoutOpenGlEs2OnlyToasts() {
        launch(false);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.nativeAndroid.getRootFrameLayout());
    }

    @Test
    public void levelEventsAreCounted() {
        launch(true);
        // Each row is the key, the levelId, then the exact UMAnalytics lines expected in order; a
        // retry is expected to log its own event and then the same lines as a start of that level.
        String[][] cases = {
                {"startLevel", "3", "onEvent 开始关卡3", "startLevel 3"},
                {"retryLevel", "4", "onEvent 重试关卡4", "onEvent 开始关卡4", "startLevel 4"},
                {"passLevel", "5", "finishLevel 5", "onEvent 通关关卡5"},
                {"failLevel", "6", "failLevel 6", "onEvent 失败关卡6"},
        };
        for (String[] c : cases) {
            ShadowLog.reset();
            send("{\"key\":\"" + c[0] + "\",\"levelId\":" + c[1] + "}");
            // subList(2, length) drops key and levelId, and equality fails on any extra, missing
            // or reordered line.
            assertEquals(List.of(c).subList(2, c.length), logs("UMAnalytics"));
        }
    }

    @Test
    public void badMessagesAreLoggedAndIgnored() {
        launch(true);
        // Not JSON, no levelId, and an unknown key are each expected to log the same format error
        // under MainActivity and no analytics.
        for (String message : new String[]{"not json", "{\"key\":\"startLevel\"}", "{\"key\":\"other\",\"levelId\":1}"}) {
            ShadowLog.reset();
            send(message);
            assertEquals(List.of(), logs("UMAnalytics"));
            assertTrue(logs("MainActivity").contains("Json数据格式出错！"));
        }
    }

    @Test
    public void pauseResumeAndBackKey() {
        ActivityController<MainActivity> controller = launch(true);
        ShadowLog.reset();
        controller.pause();
        controller.resume();
        assertEquals(List.of("game onPause", "game onResume"), logs("UMAnalytics"));
        assertEquals(List.of("pause http://tool.egret-labs.org/Weiduan/game/index.html",
                "resume http://tool.egret-labs.org/Weiduan/game/index.html"), logs("EgretNativeAndroid"));

        MainActivity activity = controller.get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardVideoRewardsTheGameAndLoadsTheNext() {
        launch(true);
        ShadowLog.reset();
        // With no reward ad loaded, the first send is expected to load one rather than show it.
        ReflectionHelpers.setStaticField(ByteDanceAD.class, "mttRewardVideoAd", null);
        send("{\"key\":\"rewardVideoAd\",\"levelId\":2}");
        Object first = field("mttRewardVideoAd");
        assertNotNull(first);
        // Calls the listener the app set on the loaded ad directly; rewardVerify false is expected
        // to send nothing to the game.
        ReflectionHelpers.<TTRewardVideoAd.RewardAdInteractionListener>getField(first, "listener")
                .onRewardVerify(false, 1, "提示");
        assertEquals(List.of(), logs("EgretNativeAndroid"));

        // Now the ad shows: the stub posts onAdShow, onVideoComplete, onRewardVerify(true, ...)
        // and onAdClose, so the game should get exactly one message and a new ad should replace
        // the shown one.
        send("{\"key\":\"rewardVideoAd\",\"levelId\":2}");
        assertEquals(List.of("to game receiveMsg: {\"key\":\"rewardVideoAd\",\"levelId\":1}"), logs("EgretNativeAndroid"));
        assertTrue(logs("ByteDanceAD").containsAll(List.of("onAdShow", "onVideoComplete", "onAdClose")));
        assertNotNull(field("mttRewardVideoAd"));
        assertNotSame(first, field("mttRewardVideoAd"));
        assertTrue(logs("UMAnalytics").containsAll(List.of("buy rewardVideo 1 1.0", "onEvent 看激励视频",
                "onEventObject um_plus_game_use {game_item=rewardVideo, game_amount=1, game_level=2}")));
    }

    @Test
    public void fullScreenVideoShowsAndLoadsTheNext() {
        launch(true);
        // Captured before the show so the test can check a different ad is loaded afterwards.
        Object first = field("mttFullVideoAd");
        send("{\"key\":\"videoAd\",\"levelId\":2}");
        assertTrue(logs("ByteDanceAD").containsAll(List.of("FullVideoAd show", "FullVideoAd close")));
        assertNotNull(field("mttFullVideoAd"));
        assertNotSame(first, field("mttFullVideoAd"));
        assertTrue(logs("UMAnalytics").containsAll(List.of("buy showVideo 1 1.0", "onEvent 看全屏视频")));
    }

    @Test
    public void downloadProgressToasts() {
        launch(true);
        TTAppDownloadListener listener = ReflectionHelpers.getField(field("mttRewardVideoAd"), "downloadListener");
        listener.onIdle();
        listener.onDownloadActive(100, 10, "a.apk", "a");
        listener.onDownloadActive(100, 20, "a.apk", "a");
        // onIdle and the second progress call are expected to add no toast; only the first
        // progress call shows one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("下载中，点击下载区域暂停", ShadowToast.getTextOfLatestToast());
        listener.onDownloadPaused(100, 20, "a.apk", "a");
        assertEquals("下载暂停，点击下载区域继续", ShadowToast.getTextOfLatestToast());
        listener.onDownloadFailed(100, 20, "a.apk", "a");
        assertEquals("下载失败，点击下载区域重新下载", ShadowToast.getTextOfLatestToast());
        listener.onDownloadFinished(100, "a.apk", "a");
        assertEquals("下载完成，点击下载区域重新下载", ShadowToast.getTextOfLatestToast());
        listener.onInstalled("a.apk", "a");
        assertEquals("安装完成，点击下载区域打开", ShadowToast.getTextOfLatestToast());
    }
}

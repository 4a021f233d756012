/*
 * Hosts the game runtime and connects it to ads and analytics. onCreate creates the runtime,
 * registers the sendToNative handler, loads the game, then initialises and preloads ads. The
 * runtime is kept in a static field so ByteDanceAD can send reward results back through it.
 * Messages from the game are JSON with a key and an integer levelId; the key picks either an ad to
 * show or a level event to report.
 */
package com.ixrizo.com;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private final String TAG = "MainActivity";
    /**
     * Static so other classes can reach the runtime; each onCreate replaces it.
     */
    public static EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);

        // Both early returns leave the activity without a content view and skip ad setup.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        // The handler is registered before initialize loads the game.
        setExternalInterfaces();

        if (!nativeAndroid.initialize("http://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        UMGameAgent.init(this);
        // ByteDanceAD.Init receives this activity as its context.
        ByteDanceAD.Init(this);
        ByteDanceAD.LoadAD();
    }


    @Override
    protected void onPause() {
        super.onPause();

        nativeAndroid.pause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        nativeAndroid.resume();
        UMGameAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event still goes to super after exitGame.
            nativeAndroid.exitGame();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Native get message: " + message);
                try {
                    // getString and getInt throw JSONException when a field is missing or not
                    // convertible, so every message, ad requests included, needs both key and
                    // levelId; the catch below logs those cases.
                    JSONObject param = new JSONObject(message);
                    String key = param.getString("key");
                    String levelId = "" + param.getInt("levelId");
                    // Unknown keys leave c at -1 and reach the default branch.
                    int c = -1;
                    switch (key) {
                        case "rewardVideoAd":
                            c = 0;
                            break;
                        case "videoAd":
                            c = 1;
                            break;
                        case "retryLevel":
                            c = 2;

                            break;
                        case "startLevel":
                            c = 3;
                            break;
                        case "passLevel":
                            c = 4;
                            break;
                        case "failLevel":
                            c = 5;
                            break;
                    }
                    switch (c) {
                        case 0:
                            // 播放激励视频
                            ByteDanceAD.ShowRewardVideoAd(MainActivity.this);
                            UMGameAgent.buy("rewardVideo", 1, 1.0);
                            Log.d(TAG, "弹出激励视频");
                            MobclickAgent.onEvent(MainActivity.this, "看激励视频");
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("game_item", "rewardVideo");
                            map.put("game_amount", 1);
                            map.put("game_level", levelId);
                            MobclickAgent.onEventObject(MainActivity.this, "um_plus_game_use", map);
                            break;

                        case 1:
                            ByteDanceAD.ShowVideoAd(MainActivity.this);
                            UMGameAgent.buy("showVideo", 1, 1.0);
                            Log.d(TAG, "弹出全屏视频");
                            MobclickAgent.onEvent(MainActivity.this, "看全屏视频");
                            break;
                        // No break: a retry records its own event and then everything a start
                        // records. For example, retryLevel with levelId 3 sends the retry event
                        // with 3, the start event with 3, and startLevel("3").
                        case 2:
                            MobclickAgent.onEvent(MainActivity.this, "重试关卡" + levelId);
                            // 重试也按开始关卡统计
                        case 3:
                            MobclickAgent.onEvent(MainActivity.this, "开始关卡" + levelId);
                            UMGameAgent.startLevel(levelId);
                            Log.d(TAG, "start,retry Level" + param.getInt("levelId"));
                            break;
                        case 4:
                            // levelId is the integer as a string, so 4 becomes "4".
                            UMGameAgent.finishLevel(levelId);
                            Log.d(TAG, "passLevel" + param.getInt("levelId"));
                            MobclickAgent.onEvent(MainActivity.this, "通关关卡" + levelId);
                            break;

                        case 5:
                            UMGameAgent.failLevel(levelId);
                            Log.d(TAG, "failLevel" + param.getInt("levelId"));
                            MobclickAgent.onEvent(MainActivity.this, "失败关卡" + levelId);
                            break;
                        default:
                            Log.e(TAG, "Json数据格式出错！");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Json数据格式出错！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.android.game.executor.MainMessageHandler;
import com.android.game.start.Host;
import com.android.game.ui.activity.SplashActivity;
import com.android.game.utils.FastClickUtil;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;
import com.valvavo.android.answer.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import server.GameServer;

/**
 * Runs the app as the start does: the Application is booted by Robolectric, the host launches it
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Host host;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void newHost() {
        GameServer.reset();
        host = new Host();
    }

    /** Android starts each run in a fresh process; Robolectric keeps static fields between tests. */
    @After
    public void freshProcess() throws Exception {
        TimeZone.setDefault(zone);
        setStatic(GameSDK.class, "gameSDK", null);
        setStatic(GameSDK.class, "activity", null);
        setStatic(GameSDK.class, "securityTime", 0L);
        ((Map<?, ?>) field(GameSDK.class, "profitMap").get(null)).clear();
        setStatic(MainMessageHandler.class, "sInstance", null);
        setStatic(SplashActivity.class, "isRealName", 0);
        setStatic(FastClickUtil.class, "lastClickTime", 0L);
        setStatic(MainActivity.class, "mLoginDialog", null);
        setStatic(MainActivity.class, "mPolicyDialog", null);
        JHADSdk.AD_CACHE.clear();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Boots and agrees to the privacy dialog, which registers, logs in and opens the game. */
    protected void toGame() throws Exception {
        host.boot();
        host.step("click:tv_info_protect_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    protected static Object kv(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jh_mmkv", Context.MODE_PRIVATE).getAll().get(key);
    }

    protected static void setKv(String key, Object value) {
        JHMMKVUtils.setKVValue(key, value);
    }

    /** Each line a tag logged, e.g. the JS handed to the engine under "Cocos2dxJavascriptJavaBridge". */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static List<String> js() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(Host.toastText(toast));
        }
        return texts;
    }

    /** What the host would print now, one line each. */
    protected String screen() {
        return String.join("\n", host.report());
    }
}

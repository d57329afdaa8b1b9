/*
 * Checks WeChat binding from the game's JavaScript calls. getwxloginData and inviteFriends lead
 * through the login and agreement dialogs to the bound data, the QR code and the friend screen.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.game.ui.activity.FriendActivity;
import com.valvavo.android.answer.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

public class WeChatTest extends AppTestBase {

    @Test
    public void theGameBindsWeChatThroughTheLoginDialogs() throws Exception {
        toGame();
        // Before binding, argument 0 returns an empty string while 1 opens the login dialog. Once
        // bound, both return the same JSON, whose wxLogo is the stored WX_HEAD.
        assertEquals("", host.js("getwxloginData(0)"));
        host.report();
        host.step("js:getwxloginData(1)");
        assertTrue(screen().contains("dialog: | 微信登录 | 登录后可提现、邀请好友并保存游戏进度。"));
        host.step("click:button3");
        assertTrue(screen().contains("dialog: | 用户协议与隐私政策"));
        host.step("click:button1");
        String screen = screen();
        assertTrue(screen, screen.contains("toast: 绑定成功"));
        assertTrue(js().contains("wxloginCallBack()"));
        host.step("wait:2000");
        assertTrue(String.valueOf(kv("QR_CODE_URL")).endsWith(".png"));
        JSONObject bound = new JSONObject((String) host.js("getwxloginData(0)"));
        assertEquals(kv("WX_HEAD"), bound.getString("wxLogo"));
        assertEquals(bound.toString(), new JSONObject((String) host.js("getwxloginData(1)")).toString());
    }

    @Test
    public void invitingFriendsBindsFirstThenShowsTheQrCode() throws Exception {
        toGame();
        host.step("js:inviteFriends()");
        // While unbound, the first invite toasts and sets wxbind. After 2000 ms the friend screen
        // has a QR bitmap, and a second invite opens it directly.
        assertTrue(toasts().contains("请先绑定微信再试!"));
        assertEquals(true, kv("wxbind"));
        host.step("wait:2000");
        assertEquals(FriendActivity.class, host.top().getClass());
        assertNotNull(GameSDK.INSTANCE().getQrCodeBitmap());
        host.step("back");
        assertEquals(MainActivity.class, host.top().getClass());
        host.step("js:inviteFriends()");
        assertEquals(FriendActivity.class, host.top().getClass());
    }
}

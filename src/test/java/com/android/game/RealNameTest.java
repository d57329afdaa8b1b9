/*
 * Walks the real-name flow from boot: WeChat login when the server flags the user, the ID-number
 * dialog and the juvenile notice, on both first and second launches. ADULT passes the check-code
 * test with a 1990 birth date, while MINOR carries a 2015 birth date. The play window is set
 * through RulesTest.localNow, and the zone is restored after each test.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.game.ui.activity.SplashActivity;
import com.valvavo.android.answer.ui.activity.MainActivity;

import org.junit.Test;

import server.GameServer;

public class RealNameTest extends AppTestBase {

    static final String ADULT = "110101199003071233";
    static final String MINOR = "110101201501011233";

    @Test
    public void aRealNameUserLogsInWithWeChatThenPassesTheIdCheck() throws Exception {
        // With isReal at 1, consent leaves the app on SplashActivity with the WeChat container
        // showing, instead of opening the game.
        GameServer.set("isReal", "1");
        host.boot();
        host.step("click:tv_info_protect_confirm");
        assertEquals(SplashActivity.class, host.top().getClass());
        assertEquals(View.VISIBLE, host.find("splash_wx_container").getVisibility());
        host.step("click:splash_btn_login");
        // Login is refused with the agreement toast until the checkbox is ticked.
        assertTrue(toasts().contains("请先勾选同意《隐私政策》和《用户协议》"));
        host.step("click:splash_checkbox_agree");
        host.step("click:splash_btn_login");
        assertTrue(toasts().contains("微信登录成功"));
        assertEquals(View.GONE, host.find("splash_wx_container").getVisibility());
        assertEquals(true, kv("wxbind"));
        host.step("type:edit_name=张三");
        // Changing ADULT's last digit to 4 breaks the check code, so the ID toast appears and the
        // dialog stays open.
        host.step("type:edit_cardno=110101199003071234");
        host.step("click:tv_info_protect_confirm");
        assertTrue(toasts().contains("请输入正确的身份证号码"));
        assertTrue(screen().contains("dialog: | 实名认证"));
        host.step("type:edit_cardno=" + ADULT);
        host.step("click:tv_info_protect_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
        // A passing ID opens the game and stores IS_IDCARD_PASSED as true.
        assertEquals(true, kv("IS_IDCARD_PASSED"));
    }

    @Test
    public void aMinorInThePlayWindowAfterWeChatLoginGoesOn() throws Exception {
        // Saturday at 20:30 is inside the minors' window, so after the ID confirm a second confirm
        // dismisses the juvenile notice and the game opens.
        RulesTest.localNow(java.util.Calendar.SATURDAY, 20);
        GameServer.set("isReal", "1");
        host.boot();
        host.step("click:tv_info_protect_confirm");
        host.step("click:splash_checkbox_agree");
        host.step("click:splash_btn_login");
        host.step("type:edit_name=李四");
        host.step("type:edit_cardno=" + MINOR);
        host.step("click:tv_info_protect_confirm");
        host.step("click:tv_info_protect_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void anAdultOnASecondLaunchRegistersAndLogsInBeforeTheGame() throws Exception {
        // Consent stored before boot skips the privacy dialog, so the ID dialog comes first, and
        // registration and login run only after it passes.
        setKv("IS_AGREE_PRIVACY", true);
        host.boot();
        host.step("type:edit_name=张三");
        host.step("type:edit_cardno=" + ADULT);
        host.step("click:tv_info_protect_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
        // Registration stores a user id of E followed by twelve hex digits, and login stores a
        // token starting with T.
        assertTrue(String.valueOf(kv("USER_ID")).matches("E[0-9a-f]{12}"));
        assertTrue(String.valueOf(kv("TOKEN")).startsWith("T"));
    }

    /** A second launch after consent: the toutiao channel asks for the ID check before init. */
    private void minorOnSecondLaunch() throws Exception {
        setKv("IS_AGREE_PRIVACY", true);
        host.boot();
        host.step("type:edit_name=李四");
        host.step("type:edit_cardno=" + MINOR);
        host.step("click:tv_info_protect_confirm");
        // A minor's ID brings up the juvenile notice instead of going on.
        assertTrue(screen().contains("dialog: | 防沉迷提示"));
    }

    @Test
    public void outsideThePlayWindowTheJuvenileDialogClosesTheApp() throws Exception {
        // Thursday at 10:30 is outside the window, so confirming the notice closes the app, leaves
        // no activity and stores no pass.
        RulesTest.localNow(java.util.Calendar.THURSDAY, 10);
        minorOnSecondLaunch();
        host.step("click:tv_info_protect_confirm");
        assertNull(host.top());
        assertNull(kv("IS_IDCARD_PASSED"));
    }

    @Test
    public void insideThePlayWindowTheMinorGoesOn() throws Exception {
        // Friday at 20:30 is inside the window, so the pass is stored and the game opens.
        RulesTest.localNow(java.util.Calendar.FRIDAY, 20);
        minorOnSecondLaunch();
        host.step("click:tv_info_protect_confirm");
        assertEquals(true, kv("IS_IDCARD_PASSED"));
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void refusingTheIdCheckClosesTheApp() throws Exception {
        setKv("IS_AGREE_PRIVACY", true);
        host.boot();
        // Refusing the ID dialog finishes the app.
        host.step("click:tv_info_protect_refuse");
        assertNull(host.top());
    }
}

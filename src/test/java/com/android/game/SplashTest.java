/*
 * Follows the splash screen from start to game. It covers the config stored before any boot and
 * the privacy dialog, whose confirm registers and logs in while refuse closes the app. It also
 * covers the policy links, the age notice, and how registration waits on stored ids, a timeout on
 * its own thread, or a failing server. Screen text, key values and log lines are the evidence
 * checked.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.game.ui.activity.BrowserActivity;
import com.android.game.ui.activity.SplashActivity;
import com.jukan.jhadsdk.common.utils.JHCommonUtils;
import com.valvavo.android.answer.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import server.GameServer;

public class SplashTest extends AppTestBase {

    @Test
    public void bootStoresTheConfigAndPostsTheAmountNotification() {
        // No host.boot() here, so these values and the amount notification must already be present
        // when the test starts.
        assertEquals("liujiao", kv("APPCODE"));
        assertEquals("toutiao", kv("CHANNEL"));
        assertEquals(100, kv("APP_VERSION_CODE"));
        assertEquals(false, kv("DEBUG_MODE"));
        assertEquals("小游戏", kv("APP_NAME"));
        String screen = screen();
        assertTrue(screen, screen.contains("notification: 元 | "));
    }

    @Test
    public void agreeingRegistersLogsInAndOpensTheGame() throws Exception {
        host.boot();
        assertTrue(screen().contains("dialog: | 个人信息保护指引 | 感谢您使用本游戏"));
        host.step("click:tv_info_protect_confirm");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(true, kv("IS_AGREE_PRIVACY"));
        // These checks test shapes, not values: an E plus 12 hex digits for the user id, a token
        // starting with T, a six-digit user code. REG_DATE must equal today as a yyyyMMdd number.
        assertTrue(String.valueOf(kv("USER_ID")).matches("E[0-9a-f]{12}"));
        assertTrue(String.valueOf(kv("TOKEN")).startsWith("T"));
        assertTrue(String.valueOf(kv("USER_CODE")).matches("\\d{6}"));
        assertEquals("127.0.0.1", kv("CLIENT_IP"));
        assertEquals(JHCommonUtils.getToday(), kv("REG_DATE"));
        assertTrue(String.valueOf(kv("SP_PRIVACY_URL")).endsWith("/privacy.html"));
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        host.boot();
        host.step("click:tv_info_protect_refuse");
        assertNull(host.top());
        assertNull(kv("IS_AGREE_PRIVACY"));
    }

    @Test
    public void policyLinksOpenTheStoredPages() throws Exception {
        host.boot();
        host.report();
        // Clicking the 《隐私政策》 link opens BrowserActivity on the stored privacy page. After back,
        // splash_user_agreement opens the agreement page titled 用户协议.
        host.step("click:tv_protect_content=《隐私政策》");
        assertEquals(BrowserActivity.class, host.top().getClass());
        assertTrue(screen().contains("browser: http://127.0.0.1:18080/privacy.html"));
        host.step("back");
        host.step("click:splash_user_agreement");
        assertTrue(screen().contains("screen: BrowserActivity \"用户协议\""));
        assertEquals("http://127.0.0.1:18080/agreement.html", kv("SP_USER_AGREEMENT_URL"));
    }

    @Test
    public void capdaNoticeOpensAndCloses() throws Exception {
        host.boot();
        host.step("click:splash_CAPDA");
        // Confirming the age notice returns to the privacy dialog rather than agreeing to it.
        assertTrue(screen().contains("dialog: | 适龄提示 | 1. 本游戏适合16周岁及以上的用户"));
        host.step("click:tv_info_protect_confirm");
        assertTrue(screen().contains("dialog: | 个人信息保护指引"));
    }

    @Test
    public void withIdsAlreadyStoredRegistrationWaitsForTheTimeout() throws Exception {
        setKv("OAID", "stored-oaid");
        setKv("SMID", "stored-smid");
        host.boot();
        host.step("click:tv_info_protect_confirm");
        // With OAID and SMID already stored, confirming stays on the splash screen until the 3500
        // ms wait lets the timeout pass.
        assertEquals(SplashActivity.class, host.top().getClass());
        host.step("wait:3500");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** The timeout runs on its own thread: here the clock passes it before the ids are handed on. */
    @Test
    public void idsThatComeAfterTheTimeoutDoNotRegisterAgain() throws Exception {
        host.boot();
        host.find("tv_info_protect_confirm").performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(4444));
        Thread.sleep(500);
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
        // Exactly one /register_req line in the JHMessageLogReportUtils log shows that the late
        // ids did not register a second time.
        assertEquals(1, logs("JHMessageLogReportUtils").stream().filter(line -> line.contains("/register_req ")).count());
    }

    @Test
    public void aFailedRegistrationShowsTheErrorDialogThatClosesTheApp() throws Exception {
        host.boot();
        GameServer.set("rpc", "down");
        host.step("click:tv_info_protect_confirm");
        // With the server's rpc down, the registration error names equipmentRegisterPost, and its
        // button closes the app.
        assertTrue(screen().contains("dialog: | equipmentRegisterPost failed"));
        host.step("click:button1");
        assertNull(host.top());
    }
}

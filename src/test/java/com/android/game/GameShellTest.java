/*
 * Checks how the game screen behaves once toGame has reached MainActivity: back handling, the
 * delayed QR code for bound players, values that JS bridge calls return or store, the settings
 * screen and the feedback on a merge. Results are read from the host's screen report, the stored
 * key-values and the log tags.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.game.ui.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.InvocationTargetException;

public class GameShellTest extends AppTestBase {

    @Test
    public void theGameStartsAsTaskRootAndTwoBacksSendItToTheBackground() throws Exception {
        toGame();
        assertEquals(true, kv("IS_REAL_NAME"));
        host.report();
        // The first back only shows the toast and leaves MainActivity on top; the second sends the
        // task home with MainActivity kept alive.
        host.step("back");
        String screen = screen();
        assertTrue(screen, screen.contains("toast: 再按一次退到后台"));
        assertTrue(screen.contains("screen: MainActivity"));
        host.step("back");
        assertTrue(screen().contains("screen: (home, MainActivity in the background)"));
    }

    @Test
    public void aBoundPlayerGetsTheQrCodeAfterTheDelay() throws Exception {
        // Because the player is marked as bound before boot, the QR fetch is scheduled at startup.
        setKv("wxbind", true);
        toGame();
        host.step("wait:1500");
        // Nothing is stored at 1500 ms, but by 4000 ms in total the URL, the file name and the
        // bitmap all exist, so the delay falls between the two.
        assertNull(kv("QR_CODE_URL"));
        host.step("wait:2500");
        assertTrue(String.valueOf(kv("QR_CODE_URL")).matches("http://127.0.0.1:18080/img/qr/\\d{6}\\.png"));
        assertFalse(String.valueOf(kv("QR_FILE_NAME")).isEmpty());
        assertNotNull(GameSDK.INSTANCE().getQrCodeBitmap());
    }

    @Test
    public void getCommonParmGivesTheStoredFields() throws Exception {
        toGame();
        // host.js calls the bridge method by reflection and returns its result; a failure arrives
        // as an InvocationTargetException, as the merge test relies on.
        host.js("setCurrentTotalReward(1.5)");
        JSONObject json = new JSONObject((String) host.js("getCommonParm()"));
        assertEquals(kv("USER_CODE"), json.getString("usercode"));
        assertEquals(kv("TOKEN"), json.getString("token"));
        assertEquals(kv("USER_ID"), json.getString("equipmentid"));
        // amount is the last value given to setCurrentTotalReward, returned as a string.
        assertEquals("1.5", json.getString("amount"));
        assertEquals(kv("REG_DATE"), json.getLong("registerDate"));
        assertEquals("com.android.game", json.getString("pkg"));
        assertEquals(kv("USER_ID"), new JSONObject(json.getString("mobileInfo")).getString("udid"));
    }

    @Test
    public void theTotalRewardIsRoundedIntoTheNotificationAndTheBannerHeightKept() throws Exception {
        toGame();
        host.step("js:setCurrentTotalReward(3.456)");
        // 3.456 is shown rounded to two places as 3.46, 3.10 is stored as "3.1", and a non-number
        // such as abc is shown unchanged.
        assertTrue(screen().contains("notification: 3.46元 | "));
        host.js("setCurrentTotalReward(3.10)");
        assertEquals("3.1", kv("AMOUNT"));
        host.step("js:setCurrentTotalReward(abc)");
        assertTrue(screen().contains("notification: abc元 | "));
        host.js("showGameNode(120)");
        host.js("showGameNode(1.5)");
        // Only a whole-number height is stored, so 120 remains after showGameNode(1.5).
        assertEquals(120, kv("BANNER_HEIGHT"));
    }

    @Test
    public void showPersonInfoOpensTheSettingScreen() throws Exception {
        toGame();
        host.step("js:showPersonInfo()");
        assertEquals(SettingActivity.class, host.top().getClass());
        // With no WeChat binding, the settings screen shows the unbound nickname text, the stored
        // user code and version 1.0.0.
        assertTrue(screen().contains("微信昵称：未绑定 | 邀请码：" + kv("USER_CODE") + " | 版本：1.0.0"));
    }

    @Test
    public void mergeAudioClicksFasterByLevelAndVibrates() throws Exception {
        toGame();
        // report consumes the events seen so far, so the next screen() holds only later ones; the
        // final check in this test depends on that.
        host.report();
        host.step("js:playMergeAudio(3)");
        String screen = screen();
        // For level 3 the click plays at rate 1.3, and the vibration lasts 120 ms, which is the
        // sum of the pattern 40+10+10+60.
        assertTrue(screen, screen.contains("sound: click at rate 1.3"));
        assertTrue(screen.contains("vibrate: 120 ms, pattern [40, 10, 10, 60]"));
        try {
            // A non-numeric level fails with a NumberFormatException, wrapped by the reflective
            // call, and no click is played.
            host.js("playMergeAudio(x)");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
        assertFalse(screen().contains("sound:"));
    }

    @Test
    public void nextPassReportsItsEvent() throws Exception {
        toGame();
        host.js("nextPass(7)");
        // The level number is reported as the value of the ext_pass event.
        assertTrue(logs("JHACSLogsManager").contains("reportEvent ext_pass value=7"));
    }
}

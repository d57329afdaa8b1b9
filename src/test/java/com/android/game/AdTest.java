/*
 * Drives the bridge calls for the reward video, the interstitial and withdrawal through the host.
 * It checks what reaches the JS bridge log, the ad log tags, the toasts and the stored key-values.
 * Each test first reaches the game with toGame, then fires JS steps, and waits 15000 ms on the
 * host so that an ad can finish and its reward report can return.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jukan.jhadsdk.common.utils.JHCommonUtils;
import com.jukan.jhadsdk.core.JHADSdk;

import org.junit.Test;

import java.util.List;

import server.GameServer;

public class AdTest extends AppTestBase {

    /**
     * Returns the first reward callback with status '1', or null if none was sent; the other
     * callback shape, vedioAdCallBack('0','0'), does not match.
     */
    private static String rewardCallback() {
        for (String line : js()) {
            if (line.startsWith("vedioAdCallBack('1'")) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void theHighestEcpmAdIsShownReportedAndPaid() throws Exception {
        toGame();
        host.step("js:showVedioAd(1)");
        // The show is logged under JHACSLogsManager, and the toast appears, before any reward
        // comes back.
        assertTrue(logs("JHACSLogsManager").contains("reportUserShow reward_video"));
        assertTrue(toasts().contains("看完视频即可领取奖励"));
        host.step("wait:15000");
        String paid = rewardCallback();
        // The reward JSON must end with income and balls both at 0.99. js() is the failure
        // message, so a mismatch prints every bridge line.
        assertTrue(js().toString(), paid != null && paid.matches("vedioAdCallBack\\('1','\\{.*\"income\":\"0\\.99\",\"balls\":\"0\\.99\"\\}'\\)"));
        assertTrue(js().contains("vedioAdCallBack('0','0')"));
    }

    @Test
    public void withNothingCachedTheFirstRewardVideoIsLoadedAndShown() throws Exception {
        toGame();
        // With the cache empty the ad must be loaded first; the first reward video, at ecpm 6.9,
        // is shown and then pays 0.69.
        JHADSdk.AD_CACHE.clear();
        host.step("js:showVedioAd(1)");
        assertTrue(logs("TopOnATRewardVideoAd").contains("show reward_rewardvideo1 ecpm=6.9"));
        host.step("wait:15000");
        assertTrue(String.valueOf(rewardCallback()).contains("\"income\":\"0.69\""));
    }

    @Test
    public void theDailyCapStoresTodayAndThenOnlyToasts() throws Exception {
        toGame();
        // With has_max set to 1 on GameServer, the reward request takes the daily-cap path.
        GameServer.set("has_max", "1");
        host.step("js:showVedioAd(1)");
        host.step("wait:15000");
        // The cap is stored as today's date together with the toast text, and the game receives
        // only the '0','0' callback.
        assertEquals(JHCommonUtils.getToday(), kv("HAS_MAX_DAY"));
        assertEquals("今日红包已领完，请明日再来哦！", kv("OPEN_TOAST"));
        assertEquals(List.of("vedioAdCallBack('0','0')"), js());
        // A second request shows no ad: the count of JHACSLogsManager lines stays the same, and
        // the stored toast is shown again.
        int shown = logs("JHACSLogsManager").size();
        host.step("js:showVedioAd(1)");
        assertEquals(shown, logs("JHACSLogsManager").size());
        List<String> toasts = toasts();
        assertEquals("今日红包已领完，请明日再来哦！", toasts.get(toasts.size() - 1));
    }

    @Test
    public void isVideoAdReadyPreloadsWhenNothingIsCached() throws Exception {
        toGame();
        assertTrue(GameSDK.INSTANCE().isVideoAdReady());
        JHADSdk.AD_CACHE.clear();
        // On an empty cache isVideoAdReady answers false but starts a load, so once the host
        // settles it answers true again.
        assertFalse(GameSDK.INSTANCE().isVideoAdReady());
        host.settle();
        assertTrue(GameSDK.INSTANCE().isVideoAdReady());
    }

    @Test
    public void theInterstitialIsLoadedThenShown() throws Exception {
        toGame();
        host.step("js:showInterstitialAd()");
        // The interstitial is loaded on demand and then shown, in that order, at ecpm 7.0.
        assertEquals(List.of("load reward_interstitial ecpm=7.0", "show reward_interstitial ecpm=7.0"), logs("TopOnATInterstitial"));
    }

    @Test
    public void aVideoWithdrawalPlaysTheAdThenWithdrawsTheTier() throws Exception {
        toGame();
        host.step("js:showVedioAd(1)");
        host.step("wait:15000");
        // The withdrawal request itself plays a second reward video, rewardvideo2 at ecpm 7.0,
        // before it withdraws.
        host.step("js:txAction(1,,0.3,0.99)");
        assertTrue(logs("TopOnATRewardVideoAd").toString(), logs("TopOnATRewardVideoAd").contains("show reward_rewardvideo2 ecpm=7.0"));
        host.step("wait:15000");
        // The ad's own reward (0.70) and the withdrawal reach the server in either order.
        String withdrawn = "";
        for (String line : js()) {
            withdrawn = line.startsWith("txCallBack") ? line : withdrawn;
        }
        // balls is 0.69 when the withdrawal is booked first, which is 0.99 less the 0.30
        // withdrawn. It is 1.39 when the second video's 0.70 lands first.
        assertTrue(withdrawn, withdrawn.matches("txCallBack\\('01','\\{\"income\":\"0.30\",\"rewardValue\":\"0.30\",\"balls\":\"(0.69|1.39)\"}',''\\)"));
    }

    @Test
    public void aRefusedWithdrawalPassesTheEscapedMessage() throws Exception {
        toGame();
        host.step("js:txAction(2,02,0.6,0)");
        // A refusal returns the requested amount as rewardValue and passes the server's message as
        // the third argument.
        assertTrue(js().contains("txCallBack('02','{\"rewardValue\":\"0.6\"}','余额不足')"));
        GameServer.set("withdraw", "维护中'稍后\\再试");
        host.step("js:txAction(2,02,0.6,0)");
        // A quote and a backslash in the message each arrive escaped with a backslash, so the JS
        // string literal stays intact.
        assertTrue(js().contains("txCallBack('02','{\"rewardValue\":\"0.6\"}','维护中\\'稍后\\\\再试')"));
        GameServer.set("rpc", "down");
        host.step("js:txAction(2,02,0.6,0)");
        // With the RPC down, the data is an empty object and the message is the network-error
        // text.
        assertTrue(js().toString(), js().contains("txCallBack('02','{}','网络异常')"));
    }
}

/*
 * Feeds server responses to GameSDK.handleBaseResponse and checks the dialogs, toasts, clipboard,
 * stored key values and security reports that follow. A response reaches the handler in one of two
 * ways: through the handle helper, which parses JSON into a BaseResponse, or by setting a
 * GameServer action before a host step. Each test boots the host or calls toGame() first, because
 * handle passes host.top() as the activity.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.game.net.response.BaseResponse;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.jukan.jhadsdk.common.utils.GsonUtils;

import org.junit.Test;

import java.util.List;

import server.GameServer;

public class ServerActionTest extends AppTestBase {

    /**
     * Returns the handler's boolean. The tests below show false for ret_code 0 with a ret_action
     * and for a null response, and true for ret_code 1.
     */
    private boolean handle(String json) {
        return GameSDK.INSTANCE().handleBaseResponse(host.top(), GsonUtils.get().fromJson(json, BaseResponse.class));
    }

    @Test
    public void aLoginActionFromTheServerShowsADialogThatClosesTheScreen() throws Exception {
        host.boot();
        // The text after "login:" becomes the dialog message, and confirming it leaves no activity
        // on top. A "restart:" action set before the next boot shows only after a 4444 ms wait.
        GameServer.set("action", "login:登录已过期，请重新登录");
        host.step("click:tv_info_protect_confirm");
        assertTrue(screen().contains("dialog: | 登录已过期，请重新登录 | 确定"));
        host.step("click:button1");
        assertNull(host.top());
        GameServer.set("action", "restart:请重新打开");
        host.boot();
        host.step("wait:4444");
        assertTrue(screen().contains("dialog: | 请重新打开 | 确定"));
    }

    @Test
    public void fenghaoEndsTheProcess() throws Exception {
        host.boot();
        assertFalse(handle("{\"ret_code\":0,\"ret_action\":\"fenghao\",\"msg_desc\":\"账号已封禁\"}"));
        host.settle();
        assertTrue(screen().contains("dialog: | 账号已封禁"));
        host.step("click:button1");
        assertTrue(screen().contains("process: the app ended its process with System.exit(0)"));
    }

    @Test
    public void quickCopiesTheCodeAndShowsThePlainText() throws Exception {
        host.boot();
        // The <b> tags in msg_desc are dropped from the dialog text, and ret_cpi is what lands on
        // the clipboard.
        assertFalse(handle("{\"ret_code\":0,\"ret_action\":\"quick\",\"msg_desc\":\"<b>请复制</b>口令\",\"ret_cpi\":\"CODE42\"}"));
        host.settle();
        assertTrue(screen().contains("dialog: | 请复制口令"));
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toastActionsToastTheMessageOrAFallback() throws Exception {
        host.boot();
        assertFalse(handle("{\"ret_code\":0,\"ret_action\":\"toast\",\"msg_desc\":\"服务器繁忙\"}"));
        // Without msg_desc the toast falls back to 服务器异常. A ret_code 1 response with no action and
        // a null response add no toast, so exactly two appear, in this order.
        assertFalse(handle("{\"ret_code\":0,\"ret_action\":\"toast\"}"));
        assertTrue(handle("{\"ret_code\":1}"));
        assertFalse(GameSDK.INSTANCE().handleBaseResponse(host.top(), null));
        host.settle();
        assertEquals(List.of("服务器繁忙", "服务器异常"), toasts());
    }

    @Test
    public void safsOneAndThreeRunThoseCollectorsThenTheReportFollows() throws Exception {
        toGame();
        MSManager metaSec = MSManagerUtils.get(GameSDK.VOL_ID);
        // safs [3,1] stores the data and ids right away and keeps the same MetaSec manager
        // instance. No report is sent until the 4444 ms wait, and after it ANSKY_DEVICEID is
        // emptied.
        assertTrue(handle("{\"ret_code\":1,\"safs\":[3,1],\"safs_data\":\"sd-7\"}"));
        host.settle();
        assertEquals("sd-7", kv("SAFS_DATA"));
        assertEquals(10000, kv("ALI_SESSION_CODE"));
        assertFalse(String.valueOf(kv("ALI_DEVICE_TOKEN")).isEmpty());
        assertFalse(String.valueOf(kv("ANSKY_DEVICEID")).isEmpty());
        assertSame(metaSec, MSManagerUtils.get(GameSDK.VOL_ID));
        assertTrue(GameServer.securityReports().isEmpty());
        host.step("wait:4444");
        JSONObject report = GameServer.securityReports().get(0);
        assertEquals("sd-7", report.getString("safs_data"));
        assertEquals("register", report.getString("scene_code"));
        assertEquals("", kv("ANSKY_DEVICEID"));
    }

    @Test
    public void safsTwoRunsOnlyTheAppLogCollectorAndRepeatsWithinTheWindowAreDropped() throws Exception {
        toGame();
        MSManager metaSec = MSManagerUtils.get(GameSDK.VOL_ID);
        // safs [2] replaces the MetaSec manager with a new instance but stores no Ali token. The
        // later [1] inside the wait is dropped, so the token stays null and only one report is
        // sent.
        assertTrue(handle("{\"ret_code\":1,\"safs\":[2]}"));
        host.settle();
        assertNotSame(metaSec, MSManagerUtils.get(GameSDK.VOL_ID));
        assertNull(kv("ALI_DEVICE_TOKEN"));
        assertTrue(handle("{\"ret_code\":1,\"safs\":[1]}"));
        host.step("wait:4444");
        assertNull(kv("ALI_DEVICE_TOKEN"));
        assertEquals(1, GameServer.securityReports().size());
    }
}

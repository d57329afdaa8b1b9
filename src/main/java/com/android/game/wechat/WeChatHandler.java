/*
 * Runs WeChat login in two steps on one shared instance. registerWx creates the WXAPI with the
 * SDK's WeChat app id, and it must run before wxLogin, which uses that field. wxLogin asks WeChat
 * for an auth code, and bind then posts the code to the server's bind path with an sppid header. A
 * reply with ret_code 1 marks the SDK as bound, stores the returned name and picture and reports
 * success. Any other reply, or a failed request, reaches the callback as an error message.
 */
package com.android.game.wechat;

import android.app.Application;

import com.android.game.GameSDK;
import com.android.game.net.AppURL;
import com.android.game.net.request.DataRequest;
import com.android.game.net.response.TokenLoginResponse;
import com.android.game.utils.SppidUtils;
import com.jukan.jhadsdk.common.net.JHNetUtils;
import com.jukan.jhadsdk.common.net.callback.IJkHttpCallback;
import com.jukan.jhadsdk.common.utils.GsonUtils;
import com.tencent.mm.opensdk.openapi.WXAPI;

import java.util.WeakHashMap;

/**
 * WeChat login: asks WeChat for an auth code, binds it to this device on the server and stores
 * the bound name and head.
 */
public class WeChatHandler {

    private static final String WX_BIND = "/userinfo/wxBind";
    private static final WeChatHandler INSTANCE = new WeChatHandler();
    /**
     * Null until registerWx runs.
     */
    private WXAPI wxApi;

    public static WeChatHandler INSTANCE() {
        return INSTANCE;
    }

    public void registerWx(Application application) {
        wxApi = WXAPI.create(application, GameSDK.INSTANCE().getWxCode());
        wxApi.registerApp(GameSDK.INSTANCE().getWxCode());
    }

    public void wx(WXLoginResultCallback callback) {
        wxLogin(callback);
    }

    public void wxLogin(WXLoginResultCallback callback) {
        // A non-zero errCode ends the attempt with that code in the error message, and no server
        // call is made.
        wxApi.authorize("snsapi_userinfo", "wx_login", (errCode, code) -> {
            if (errCode != 0) {
                callback.onWxBindError("微信授权失败(" + errCode + ")");
                return;
            }
            bind(code, callback);
        });
    }

    private void bind(String code, WXLoginResultCallback callback) {
        DataRequest request = new DataRequest();
        request.setData(code);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        // The sppid covers only the request's identity fields with no extra, so the auth code
        // placed in data is not part of the signature.
        header.put("sppid", SppidUtils.getHeaderSppid(request));
        JHNetUtils.getInstance().post(AppURL.getHOST() + WX_BIND, header, GsonUtils.get().toJson(request), new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                TokenLoginResponse response = GsonUtils.get().fromJson(result, TokenLoginResponse.class);
                // Gson returns null for an empty body, so that case takes the error branch with a
                // fixed message instead of msg_desc.
                if (response != null && response.getRet_code() == 1) {
                    GameSDK.INSTANCE().wxBind();
                    GameSDK.INSTANCE().setWXHead(response.getUsername(), response.getUserpic());
                    callback.onWxBindSuccess();
                } else {
                    callback.onWxBindError(response == null ? "绑定失败" : response.getMsg_desc());
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                callback.onWxBindError(errMsg);
            }
        });
    }

    /**
     * Every path through wxLogin and bind ends in exactly one call to one of these two methods.
     */
    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String errorMsg);
    }
}

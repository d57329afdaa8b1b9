/*
 * Runs the app's startup screen. It takes the user through privacy consent and an optional
 * real-name ID check, registers the device, logs in with a token, and then opens MainActivity.
 * onCreate picks a route from the stored consent and the channel: privacy() fetches the policy
 * links and the real-name flag, while init() sets up the SDK and waits for the OAID and SMID ids,
 * or a timeout, before it posts REG_DEVICE. The main-thread handler runs the registration RPC on a
 * background executor, and handlerResponse then starts the ad SDK and calls requesToken.
 * handlerTokenResponse ends in toMain, in the WeChat login panel, or in finish. The state that
 * links these steps is the static isRealName flag and the isInit and isJump guards.
 */
package com.android.game.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.android.game.GameSDK;
import com.android.game.R;
import com.android.game.constants.Constants;
import com.android.game.constants.JkConfig;
import com.android.game.executor.ActionMessage;
import com.android.game.executor.IActionCallback;
import com.android.game.executor.MainMessageHandler;
import com.android.game.net.AppURL;
import com.android.game.net.request.EquipmentRequest;
import com.android.game.net.request.PrivacyRequest;
import com.android.game.net.request.TokenLoginRequest;
import com.android.game.net.response.EquipmentResponse;
import com.android.game.net.response.TokenLoginResponse;
import com.android.game.toast.ToastUtils;
import com.android.game.ui.dialog.DialogFragment;
import com.android.game.ui.dialog.QuickDialog;
import com.android.game.ui.dialog.SimpleDialog;
import com.android.game.ui.dialog.ViewConverter;
import com.android.game.ui.dialog.ViewHolder;
import com.android.game.utils.AES;
import com.android.game.utils.FastClickUtil;
import com.android.game.utils.IDCardUtil;
import com.android.game.utils.JKUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.SppidUtils;
import com.android.game.utils.UIUtils;
import com.android.game.wechat.WeChatHandler;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.EquipmentRegisterPostReq;
import com.jukan.jhadsdk.common.net.JHNetUtils;
import com.jukan.jhadsdk.common.net.callback.IJkHttpCallback;
import com.jukan.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.jukan.jhadsdk.common.utils.GsonUtils;
import com.jukan.jhadsdk.common.utils.JHCommonUtils;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.core.JHListener;
import com.jukan.jhadsdk.core.model.InParApplication;
import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.valvavo.android.answer.ui.activity.MainActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity {

    /**
     * Message codes for the handler. REG_DEVICE starts registration. The other handled codes carry
     * a result in msg.obj, or a bare signal, back onto the main thread.
     */
    private static final int REG_DEVICE = 0x100;
    public static final int MSG_DEVICE_RESPONSE = 0x101;
    public static final int MSG_TOKEN = 0x102; //登录请求
    public static final int MSG_TOKEN_RESPONSE = 0x103;//登录响应
    public static final int MSG_PRELOAD = 0x104;
    public static final int MSG_ERROR = 0x105;
    public static final int MSG_BIND = 0x106;

    private RelativeLayout splash_backgroud;
    private FrameLayout splash_ad_container;
    private LinearLayout splash_wx_container;
    private ImageView splash_btn_login;
    private CheckBox splash_checkbox_agree;
    private RelativeLayout splash_prevent_addiction;
    private LinearLayout splash_CAPDA;
    private TextView splash_privacy_policy;
    private TextView splash_user_agreement;

    /**
     * Set by privacy() from the server response. A value of 1 makes the ID check and the WeChat
     * panel needed. The field is static, so a run that skips privacy() (consent already given)
     * keeps the value from earlier in the same process, or 0.
     */
    private static int isRealName; //0为不实名制
    /**
     * Guards toMain so that MainActivity is started at most once for this activity.
     */
    private boolean isJump = false;
    /**
     * Set by init and cleared by toMain. passIdCheck reads it to tell whether init has already
     * run.
     */
    private final AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so every message below, including the dialog and view changes,
     * runs on the UI thread, whichever thread posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REG_DEVICE://注册广告配置
                    // Taken on the main thread before the task is queued, so the logged duration
                    // also counts the time spent waiting in the executor.
                    long startTime = System.currentTimeMillis();
                    JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                            "register",
                            "register",
                            "register_req",
                            "注册调用", "", -1
                    );

                    // The request is serialised with Gson and then parsed back with fastjson,
                    // because the RPC request body takes a fastjson JSONObject.
                    EquipmentRequest req = new EquipmentRequest();
                    String jsonString = GsonUtils.get().toJson(req);
                    JkLogger.e(jsonString);
                    EquipmentRegisterPostReq request = new EquipmentRegisterPostReq();
                    request._requestBody  =JSONObject.parseObject(jsonString);
                    // The RPC blocks, so it runs on a background executor. Only RpcException is
                    // caught here. The success log is written even when handleBaseResponse rejects
                    // the response, and its duration is in milliseconds (for example, 1200 ms
                    // after startTime gives 1200).
                    DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EquipmentResponse equipmentRegisterPostRes = MPRpc.getRpcProxy(JuheApiClient.class).equipmentRegisterPost(request);

                                JkLogger.e(equipmentRegisterPostRes.toString());
                                // A response that handleBaseResponse rejects is not forwarded, so
                                // the handler gets no follow-up and startup stops here.
                                if (GameSDK.INSTANCE().handleBaseResponse(SplashActivity.this, equipmentRegisterPostRes))
                                    handler.sendMessage(ActionMessage.obtainMessage(MSG_DEVICE_RESPONSE, equipmentRegisterPostRes));
                                long endTime = System.currentTimeMillis();
                                JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                        "register",
                                        "register",
                                        "register_success",
                                        "注册成功", "", endTime - startTime
                                );
                            } catch (RpcException rpcException) {
                                // The message text goes to MSG_ERROR, which shows the quick
                                // dialog. Confirming that dialog closes the activity.
                                handler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR, rpcException.getLocalizedMessage()));
                                JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                        "register",
                                        "register",
                                        "register_fail",
                                        "注册失败", "请求失败：网络异常" + rpcException.getMessage(), 0
                                );
                            }
                        }
                    });


                    break;
                case MSG_DEVICE_RESPONSE:
                    // Reached from the registration RPC, or from init with a synthesised success
                    // response when a user id is already stored.
                    handlerResponse((EquipmentResponse) msg.obj);
                    break;
                case MSG_TOKEN_RESPONSE:
                    handlerTokenResponse((TokenLoginResponse) msg.obj);
                    break;
                case MSG_PRELOAD:
                    // Posted from the ad SDK's success callback, so preloading starts only after
                    // JHADSdk.init has reported success.
                    GameSDK.INSTANCE().prealoadVideoAd(SplashActivity.this);
                    break;
                case MSG_ERROR:
                    // String.valueOf turns a null message into the text "null", which is not
                    // empty. So showQuickDialog falls back to its default text only for an empty
                    // message.
                    showQuickDialog(String.valueOf(msg.obj)).show();
                    break;
                case MSG_BIND:
                    // Sent after WeChat login succeeds. By then init has already run (isInit is
                    // true), so a passed ID check goes through passIdCheck straight to toMain.
                    splash_wx_container.setVisibility(View.GONE);
                    GameSDK.INSTANCE().agreePrivacy();
                    showIDCardDialog();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**隐藏虚拟按键*/
        UIUtils.hideBottomMenu(this);
        trackOpen();
        setContentView(R.layout.activity_splash);
        initView();
        initChannelView();
        initListener();
        // Example routes. With consent given on the toutiao channel, init runs only when the ID
        // check was stored earlier, and otherwise the ID dialog opens first. Other channels with
        // consent go straight to init. Without consent, privacy() fetches the links and shows the
        // dialog.
        if (GameSDK.INSTANCE().isAgreePrivacy()) {
            if (GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_TOUTIAO)) {
                if (GameSDK.INSTANCE().isIDCardPassed()) {
                    init();
                } else {
                    showIDCardDialog();
                }
            } else {
                init();
            }
        } else {
            privacy();
        }
    }


    private void trackOpen() {
        // Saves the base info that the log reporter reads, before the open event below is
        // reported.
        JHMessageLogReportUtils.getInstance(getApplicationContext()).saveClueId();
        InParApplication inParApplication = new InParApplication();
        inParApplication.setAppCode(GameSDK.INSTANCE().getAppCode());
        inParApplication.setChannel(GameSDK.INSTANCE().getChannel());
        inParApplication.setUserId(GameSDK.INSTANCE().getUserId());
        inParApplication.setRegisterDate(GameSDK.INSTANCE().getRegisterDate());
        inParApplication.setRegisterTime(GameSDK.INSTANCE().getRegisterTime());
        inParApplication.setOaid(GameSDK.INSTANCE().getOAID());
        inParApplication.setVc(GameSDK.INSTANCE().getAppVC());
        inParApplication.setVn(GameSDK.INSTANCE().getAppVN());
        // The user id and OAID may still be empty on a first launch. handlerResponse saves a
        // fuller copy after registration.
        inParApplication.setLv("V0");
        JHMMKVUtils.saveJHBaseInfo(inParApplication);

        String shortcutType = getIntent().getStringExtra("shortcut_type");
        String notifyClick = getIntent().getStringExtra("notifyClick");
        int times = GameSDK.INSTANCE().getOpenTimes();

        // shortcut_type takes priority over notifyClick. With both extras set the event is
        // "open_shortcut", with only notifyClick it is "open_notify", and with neither it is
        // "open_normal".
        String eventName = !TextUtils.isEmpty(shortcutType) ? "open_shortcut" : !TextUtils.isEmpty(notifyClick) ? "open_notify" : "open_normal";
        JHMessageLogReportUtils.getInstance(this).messageLogReport(
                "open",
                "open",
                eventName,
                "app正常打开", String.valueOf(times), -1
        );

    }

    private void privacy() {
        PrivacyRequest req = new PrivacyRequest();
        req.setFirstopen(GameSDK.INSTANCE().getOpenTimes());
        String json = GsonUtils.get().toJson(req);
        String url = AppURL.getHOST() + AppURL.APP_INFO;
        // The SPPID header is computed from the request object, not from the encrypted body below.
        String sppid = SppidUtils.getHeaderSppid(req);
        // Unlike requesToken, this body is AES-encoded before it is posted.
        String content = AES.encodeData(json, "YOUR_AES_KEY_16B");
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put(Constants.SPPID, sppid);
        JHNetUtils.getInstance().post(url, header, content, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JkLogger.d(result);
                    EquipmentResponse response = GsonUtils.get().fromJson(result, EquipmentResponse.class);
                    // Stored so that the link taps in initListener and getClickableSpan can open
                    // them later, even before consent.
                    JHMMKVUtils.setKVValue(JkConfig.SP_PRIVACY_URL, response.getProtocolUrl());
                    JHMMKVUtils.setKVValue(JkConfig.SP_USER_AGREEMENT_URL, response.getUserAgreement());
                    if (!JKUtils.isEmpty(response.getUserFriendUrl())) {
                        JHMMKVUtils.setKVValue(JkConfig.FRIEND_URL, response.getUserFriendUrl());
                    }
                    isRealName = response.getIsReal();
                    // The Kuaishou channel, or a stored IS_REAL_NAME of true, forces the flag to 0
                    // whatever the server sent.
                    if (GameSDK.INSTANCE().getChannel().equals(JkConfig.CHN_KUAISHOU) || JHMMKVUtils.getKVBoolean(JkConfig.IS_REAL_NAME, false)) {
                        isRealName = 0;
                    }
                    //如果没有实名制
                    if (isRealName == 0) {
                        // Storing the check as passed here means a later onCreate on the toutiao
                        // channel goes straight to init.
                        GameSDK.INSTANCE().setIDCardPassed();
                    }
                    // Routing. Without consent, the privacy dialog opens. With consent and flag 1,
                    // init runs if the ID check was stored, else the ID dialog opens. Any other
                    // case runs init. A ret_code other than success runs init directly.
                    if (response.getRet_code() == Constants.RET_SUCCESS) {
                        if (!GameSDK.INSTANCE().isAgreePrivacy()) {
                            showPrivacyDialog(isRealName);
                        } else if (isRealName == 1) {
                            if (GameSDK.INSTANCE().isIDCardPassed()) {
                                init();
                            } else {
                                showIDCardDialog();
                            }
                        } else {
                            init();
                        }
                    } else {
                        init();
                    }
                } catch (Throwable throwable) {
                    if (!GameSDK.INSTANCE().isAgreePrivacy()) {
                        showPrivacyDialog(isRealName);
                    } else {
                        init();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On network failure the stored consent alone decides, with the same routing as
                // the catch above.
                if (!GameSDK.INSTANCE().isAgreePrivacy()) {
                    showPrivacyDialog(isRealName);
                } else {
                    init();
                }
            }
        });
    }

    /**
     * 实名制弹窗
     */
    private void showIDCardDialog() {
        // The dialog can't be closed by tapping outside it (setOutCancel(false)), so the user must
        // confirm or refuse.
        SimpleDialog.init()
                .setLayoutId(R.layout.dialog_certification)
                .setViewConverter(new ViewConverter() {
                    @Override
                    protected void convertView(ViewHolder holder, DialogFragment dialog) {
                        holder.getView(R.id.tv_info_protect_confirm).setOnClickListener(v -> {
                            EditText editName = (EditText) holder.getView(R.id.edit_name);
                            EditText editCardno = (EditText) holder.getView(R.id.edit_cardno);
                            // If UIUtils.isVerifyPass rejects the name or the card number, the tap
                            // does nothing and the dialog stays open.
                            if (UIUtils.isVerifyPass(editName.getText().toString(), editCardno.getText().toString())) {
                                UIUtils.hideKeyboard(SplashActivity.this);
                                dialog.dismissAllowingStateLoss();
                                // When IDCardUtil.isMan returns false, the juvenile dialog
                                // decides. Otherwise passIdCheck stores the check and goes on.
                                if (!IDCardUtil.isMan(editCardno.getText().toString())) {
                                    showJuvenilesDialog();
                                } else {
                                    passIdCheck();
                                }
                            }
                        });
                        holder.getView(R.id.tv_info_protect_refuse).setOnClickListener(v -> {
                            // Refusing the ID check closes the activity without starting anything.
                            dialog.dismissAllowingStateLoss();
                            finish();
                        });
                    }
                })
                .setWidth(305)
                .setShowBottom(false)
                .setAnimStyle(R.style.AntiAddiction_Dialog)
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Runs at most once until toMain resets isInit. Registration (REG_DEVICE) waits for both OAID
     * and SMID. Whichever callback finds the other id already present sends it. The action started
     * below sends it anyway if OAID is not marked done within 4444 ms, and a callback that comes
     * after that sends nothing. The check and set are two separate steps, so this relies on every
     * caller being on the main thread.
     */
    private void init() {
        if (!isInit.get()) {
            isInit.set(true);
            //SDK初始化
            GameSDK.INSTANCE().init(getApplicationContext());
            //判断是否需要手动注册设备
            if (JKUtils.isEmpty(GameSDK.INSTANCE().getUserId())) {
                //oaid获取
                if (JKUtils.isEmpty(GameSDK.INSTANCE().getOAID())) {
                    //友盟获取OAID
                    UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String oaid) {
                            JkLogger.e("OAID ----------> " + oaid);
                            GameSDK.INSTANCE().updateOAID(oaid);
                            if (!JHCommonUtils.isEmpty(GameSDK.INSTANCE().getSMID())) {
                                // The key must match the "OAID" passed to handleActionStart below.
                                // Once the fallback has registered, the action is no longer pending.
                                if (MainMessageHandler.getInstance().handleActionDone("OAID")) {
                                    handler.sendEmptyMessage(REG_DEVICE);
                                }
                            }
                        }
                    });
                }

                //SMID获取
                if (JKUtils.isEmpty(GameSDK.INSTANCE().getSMID())) {
                    // The SMID is stored under JkConfig.SMID, where the OAID callback reads it
                    // through getSMID.
                    Main.getQueryID(this, GameSDK.INSTANCE().getAppCode(), GameSDK.INSTANCE().getChannel(), 1, new Listener() {
                        @Override
                        public void handler(String id) {
                            JkLogger.e("SMID ----------> " + id);
                            JHMMKVUtils.setKVValue(JkConfig.SMID, id);
                            if (!JHCommonUtils.isEmpty(GameSDK.INSTANCE().getOAID())) {
                                if (MainMessageHandler.getInstance().handleActionDone("OAID")) {
                                    handler.sendEmptyMessage(REG_DEVICE);
                                }
                            }
                        }
                    });
                }

                // Registered after both lookups start. Example: with an empty user id but both ids
                // already stored, neither callback is set up, so REG_DEVICE is sent only by
                // onActionFailed once the timeout expires.
                MainMessageHandler.getInstance().handleActionStart("OAID", MainMessageHandler.OUT_OF_DATE_4444, new IActionCallback() {
                    @Override
                    public void onActionFailed() {
                        handler.sendEmptyMessage(REG_DEVICE);
                    }
                });
            } else {
                // A synthesised success response sends a registered device down the same
                // handlerResponse path, so the ad SDK and the token login still run. Its unset
                // fields fail the isEmpty and nonzero checks there, so those stores are skipped.
                EquipmentResponse response = new EquipmentResponse();
                response.setRet_code(Constants.RET_SUCCESS);
                handler.sendMessage(ActionMessage.obtainMessage(MSG_DEVICE_RESPONSE, response));
            }
        }
    }

    private void handlerTokenResponse(TokenLoginResponse tokenResponse) {
        // A response that handleBaseResponse rejects is ignored, and the activity stays on the
        // splash screen.
        if (GameSDK.INSTANCE().handleBaseResponse(this, tokenResponse)) {
            String userid = tokenResponse.getUserid();
            JHMMKVUtils.setKVValue(JkConfig.TOKEN, tokenResponse.getToken());
            JHMMKVUtils.setKVValue(JkConfig.USER_CODE, tokenResponse.getUsercode());
            GameSDK.INSTANCE().setClientIp(tokenResponse.getClient_ip());
            // Recorded so that later calls to requesToken send GameSDK's getInitFlag value.
            GameSDK.INSTANCE().setInitFlag();

            // When getBindwx is 1, the account is marked as WeChat-bound and the returned name and
            // picture are saved.
            if (tokenResponse.getBindwx() == 1) {
                GameSDK.INSTANCE().wxBind();
                GameSDK.INSTANCE().setWXHead(tokenResponse.getUsername(), tokenResponse.getUserpic());
            }

            // Example outcomes. With a non-empty userid and isRealName of 1, the WeChat panel is
            // shown and MSG_BIND carries on after login. With isRealName of 0, toMain runs. With
            // an empty userid, the activity closes.
            if (!JKUtils.isEmpty(userid)) {
                if (isRealName == 1) {
                    splash_wx_container.setVisibility(View.VISIBLE);
                } else {
                    toMain();
                }
            } else {
                finish();
            }
        }
    }


    /**
     * 跳转主页
     */
    private void toMain() {
        if (!isJump) {
            isJump = true;
            // Clearing isInit lets init run again if this activity instance were used after this.
            isInit.set(false);
            // Drops queued messages, such as a REG_DEVICE from the OAID timeout or a pending
            // MSG_PRELOAD, so they do not run after the jump.
            handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, MainActivity.class));
            startActivity(intent);
        }
        // Outside the guard, so a repeated call still closes the activity without starting
        // MainActivity a second time.
        finish();
    }

    private void handlerResponse(EquipmentResponse response) {
        if (GameSDK.INSTANCE().handleBaseResponse(SplashActivity.this, response)) {
            // setClientIp is called for every accepted response, including the synthesised one
            // from init.
            GameSDK.INSTANCE().setClientIp(response.getIp());

            // Each of these fields is stored only when the response has it (non-empty, or
            // nonzero). Otherwise the value stored earlier is kept.
            if (!JHCommonUtils.isEmpty(response.getEquipmentid()))
                GameSDK.INSTANCE().updateUserId(response.getEquipmentid());

            if (response.getRegisterTime() != 0)
                GameSDK.INSTANCE().updateRegisterTime(response.getRegisterTime());

            if (response.getRegisterDate() != 0) {
                JHMMKVUtils.setKVValue(JkConfig.REG_DATE, response.getRegisterDate());
            }
            if (!JHCommonUtils.isEmpty(response.getUserPic())) {
                JHMMKVUtils.setKVValue(JkConfig.USER_PIC, response.getUserPic());
            }
            if (!JHCommonUtils.isEmpty(response.getAdChannel())) {
                JHMMKVUtils.setKVValue(JkConfig.AD_CHANNEL, response.getAdChannel());
            }

            InParApplication inParApplication = new InParApplication();
            // Read back from storage, so an ad channel saved by an earlier launch is used when
            // this response has none.
            inParApplication.setAdChannel(JHMMKVUtils.getKVString(JkConfig.AD_CHANNEL, ""));
            inParApplication.setAppCode(GameSDK.INSTANCE().getAppCode());
            inParApplication.setChannel(GameSDK.INSTANCE().getChannel());
            inParApplication.setUserId(GameSDK.INSTANCE().getUserId());
            inParApplication.setRegisterDate(GameSDK.INSTANCE().getRegisterDate());
            inParApplication.setRegisterTime(GameSDK.INSTANCE().getRegisterTime());
            inParApplication.setOaid(GameSDK.INSTANCE().getOAID());
            inParApplication.setVc(GameSDK.INSTANCE().getAppVC());
            inParApplication.setVn(GameSDK.INSTANCE().getAppVN());
            inParApplication.setLv("V0");
            // Unlike trackOpen, this copy of the base info includes the ad channel and the user id
            // set just above.
            JHADSdk.init(getApplication(), inParApplication, false, false, "jh_ad_source.json", "jh_base_info.json", new JHListener() {
                @Override
                public void onReqSuc() {
                    // Goes through the handler so that prealoadVideoAd runs on the main thread.
                    handler.sendEmptyMessage(MSG_PRELOAD);


                    JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                            "adsdk",
                            "adsdkinit",
                            "adsdkinit_success",
                            "sdk初始化成功", "SDK初始化成功", -1
                    );
                }

                @Override
                public void onReqFail() {
                    JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                            "adsdk",
                            "adsdkinit",
                            "adsdkinit_fail",
                            "SDK初始化失败", "", 0
                    );
                }
            });

            // Sent right after ad SDK init starts, without waiting for its callback. Login and ad
            // setup proceed in parallel.
            requesToken();
        }

    }


    /**
     * Stores the passed ID check, then goes to toMain once init has run (after WeChat login), else
     * through init.
     */
    private void passIdCheck() {
        GameSDK.INSTANCE().setIDCardPassed();
        if (isInit.get()) {
            toMain();
        } else {
            init();
        }
    }

    /**
     * Shown when IDCardUtil.isMan returns false. It has only a confirm button and can't be closed
     * from outside.
     */
    private void showJuvenilesDialog() {
        SimpleDialog.init()
                .setLayoutId(R.layout.dialog_young)
                .setViewConverter(new ViewConverter() {
                    @Override
                    protected void convertView(ViewHolder holder, DialogFragment dialog) {
                        holder.getView(R.id.tv_info_protect_confirm).setOnClickListener(v -> {
                            dialog.dismissAllowingStateLoss();
                            // Only inside the period JKUtils.isGameTime allows is the ID check
                            // stored and startup continued, as for an adult. Outside it, the
                            // activity closes.
                            if (JKUtils.isGameTime()) {
                                passIdCheck();
                            } else {
                                finish();
                            }
                        });
                    }
                })
                .setWidth(305)
                .setShowBottom(false)
                .setAnimStyle(R.style.AntiAddiction_Dialog)
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


    /**
     * 隐私弹窗
     *
     * @param realName 0为不实名制
     */
    private void showPrivacyDialog(int realName) {
        // Logged each time the dialog is built, so showing it twice gives two privacy_show events.
        JHMessageLogReportUtils.getInstance(this).messageLogReport(
                "open",
                "privacy",
                "privacy_show",
                "隐私展示", "", -1
        );
        SimpleDialog.init()
                .setLayoutId(R.layout.dialog_privacy)
                .setViewConverter(new ViewConverter() {
                    @Override
                    protected void convertView(ViewHolder holder, DialogFragment dialog) {
                        TextView tv_protect_content = (TextView) holder.getView(R.id.tv_protect_content);
                        tv_protect_content.setText(getClickableSpan(getString(R.string.dialog_info_protect_content)));
                        // Without LinkMovementMethod, the ClickableSpans added by getClickableSpan
                        // would not receive taps.
                        tv_protect_content.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.getView(R.id.tv_info_protect_confirm).setOnClickListener(v -> {
                            dialog.dismissAllowingStateLoss();
                            // With realName 1, consent is not recorded here. It is recorded only
                            // in MSG_BIND after WeChat login, so a later launch asks again until
                            // that login succeeds.
                            if (realName == 1) {
                                init();
                            } else {
                                GameSDK.INSTANCE().agreePrivacy();
                                init();
                            }
                            JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                    "open",
                                    "privacy",
                                    "privacy_agree",
                                    "隐私同意", "", -1
                            );
                        });

                        TextView refuseButton = (TextView) holder.getView(R.id.tv_info_protect_refuse);
                        refuseButton.setText("退出");
                        // Refusing consent is logged and then closes the activity. Nothing is
                        // initialised.
                        refuseButton.setOnClickListener(v -> {
                            JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                    "open",
                                    "privacy",
                                    "privacy_refuse",
                                    "隐私拒绝", "", -1
                            );
                            dialog.dismissAllowingStateLoss();
                            finish();
                        });
                    }
                })
                .setWidth(305)
                .setShowBottom(false)
                .setAnimStyle(R.style.AntiAddiction_Dialog)
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 登录
     */
    private void requesToken() {
        TokenLoginRequest request = new TokenLoginRequest();
        // The location, the previous user code and the GPS field are sent empty. The SIM and
        // operator values come from storage.
        request.setGps_info(""); //经纬度
        request.setSim(JHMMKVUtils.getKVString(JkConfig.sim, ""));
        request.setOperator(JHMMKVUtils.getKVString(JkConfig.operator, ""));
        request.setInitFlag(GameSDK.INSTANCE().getInitFlag());
        request.setUpUsercode("");
        String tokenString = GsonUtils.get().toJson(request);
        JkLogger.e(tokenString);
        String url = AppURL.getHOST() + AppURL.LOGIN_TOKEN;
        // Uses the two-argument SppidUtils overload with null, unlike privacy(), which uses the
        // one-argument form.
        String sppid = SppidUtils.getHeaderSppid(request, null);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put(Constants.SPPID, sppid);
        // The body here is posted as plain JSON, not AES-encoded.
        JHNetUtils.getInstance().post(url, header, tokenString, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    TokenLoginResponse tokenResponse = GsonUtils.get().fromJson(result, TokenLoginResponse.class);
                    // Posted to the handler so that handlerTokenResponse, which changes views and
                    // may start MainActivity, runs on the main thread.
                    handler.sendMessage(ActionMessage.obtainMessage(MSG_TOKEN_RESPONSE, tokenResponse));
                } catch (Throwable throwable) {
                    // A parse failure is only logged. No message is posted, so the splash screen
                    // stays with no next step.
                    JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                            "token",
                            "token",
                            "token_fail",
                            "注册失败", "请求失败：网络异常" + throwable.getMessage(), 0
                    );
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JkLogger.e(" onReqFailed " + errorMsg);
                // A network failure is only logged, and the request is not retried.
                JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                        "token",
                        "token",
                        "token_fail",
                        "注册失败", "请求失败：网络异常" + errorMsg, 0
                );
            }
        });
    }


    private void initListener() {
        splash_CAPDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap handler returns early when FastClickUtil reports a repeated tap, so one
                // burst of taps opens one dialog or page.
                if (FastClickUtil.isFastClick()) return;
                showCAPDADialog();
            }
        });

        splash_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // The URL comes from what privacy() stored. If it has not been stored yet, the
                // empty default is passed on.
                String privacyUrl = JHMMKVUtils.getKVString(JkConfig.SP_PRIVACY_URL, "");
                BrowserActivity.intentTo(SplashActivity.this, "隐私政策", privacyUrl);
            }
        });
        splash_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                String agreementUrl = JHMMKVUtils.getKVString(JkConfig.SP_USER_AGREEMENT_URL, "");
                BrowserActivity.intentTo(SplashActivity.this, "用户协议", agreementUrl);
            }
        });

        splash_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // WeChat login starts only after the agreement checkbox is ticked. Otherwise a
                // hint toast is shown.
                if (splash_checkbox_agree.isChecked()) {
                    WeChatHandler.INSTANCE().wx(new WeChatHandler.WXLoginResultCallback() {
                        @Override
                        public void onWxBindSuccess() {
                            ToastUtils.show("微信登录成功");
                            JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                    "wxlogin",
                                    "wxlogin",
                                    "wxlogin_success",
                                    "微信登录成功", "", -1
                            );

                            // Posted to the handler so that the panel change and the ID dialog in
                            // MSG_BIND happen on the main thread.
                            handler.sendEmptyMessage(MSG_BIND);
                        }

                        @Override
                        public void onWxBindError(String errorMsg) {
                            JHMessageLogReportUtils.getInstance(SplashActivity.this).messageLogReport(
                                    "wxlogin",
                                    "wxlogin",
                                    "wxlogin_fail",
                                    "微信登录失败", "失败原因：" + errorMsg, -1
                            );
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                } else {
                    ToastUtils.showShort(R.string.agree_agreement);
                }
            }
        });



    }

    private void showCAPDADialog() {
        // An information dialog whose single button only dismisses it, with no other effect.
        SimpleDialog.init()
                .setLayoutId(R.layout.dialog_capad)
                .setViewConverter(new ViewConverter() {
                    @Override
                    protected void convertView(ViewHolder holder, DialogFragment dialog) {
                        holder.getView(R.id.tv_info_protect_confirm).setOnClickListener(v -> {
                            dialog.dismissAllowingStateLoss();
                        });
                    }
                })
                .setWidth(305)
                .setShowBottom(false)
                .setAnimStyle(R.style.AntiAddiction_Dialog)
                .setDimAmount(0.3f)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 根据渠道隐藏/显示实名和微信登录
     */
    private void initChannelView() {
        // On these channels the WeChat panel, the CAPDA entry and the prevent-addiction view are
        // hidden for the whole session.
        if (GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_HUAWEI)
                || GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_OPPO)
                || GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_VIVO)
                || GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_XIAOMI)
                || GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_KUAISHOU)
                || GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_SUBCHANNEL)
        ) {
            splash_wx_container.setVisibility(View.GONE);
            splash_CAPDA.setVisibility(View.GONE);
            splash_prevent_addiction.setVisibility(View.GONE);
        }

        if (GameSDK.INSTANCE().getChannel().equalsIgnoreCase(JkConfig.CHN_TOUTIAO)) {
            // INVISIBLE keeps the panel's layout space. handlerTokenResponse makes it VISIBLE when
            // the real-name flag is 1.
            splash_wx_container.setVisibility(View.INVISIBLE);
            splash_CAPDA.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView and before initChannelView and initListener, which use these
     * fields.
     */
    private void initView() {
        splash_backgroud = findViewById(R.id.splash_backgroud);
        splash_ad_container = findViewById(R.id.splash_ad_container);
        splash_wx_container = findViewById(R.id.splash_wx_container);
        splash_btn_login = findViewById(R.id.splash_btn_login);
        splash_checkbox_agree = findViewById(R.id.splash_checkbox_agree);
        splash_privacy_policy = findViewById(R.id.splash_privacy_policy);
        splash_user_agreement = findViewById(R.id.splash_user_agreement);
        splash_CAPDA = findViewById(R.id.splash_CAPDA);
        splash_prevent_addiction = findViewById(R.id.splash_prevent_addiction);
        splash_backgroud.setBackgroundResource(R.mipmap.splash_backgroud);
    }


    /**
     * 设置可点击
     */
    private SpannableString getClickableSpan(String content) {
        View.OnClickListener privacyListener = v -> {
            String privacyUrl = JHMMKVUtils.getKVString(JkConfig.SP_PRIVACY_URL, "");
            BrowserActivity.intentTo(this,
                    "隐私政策", privacyUrl);
        };
        View.OnClickListener agreementListener = v -> {
            String agreementUrl = JHMMKVUtils.getKVString(JkConfig.SP_USER_AGREEMENT_URL, "");
            BrowserActivity.intentTo(this,
                    "用户协议", agreementUrl);
        };
        SpannableString spanString = new SpannableString(content);
        // Both bracketed titles must appear in content. If one is missing, indexOf returns -1 and
        // setSpan throws on the negative start.
        int protectIndex = content.indexOf("《隐私政策》");
        int agreementIndex = content.indexOf("《用户协议》");
        // 内容为protectIndex 到 protectIndex+6；长度为6
        spanString.setSpan(new Clickable(privacyListener), protectIndex, protectIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 内容为由agreementIndex 到 agreementIndex+6；长度为6
        spanString.setSpan(new Clickable(agreementListener), agreementIndex, agreementIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Built on the first error and reused after that.
     */
    private QuickDialog quickDialog;

    private QuickDialog showQuickDialog(String content) {
        if (JKUtils.isEmpty(content)) {
            content = "服务器异常,请重试!";
        }
        // Later calls return the same dialog, so its text stays the content from the first call.
        if (quickDialog == null) {
            quickDialog = new QuickDialog(this, content);
            quickDialog.setOnListener(new QuickDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    // Confirming the error dialog closes the splash activity.
                    finish();
                }
            });
        }
        return quickDialog;
    }

    /**
     * Turns a plain click listener into a text span for the privacy dialog's links. Taps are
     * passed to the wrapped listener, and the link is drawn in a fixed colour.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The listener is given the TextView that holds the span, not a view of its own.
            mListener.onClick(widget);
        }

        // 重写updateDrawState方法
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#4399FC"));
            ds.setUnderlineText(false);   //去掉超链接的下划线
        }
    }
}

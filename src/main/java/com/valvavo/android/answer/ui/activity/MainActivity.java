/*
 * Hosts the Cocos2d-x game view and provides static entry points that take string arguments and
 * report back by evaluating script callbacks through Cocos2dxJavascriptJavaBridge.evalString on
 * the GL thread. UI work such as dialogs, ads and withdrawals goes through a static main-looper
 * Handler keyed by the MSG_ constants. A withdrawal runs from txAction, optionally through a
 * rewarded video, to a background RPC whose answer becomes a txCallBack script call. Shared state
 * lives in static fields (dialogs, vibrator, handler) and in JHMMKVUtils keys such as AMOUNT,
 * TOKEN and BANNER_HEIGHT. onCreate fills these statics, so the static methods that use them, such
 * as playMergeAudio with vibrator, depend on it having run in the task-root instance.
 */
package com.valvavo.android.answer.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.android.game.GameSDK;
import com.android.game.base.BaseCocos2dxActivity;
import com.android.game.constants.Constants;
import com.android.game.constants.JkConfig;
import com.android.game.entity.QQEvent;
import com.android.game.entity.QREvent;
import com.android.game.entity.TxEntity;
import com.android.game.executor.ActionMessage;
import com.android.game.listener.JKVideoAdCallback;
import com.android.game.net.request.WithdrawWxRequest;
import com.android.game.toast.DoubleRewardToast;
import com.android.game.toast.ToastUtils;
import com.android.game.ui.activity.FriendActivity;
import com.android.game.ui.activity.SettingActivity;
import com.android.game.ui.dialog.LoginDialog;
import com.android.game.ui.dialog.LoginPolicyDialog;
import com.android.game.ui.dialog.QQDialog;
import com.android.game.utils.JKAppUtils;
import com.android.game.utils.JKUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.RxBus;
import com.android.game.utils.SoundUtils;
import com.android.game.utils.SystemBarUtil;
import com.android.game.wechat.WeChatHandler;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.HcWithdrawTxPostReq;
import com.google.gson.JsonObject;
import com.jukan.jhadsdk.acs.JHACSLogsManager;
import com.jukan.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.jukan.jhadsdk.common.utils.GsonUtils;
import com.jukan.jhadsdk.common.utils.JHCommonUtils;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.mpaas.mgs.adapter.api.MPRpc;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class MainActivity extends BaseCocos2dxActivity {

    /**
     * The dialogs are built lazily on first use against Cocos2dxHelper.getActivity() and then
     * reused for every later show.
     */
    private static LoginDialog mLoginDialog ;
    private static LoginPolicyDialog mPolicyDialog ;
    private static QQDialog qqDialog ;

    private static final String QQKEY = "YOUR_QQ_GROUP_KEY";

    /**
     * Codes dispatched by mHandler; the public ones can also be sent from outside this class.
     */
    public static final int MSG_BIND_SUCCESS = 0x106 ;
    private static final int MSG_WXBIND = 0x100 ;
    private static final int MSG_WXLOGIN = 0x101 ;
    private static final int MSG_SHOW_AD = 0x102 ;
    private static final int MSG_WITHDRAW = 0x103 ;
    private static final int MSG_PRELOAD_INTER = 0x104;
    public static final int MSG_QR_CODE = 0x105 ;
    public static final int MSG_SHOW_QQGROUP = 0x107 ;

    /**
     * Set only in onCreate when this activity is the task root; playMergeAudio reads it.
     */
    private static  Vibrator vibrator ;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;



    /**
     * Bound to the main looper, so every case below runs on the UI thread whatever thread sent the
     * message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_QQGROUP:
                    QQEvent qqEvent = (QQEvent) msg.obj;
                    getQqDialog(qqEvent.getQqkey() , qqEvent.getQqmsg() , qqEvent.getQqgroup()).show();
                    break;
                case MSG_BIND_SUCCESS:
                    boolean isAutoInviteFriend = (boolean) msg.obj;
                    GameSDK.INSTANCE().generateQRCode(isAutoInviteFriend);
                    break;
                case MSG_WXBIND:
                    getLoginDialog().show();
                    break;
                case MSG_WXLOGIN:
                    wxLogin();
                    break;
                // The withdrawal always follows the ad: both close and failure re-enqueue the same
                // TxEntity as MSG_WITHDRAW, so a failed ad does not block the payout request.
                case MSG_SHOW_AD:
                    TxEntity txEntity = (TxEntity) msg.obj;
                    GameSDK.INSTANCE().showVideoAd(new JKVideoAdCallback() {
                        @Override
                        public void onVideoAdShow() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DoubleRewardToast.showRewardToast();
                                }
                            });
                        }

                        @Override
                        public void onVideoAdClose() {
                            // sendMessage here is this Handler's own method, reached from inside
                            // the anonymous callback.
                            sendMessage(ActionMessage.obtainMessage(MSG_WITHDRAW, txEntity));
                        }

                        @Override
                        public void onVideoAdFailed(String errorCode, String errorMsg) {
                            sendMessage(ActionMessage.obtainMessage(MSG_WITHDRAW, txEntity));
                        }
                    });
                    break;
                // Reached either directly from txAction or after the video ad in MSG_SHOW_AD.
                case MSG_WITHDRAW:
                    TxEntity withdrawEntity = (TxEntity) msg.obj;
                    withDraw(withdrawEntity.getWid(), withdrawEntity.getRewardValue());
                    break;
            }
        }
    };

    /**
     * Builds a flat JSON string of user, device, app and session fields; the usercode, token and
     * amount values come from MMKV with "" as default, and amount is the value written by
     * setCurrentTotalReward.
     */
    public static String getCommonParm() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usercode", JHMMKVUtils.getKVString(JkConfig.USER_CODE, ""));
            jsonObject.put("phoneId", GameSDK.INSTANCE().getUserId());
            jsonObject.put("mobileInfo" , GameSDK.INSTANCE().getDeviceInfo());
            jsonObject.put("flag", GameSDK.INSTANCE().getRandomId());
            jsonObject.put("pkg", Cocos2dxHelper.getPackageName());
            jsonObject.put("channel", GameSDK.INSTANCE().getChannel());
            jsonObject.put("vn", GameSDK.INSTANCE().getAppVN());
            jsonObject.put("vc", GameSDK.INSTANCE().getAppVC());
            // One timestamp is read so that timestamp and optime always carry the same value.
            long now = System.currentTimeMillis();
            jsonObject.put("timestamp", now);
            jsonObject.put("token", JHMMKVUtils.getKVString(JkConfig.TOKEN, ""));
            jsonObject.put("amount", JHMMKVUtils.getKVString(JkConfig.AMOUNT, ""));
            jsonObject.put("platform", "android");
            jsonObject.put("sysname", GameSDK.INSTANCE().getAppCode());

            jsonObject.put("os", "android");
            jsonObject.put("osversion", "android" + Build.VERSION.RELEASE);  //返回操作系统的版本
            jsonObject.put("acs_channel", GameSDK.INSTANCE().getChannel());
            jsonObject.put("mobilebrand", Build.BRAND); //手机品牌
            jsonObject.put("mobilemodel", Build.MODEL); //手机型号
            jsonObject.put("equipmentid", GameSDK.INSTANCE().getUserId());  //设备ID
            jsonObject.put("optime", now);  //操作时间
            jsonObject.put("registerTime", GameSDK.INSTANCE().getRegisterTime());
            jsonObject.put("registerDate", GameSDK.INSTANCE().getRegisterDate());
            jsonObject.put("pkgName", Cocos2dxHelper.getPackageName());

            // Each call also reports a page log event, so calling this method has a side effect
            // beyond building the string. If any put or the log call throws, the exception is
            // swallowed and the partly filled object is still serialized.
            JHMessageLogReportUtils.getInstance(JKAppUtils.getApplication()).messageLogReport("page" , "page" , "page_one" , "首页" , "" , -1);
        }catch (Exception e){
        }
        return jsonObject.toString() ;
    }


    /**
     * Without a WX bind, it starts the bind and returns; success sends MSG_BIND_SUCCESS with true,
     * which the handler passes to generateQRCode. With a bind, it opens the friend screen
     * directly.
     */
    public static void inviteFriends(){
        JkLogger.e("inviteFriends");
        if (!GameSDK.INSTANCE().isWXBind()){
            ToastUtils.showLong("请先绑定微信再试!");
            WeChatHandler.INSTANCE().wxLogin(new WeChatHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    mHandler.sendMessage(ActionMessage.obtainMessage(MSG_BIND_SUCCESS , true));
                }

                @Override
                public void onWxBindError(String message) {
                    ToastUtils.show("微信绑定失败!" + message);
                }
            });
            return;
        }
        FriendActivity.intentTo(JKAppUtils.getApplication());
    }

    public static void showPersonInfo(){
        JkLogger.e("showPersonInfo");
        SettingActivity.intentTo(JKAppUtils.getApplication());
    }

    public static void showRedPacketBanner(String params){
    }

    public static void txTipsComplete(){
        JkLogger.e("txTipsComplete ----> ");
    }

    /**
     * The level string must parse as an integer, or Integer.valueOf throws. The sound value is
     * level times 0.1 plus 1, so level "3" gives 1.3 and "0" gives 1.0.
     */
    public static void playMergeAudio(String level){
        float val = (float) (Integer.valueOf(level) * 0.1  + 1);
        SoundUtils.getInstance().newClick(val);
        long[] pattern = {
                40,
                10,
                10,
                60
        };
        // First a single 120 ms vibration, then the pattern with repeat index -1, which plays it
        // once: wait 40 ms, vibrate 10, wait 10, vibrate 60.
        vibrator.vibrate(120) ;
        vibrator.vibrate(pattern, -1);


    }


    /**
     * Type "0" only queries: it returns the head and code JSON when bound and "" otherwise. Any
     * other type returns the same JSON when bound; when unbound it posts MSG_WXBIND to show the
     * login dialog and returns "".
     */
    public static String getwxloginData(String type){
        if (type.equals("0")){
            if (GameSDK.INSTANCE().isWXBind()){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("wxLogo", GameSDK.INSTANCE().getWXHead());
                jsonObject.addProperty("wxCode", GameSDK.INSTANCE().getWxCode());
                return jsonObject.toString() ;
            }else {
                return "" ;
            }
        }else {
            //请求微信登录
            if (!GameSDK.INSTANCE().isWXBind()){
                mHandler.sendEmptyMessage(MSG_WXBIND);
            }else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("wxLogo", GameSDK.INSTANCE().getWXHead());
                jsonObject.addProperty("wxCode", GameSDK.INSTANCE().getWxCode());
                return jsonObject.toString() ;
            }
        }
        return "" ;
    }

    /**
     * 播放激励视频
     */
    public static void showVedioAd(String param){
        JkLogger.e("showVedioAd ");

        try {
            // When the stored day of reaching the maximum equals today, the configured toast is
            // shown and no ad is requested.
            if (JHMMKVUtils.getKVLong(JkConfig.HAS_MAX_DAY, 0) == JHCommonUtils.getToday()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(JHMMKVUtils.getKVString(JkConfig.OPEN_TOAST, "今日红包已领完，请明日再来哦！"));
                    }
                });
                return ;
            }

            JHMessageLogReportUtils.getInstance(JKAppUtils.getApplication()).messageLogReport("ad", "showVideo", "showVideo", "showVideo","",-1);
        }catch (Throwable throwable){

        }
        // Both close and failure send the same vedioAdCallBack('0','0'), so the script cannot tell
        // a watched ad from a failed one. The call is posted to the GL thread because evalString
        // must run there.
        try {
            GameSDK.INSTANCE().showVideoAd(new JKVideoAdCallback() {
                @Override
                public void onVideoAdShow() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DoubleRewardToast.showRewardToast();
                        }
                    });
                }

                @Override
                public void onVideoAdClose() {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vedioAdCallBack('0','0')");
                        }
                    });
                }


                @Override
                public void onVideoAdFailed(String errorCode, String errorMsg) {

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vedioAdCallBack('0','0')");
                        }
                    });
                }
            });
        }catch (Throwable throwable){

        }
    }

    /**
     * 设置当前总现金
     */
    public static void setCurrentTotalReward(String parm){
        JkLogger.e("setCurrentTotalReward ---> " + parm );
        try {
            double v = Double.parseDouble(parm);
            // Rounds to two decimals with US symbols so the decimal point is a dot in every
            // locale. For "0.5", format gives ".50", which parses back to 0.5 and is stored as
            // "0.5".
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            JHMMKVUtils.setKVValue(JkConfig.AMOUNT , String.valueOf(Double.parseDouble(decimalFormat.format(v))));
            GameSDK.INSTANCE().updateNotify();
        }catch (Throwable throwable){
            // Input that does not parse as a double, such as "abc", is stored as given;
            // updateNotify runs in both branches.
            JHMMKVUtils.setKVValue(JkConfig.AMOUNT , String.valueOf(parm));
            GameSDK.INSTANCE().updateNotify();
        }
    }

    /**
     * 保存横幅高度
     */
    public static void showGameNode(String parm){
        JkLogger.e("showGameNode ---> " + parm );
        try {
            // Stores the height as an int; text that is not an integer is ignored and the previous
            // value stays.
            int height = Integer.parseInt(parm);
            JHMMKVUtils.setKVValue(JkConfig.BANNER_HEIGHT,height);
        }catch (Throwable throwable){

        }
    }

    public static void showWithdrawalNode(){
        JkLogger.e("showWithdrawalNode ---> " );
    }

    public static void hiddenRedPacketBanner(){
        JkLogger.e("hiddenRedPacketBanner ");
    }


    public static void showInterstitialAd(){
        JkLogger.e("showInterstitialAd ");
        try {
            // Posted to the main thread with a null callback, so the caller gets no result.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    GameSDK.INSTANCE().showInterstitialAd(null);
                }
            });
        }catch (Throwable throwable){
        }
    }

    public static void nextPass(String value){
        // Reports an "ext_pass" event carrying the given value through the ACS log manager.
        JHACSLogsManager.getInstance().reportEvent("ext_pass", null, "ext_pass", value, "", "", JHADSdk.getInParApplication(), null);

    }

    /**
     * 提现操作
     * @param token
     * 1 --> 视频提现
     * 其他 --> 直接提现
     * @param wid
     * 提现档位
     * @param rewardValue
     * 提现金额
     */
    public static void txAction(String token , String wid , String rewardValue , String totalReward){
        // The token chooses the path: "1" shows a rewarded video before withdrawing, any other
        // value withdraws at once.
        JkLogger.e("txAction -->token = " + token +" wid = " + wid + " rewardValue = " + rewardValue + "totalReward = " + totalReward);
        TxEntity txEntity = new TxEntity();
        // An empty wid falls back to tier "01", and that tier is what txCallBack later echoes as
        // its first argument.
        txEntity.setWid(JKUtils.isEmpty(wid) ? "01" : wid);
        txEntity.setRewardValue(rewardValue);

        if (token.equals("1")){
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_SHOW_AD , txEntity));
        }else {
            mHandler.sendMessage(ActionMessage.obtainMessage(MSG_WITHDRAW , txEntity));
        }
    }

    // 转义后才能放进 JS 单引号字符串
    private static String escapeJs(String value){
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash just added to each quote. For a'b the result is a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    private static void withDraw(final String wid , final String rewardValue){
        // The request carries only the tier id; rewardValue is used only as the fallback amount in
        // the callback.
        WithdrawWxRequest req = new WithdrawWxRequest() ;
        req.setAmountid(wid);
        final String json = GsonUtils.get().toJson(req) ;
        JkLogger.e(json);
        final HcWithdrawTxPostReq hcWithdrawTxPostReq = new HcWithdrawTxPostReq();
        hcWithdrawTxPostReq._requestBody = com.alibaba.fastjson.JSONObject.parseObject(json) ;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The RPC runs on a background executor. Its result is handed to the GL thread
                    // because evalString must run there. If the RPC throws, the script gets a
                    // refusal with a network error text.
                    final String res = MPRpc.getRpcProxy(JuheApiClient.class).hcWithdrawTxPost(hcWithdrawTxPostReq);
                    JkLogger.e(res);
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(res) ;
                                com.alibaba.fastjson.JSONObject rewardObj = new com.alibaba.fastjson.JSONObject() ;
                                // A "money" field in the response overrides the amount passed in;
                                // "income" and "balls" are copied only when present, as strings.
                                String rewardWithdraw = rewardValue ;

                                if (jsonObject.has("money")){
                                    rewardWithdraw = jsonObject.getString("money");
                                }

                                rewardObj.put("rewardValue" , rewardWithdraw);

                                if (jsonObject.has("income")){
                                    rewardObj.put("income",jsonObject.getString("income"));
                                }
                                if (jsonObject.has("balls")){
                                    rewardObj.put("balls",jsonObject.getString("balls"));
                                }

                                if (jsonObject.getInt("ret_code") == Constants.RET_SUCCESS){
                                    // ret_code 1 means success and leaves the third argument
                                    // empty. Any other code passes msg_desc. If the response lacks
                                    // ret_code or msg_desc, or is not JSON, the refusal carries a
                                    // server error text.
                                    String param = "txCallBack('" + wid + "','" + escapeJs(rewardObj.toString()) + "','')";
                                    JkLogger.e(param);
                                    Cocos2dxJavascriptJavaBridge.evalString(param);
                                }else {
                                    String param = "txCallBack('" + wid + "','" + escapeJs(rewardObj.toString()) + "','" + escapeJs(jsonObject.getString("msg_desc")) + "')";
                                    JkLogger.e(param);
                                    Cocos2dxJavascriptJavaBridge.evalString(param);
                                }
                            }catch (Throwable throwable){
                                Cocos2dxJavascriptJavaBridge.evalString("txCallBack('" + wid + "','{}','服务器异常')");
                            }
                        }
                    });
                } catch (Exception e) {
                    // If getRpcProxy or the RPC call throws, no response is parsed and the script
                    // gets an empty object with the network error text.
                    Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("txCallBack('" + wid + "','{}','网络异常')"));
                }
            }
        });
    }



    /**
     * On success it sends MSG_BIND_SUCCESS with false, shows a toast, calls wxloginCallBack() on
     * the GL thread and logs the success. On failure it logs the reason and toasts the message,
     * and the script gets no callback.
     */
    private static void wxLogin(){
        WeChatHandler.INSTANCE().wxLogin(new WeChatHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                mHandler.sendMessage(ActionMessage.obtainMessage(MSG_BIND_SUCCESS , false));
                ToastUtils.showLong("绑定成功");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("wxloginCallBack()");
                    }
                });
                JHMessageLogReportUtils.getInstance(Cocos2dxHelper.getActivity()).messageLogReport("wxlogin" , "wxlogin" ,"wxlogin_success" , "微信登录成功" , "" , -1);

            }

            @Override
            public void onWxBindError(String message) {
                JHMessageLogReportUtils.getInstance(Cocos2dxHelper.getActivity()).messageLogReport("wxlogin" , "wxlogin" ,"wxlogin_fail" , "微信登录失败" , "失败原因：" + message , -1);
                ToastUtils.showLong(message);
            }
        });
    }


    /**
     * Both the login dialog's OnSuccess and the policy dialog's OnSuccess send MSG_WXLOGIN, so
     * either path ends in wxLogin() on the main thread.
     */
    private static LoginDialog getLoginDialog(){
        if (mLoginDialog == null){
            mLoginDialog = new LoginDialog(Cocos2dxHelper.getActivity()) ;
            mLoginDialog.setOnListener(new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    mHandler.sendEmptyMessage(MSG_WXLOGIN);
                }

                @Override
                public void OnShowPolicy() {
                    getPolicyDialog().show();
                }
            });
        }
        return mLoginDialog ;
    }

    /**
     * The listener builds a view intent from the captured key; if no activity can handle it,
     * startActivity throws and a failure toast is shown.
     */
    private static QQDialog getQqDialog(String key , String msg , String group){
        if (qqDialog == null){
            qqDialog = new QQDialog(Cocos2dxHelper.getActivity() , msg , group) ;
            qqDialog.setOnListener(new QQDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
                    try {
                        Cocos2dxHelper.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show("加QQ群失败");
                    }
                }
            });
        }
        return qqDialog ;
    }

    /**
     * Opened from the login dialog's policy link; confirming it starts the same WX login as the
     * login dialog.
     */
    private static LoginPolicyDialog getPolicyDialog(){
        if (mPolicyDialog == null){
            mPolicyDialog = new LoginPolicyDialog(Cocos2dxHelper.getActivity()) ;
            mPolicyDialog.setOnListener(new LoginPolicyDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    mHandler.sendEmptyMessage(MSG_WXLOGIN);
                }
            });
        }
        return mPolicyDialog ;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // A second instance that is not the task root stops here, after the status bar setup. It
        // then skips all SDK registration, leaves the statics it would set untouched, and skips
        // the matching teardown in onDestroy.
        if (!isTaskRoot()) {
            return;
        }
        GameSDK.INSTANCE().setOwnerActivity(this);
        SDKWrapper.getInstance().init(this);
        JHADSdk.get().setOwnerActivity(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        GameSDK.INSTANCE().updateNotify();
        // The real-name flag is written as true on each task-root start.
        JHMMKVUtils.setKVValue(JkConfig.IS_REAL_NAME , true);
        checkQRCode();

        if (GameSDK.INSTANCE().isWXBind()) {
            // An already bound user gets a QR code generated 3333 ms after start, with auto-invite
            // off.
            mHandler.sendMessageDelayed(ActionMessage.obtainMessage(MSG_BIND_SUCCESS, false), 3333);
        }
    }

    /**
     * Each QREvent on the bus opens the friend screen. Events are observed on this thread's
     * looper, which is the main looper when called from onCreate. The subscription is handed to
     * addDisposable.
     */
    private void checkQRCode(){
        addDisposable(RxBus.getInstance().toObservable(QREvent.class)
                .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                .subscribe(qrEvent -> {
                    FriendActivity.intentTo(JKAppUtils.getApplication());
                }));
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the hint sends the task to the background instead of
        // finishing the activity; a slower press shows the hint again and restarts the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showShort("再按一次退到后台");
            mExitTime = System.currentTimeMillis();
        }else {
            SDKWrapper.getInstance().onBackPressed();
            moveTaskToBack(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        // Unlike the other lifecycle forwards, the wrapper is notified before the superclass here.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Same task-root check as onCreate, so SDK teardown runs only for the instance that
            // did the setup; any throwable in teardown is swallowed.
            if (!isTaskRoot()) {
                return;
            }
            SDKWrapper.getInstance().onDestroy();
            GameSDK.INSTANCE().destoryGameSDK();
        }catch (Throwable throwable){
        }
    }
}

/*
 * Acts as the single shared entry point the host game uses to set up the bundled SDKs, keep user
 * and device values, show reward video and interstitial ads, build the invite QR image and react
 * to server replies. Most getters and setters read or write one JkConfig key in the JHMMKVUtils
 * store, so values persist across launches and are shared with any code that reads the same keys.
 * preInit sets up that store and the JKAppUtils application reference, so later calls that read
 * them depend on it having run. Network callbacks and background tasks hand work back to the main
 * thread through mainHandler by message code. A reward goes from reportAdShow, which caches a
 * ProfitResponse per placement in profitMap, to reportAdComplete, which consumes that entry and
 * calls the Cocos2d-x JavaScript side, while handleBaseResponse is the shared gate that turns
 * server actions into dialogs or toasts and turns the safs list into a security() run.
 */
package com.android.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.android.game.ansky.AnSkyParams;
import com.android.game.constants.Constants;
import com.android.game.constants.JkConfig;
import com.android.game.entity.DialogEntity;
import com.android.game.entity.QRCodeEntity;
import com.android.game.entity.QREvent;
import com.android.game.executor.ActionMessage;
import com.android.game.executor.IActionCallback;
import com.android.game.executor.MainMessageHandler;
import com.android.game.listener.JKVideoAdCallback;
import com.android.game.net.AppURL;
import com.android.game.net.request.DataRequest;
import com.android.game.net.request.SecurityRequest;
import com.android.game.net.request.ShareInfoRequest;
import com.android.game.net.response.BaseResponse;
import com.android.game.net.response.ProfitResponse;
import com.android.game.net.response.RdInfoResponse;
import com.android.game.net.response.ShareInfoResponse;
import com.android.game.toast.ToastUtils;
import com.android.game.ui.dialog.QuickDialog;
import com.android.game.utils.ActivityUtil;
import com.android.game.utils.CrashReporter;
import com.android.game.utils.DeviceManager;
import com.android.game.utils.JKAppUtils;
import com.android.game.utils.JKUtils;
import com.android.game.utils.JkImageUtils;
import com.android.game.utils.JkLogger;
import com.android.game.utils.MD5Utils;
import com.android.game.utils.NotifiUtil;
import com.android.game.utils.RxBus;
import com.android.game.utils.SppidUtils;
import com.android.game.utils.Util;
import com.android.game.wechat.WeChatHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.juhe.api.JuheApiClient;
import com.box.juhe.api.request.HcOpenRdinfoPostReq;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.jukan.jhadsdk.acs.JHACSLogsManager;
import com.jukan.jhadsdk.common.net.JHNetUtils;
import com.jukan.jhadsdk.common.net.callback.IJkHttpCallback;
import com.jukan.jhadsdk.common.utils.DefaultExecutorSupplier;
import com.jukan.jhadsdk.common.utils.GsonUtils;
import com.jukan.jhadsdk.common.utils.JHCommonUtils;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.core.api.JHPreloadListener;
import com.jukan.jhadsdk.core.interstitial.api.JHInterstitialListener;
import com.jukan.jhadsdk.core.rewardvideo.api.JHRewardVideoListener;
import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.jukan.jhadsdk.topon.interstitial.TopOnATInterstitial;
import com.jukan.jhadsdk.topon.rewardvideo.TopOnATRewardVideoAd;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.sdk.engine.AIDParams;
import com.sdk.engine.RiskCallBack;
import com.sdk.engine.RiskControlEngine;
import com.sdk.engine.RiskInfo;
import com.sdk.engine.RiskRequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;
import net.security.device.api.SecurityToken;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Instance state belongs to the one object INSTANCE() returns, while activity, profitMap,
 * qrCodeBitmap and securityTime are static and so shared by every caller in the process.
 */
public class GameSDK {

    /**
     * Passed as the app id to Main.init in init().
     */
    public static final String SHUZI_SHUMENG_APPID = "YOUR_SHUMENG_APP_ID";
    /**
     * Reused across showInterstitialAd calls, so an ad cached on it can be shown on the next call.
     * It is created lazily with the activity that is current on the first call.
     */
    private TopOnATInterstitial preloadTopOnATInterstitial;
    /**
     * VOL_ID is both the AppLog app id in initAppLog and the key that onRegisterSuccess passes to
     * MSManagerUtils.get, so both places must keep the same value to find the manager built by
     * initMetaSec.
     */
    public static final String VOL_ID = "YOUR_VOL_APP_ID";
    public static final String VOL_KEY = "YOUR_VOL_APP_KEY";
    /**
     * Passed to SecurityDevice init in init().
     */
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APP_KEY";
    /**
     * Set by generateQRCode and read on background threads by saveQRView and saveQRImage, which
     * post a QREvent once an image exists only when this is true.
     */
    private boolean intentToFriend = false;

    /**
     * Copied from GameConfig in preInit. getAppCode reads the stored copy, not this field.
     */
    private String appCode;
    /**
     * Cache for getWxCode, filled by preInit or lazily from the store.
     */
    private String wxCode;

    /**
     * volatile so the double-checked lock in INSTANCE() publishes a fully built object to other
     * threads.
     */
    private static volatile GameSDK gameSDK;
    /**
     * Maps a network placement id to the ProfitResponse from its show report. It is written on the
     * network callback and read then removed in reportAdComplete, so several threads touch it. A
     * second show of the same placement before completion overwrites the earlier entry.
     */
    private static ConcurrentHashMap<String, ProfitResponse> profitMap = new ConcurrentHashMap<String, ProfitResponse>();

    /**
     * The last dialog built by showQuickDialog, kept so a repeat call can reuse it while it is on
     * screen.
     */
    private QuickDialog quickDialog;
    /**
     * Message codes for mainHandler. Each case in handleMessage casts msg.obj to a fixed type, so
     * a sender must put that exact type in the message.
     */
    public static final int MSG_PRELOAD_VIDEO = 4097;
    public static final int MSG_QR_CODE = 4098;
    public static final int MSG_GEN_CODE = 4099;
    public static final int MSG_GEN_PIC = 4100;
    public static final int MSG_SECURITY = 4101;
    public static final int MSG_ERROR_CODE = 4102;

    /**
     * Runs on the main thread what the network and background callbacks send: the QR code steps
     * (MSG_QR_CODE, MSG_GEN_CODE, MSG_GEN_PIC), the video preload, the server's dialog and the
     * security report.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ERROR_CODE:
                    try {
                        // The cast and the show sit in a catch-all, so a wrong object type or a
                        // failed show drops the dialog without any error reaching the caller.
                        DialogEntity obj = (DialogEntity) msg.obj;
                        showQuickDialog(obj.getActivity(), obj.getMsgDesc(), obj.isFenghao()).show();
                    } catch (Throwable e) {

                    }
                    break;
                case MSG_SECURITY:
                    sendSecurity();
                    break;
                // The QR chain runs generateQRCode, then MSG_QR_CODE to saveQRImage in the
                // background, then MSG_GEN_CODE to genQRCode to inflate the view, then MSG_GEN_PIC
                // after 1500 ms to saveQRView in the background.
                case MSG_QR_CODE:
                    saveQRImage((ShareInfoResponse) msg.obj);
                    break;
                case MSG_GEN_CODE:
                    genQRCode((QRCodeEntity) msg.obj);
                    break;
                case MSG_GEN_PIC:
                    saveQRView((View) msg.obj);
                    break;
                case MSG_PRELOAD_VIDEO:
                    // Sent by isVideoAdReady when no placement has a cached ad.
                    prealoadVideoAd((Activity) msg.obj);
                    break;
            }
        }
    };

    /**
     * The unsynchronised null check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static GameSDK INSTANCE() {
        if (gameSDK == null) {
            synchronized (GameSDK.class) {
                if (gameSDK == null) {
                    gameSDK = new GameSDK();
                }
            }
        }
        return gameSDK;
    }

    public String getSMID() {
        // Returns an empty string when the key was never written.
        return JHMMKVUtils.getKVString(JkConfig.SMID, "");
    }

    public void setClientIp(String ip) {
        JHMMKVUtils.setKVValue(JkConfig.CLIENT_IP, ip);
    }

    public String getClientIp() {
        return JHMMKVUtils.getKVString(JkConfig.CLIENT_IP, "");
    }

    /**
     * Values that JKUtils.isEmpty treats as empty are ignored, so they never overwrite a stored
     * OAID.
     */
    public void updateOAID(String oaid) {
        if (!JKUtils.isEmpty(oaid)) {
            JHMMKVUtils.setKVValue(JkConfig.OAID, oaid);
        }
    }

    /**
     * Same guard as updateOAID: an empty value keeps the stored user id.
     */
    public void updateUserId(String value) {
        if (!JKUtils.isEmpty(value)) {
            JHMMKVUtils.setKVValue(JkConfig.USER_ID, value);
        }
    }

    /**
     * A zero time is ignored. Otherwise the raw timestamp and its date form from
     * JKUtils.convertTimestampToDate are both stored.
     */
    public void updateRegisterTime(long time) {
        if (time != 0) {
            JHMMKVUtils.setKVValue(JkConfig.REG_TIME, time);
            JHMMKVUtils.setKVValue(JkConfig.REG_DATE, JKUtils.convertTimestampToDate(time));
        }
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public long getRegisterDate() {
        return JHMMKVUtils.getKVLong(JkConfig.REG_DATE, 0);
    }

    public long getRegisterTime() {
        return JHMMKVUtils.getKVLong(JkConfig.REG_TIME, 0);
    }

    public String getUserId() {
        return JHMMKVUtils.getKVString(JkConfig.USER_ID, "");
    }

    public String getOAID() {
        return JHMMKVUtils.getKVString(JkConfig.OAID, "");
    }

    public String getAppCode() {
        return JHMMKVUtils.getKVString(JkConfig.APPCODE, "");
    }

    public String getChannel() {
        return JHMMKVUtils.getKVString(JkConfig.CHANNEL, "");
    }

    /**
     * Each call both reads and writes: the first call ever returns 1 and stores 1, the next
     * returns 2. Calling it twice in one launch counts two opens.
     */
    public int getOpenTimes() {
        int openTimes = JHMMKVUtils.getKVInteger(JkConfig.OPEN_TIMES, 0) + 1;
        JHMMKVUtils.setKVValue(JkConfig.OPEN_TIMES, openTimes);
        return openTimes;
    }

    /**
     * When the field is empty, for example because preInit has not run in this process, the stored
     * value or its default is used and cached.
     */
    public String getWxCode() {
        if (JKUtils.isEmpty(wxCode)) {
            wxCode = JHMMKVUtils.getKVString(JkConfig.WX_CODE, "YOUR_WX_APP_ID");
        }
        return wxCode;
    }

    public boolean isIDCardPassed() {
        return JHMMKVUtils.getKVBoolean(JkConfig.IS_IDCARD_PASSED, false);
    }

    public String getWXHead() {
        return JHMMKVUtils.getKVString(JkConfig.WX_HEAD, "");
    }

    public String getWXName() {
        return JHMMKVUtils.getKVString(JkConfig.WX_NAME, "");
    }

    public void setWXHead(String nickName, String url) {
        JHMMKVUtils.setKVValue(JkConfig.WX_HEAD, url);
        JHMMKVUtils.setKVValue(JkConfig.WX_NAME, nickName);
    }

    public boolean isWXBind() {
        return JHMMKVUtils.getKVBoolean(JkConfig.wxbind, false);
    }

    public void wxBind() {
        JHMMKVUtils.setKVValue(JkConfig.wxbind, true);
    }

    public void unBindWX() {
        JHMMKVUtils.setKVValue(JkConfig.wxbind, false);
    }

    public void setIDCardPassed() {
        JHMMKVUtils.setKVValue(JkConfig.IS_IDCARD_PASSED, true);
    }

    public boolean isAgreePrivacy() {
        return JHMMKVUtils.getKVBoolean(JkConfig.IS_AGREE_PRIVACY, false);
    }

    /**
     * Defaults to 100 when preInit never stored a version code.
     */
    public int getAppVC() {
        return JHMMKVUtils.getKVInteger(JkConfig.APP_VERSION_CODE, 100);
    }

    /**
     * Defaults to 1.0.0 when no version name was stored.
     */
    public String getAppVN() {
        return JHMMKVUtils.getKVString(JkConfig.APP_VERSION_NAME, "1.0.0");
    }

    /**
     * Read-and-clear: while the key is unset the call returns the default 1, and it stores 0
     * before returning, so every later call returns 0.
     */
    public int getInitFlag() {
        int value = JHMMKVUtils.getKVInteger(JkConfig.INIT_FLAG, 1);
        JHMMKVUtils.setKVValue(JkConfig.INIT_FLAG, 0);
        return value;
    }

    /**
     * Stores the same 0 that getInitFlag leaves behind, so after this call getInitFlag returns 0.
     */
    public void setInitFlag() {
        JHMMKVUtils.setKVValue(JkConfig.INIT_FLAG, 0);
    }

    public void agreePrivacy() {
        JHMMKVUtils.setKVValue(JkConfig.IS_AGREE_PRIVACY, true);
    }

    /**
     * The store and the app utilities are set up first because every later step here writes to
     * that store. The quinoxless steps run only if privacy was already agreed, and any failure in
     * them is swallowed so the config is still stored.
     */
    public void preInit(Application application, GameConfig config) {
        JHADSdk.initMMKV(application);
        JKAppUtils.init(application);
        JHMessageLogReportUtils.getInstance(application);
        try {
            if (isAgreePrivacy()) {
                QuinoxlessPrivacyUtil.setUserAgreedState(application, true);
                QuinoxlessFramework.init();
                QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(application);
            }
        } catch (Throwable e) {
        }
        // The whole GameConfig is copied into the store on every launch, so the getters return
        // these values even in code that never sees the config object.
        appCode = config.getAppCode();
        wxCode = config.getWxCode();
        JHMMKVUtils.setKVValue(JkConfig.WX_CODE, config.getWxCode());
        JHMMKVUtils.setKVValue(JkConfig.APPCODE, config.getAppCode());
        JHMMKVUtils.setKVValue(JkConfig.CHANNEL, config.getChannel());
        JHMMKVUtils.setKVValue(JkConfig.APP_NAME, config.getAppName());
        JHMMKVUtils.setKVValue(JkConfig.APP_VERSION_CODE, config.getAppVersionCode());
        JHMMKVUtils.setKVValue(JkConfig.APP_VERSION_NAME, config.getAppVersionName());
        JHMMKVUtils.setKVValue(JkConfig.DEBUG_MODE, config.isDebug());
        // Logger output follows the config's debug flag.
        JkLogger.init(config.isDebug());
        WeChatHandler.INSTANCE().registerWx(application);
        ToastUtils.init(application);
        // Refreshes the notification as soon as the store and ToastUtils are ready.
        updateNotify();
    }

    /**
     * Shows the stored AMOUNT with 元 appended. With nothing stored, the text is just 元.
     */
    public void updateNotify() {
        String amount = JHMMKVUtils.getKVString(JkConfig.AMOUNT, "");
        NotifiUtil.getInstance().updataNotifi(amount + "元", "");
    }

    /**
     * Intended for Application.attachBaseContext. MultiDex has to be installed before classes from
     * secondary dex files load, and the quinoxless setup runs here with an empty post-init
     * callback.
     */
    public void attachBaseContext(Application application) {
        MultiDex.install(application);
        QuinoxlessFramework.setup(application, new IInitCallback() {
            @Override
            public void onPostInit() {
            }
        });
    }

    /**
     * Starts the QR flow by posting a ShareInfoRequest with its sppid header and handing the
     * parsed reply to mainHandler. A failed request does nothing, so the QR chain never starts.
     */
    public void generateQRCode(boolean toFriend) {
        intentToFriend = toFriend;
        ShareInfoRequest request = new ShareInfoRequest();
        String json = GsonUtils.get().toJson(request);
        String url = AppURL.getHOST() + AppURL.SHARE_INFO;
        // The sppid header value is derived from the request object that also forms the body.
        String sppid = SppidUtils.getHeaderSppid(request, null);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put(Constants.SPPID, sppid);
        JHNetUtils.getInstance().post(url, header, json, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                JkLogger.e(result);
                ShareInfoResponse shareResponse = GsonUtils.get().fromJson(result, ShareInfoResponse.class);
                mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_QR_CODE, shareResponse));
            }

            @Override
            public void onReqFailed(String errMsg) {

            }
        });
    }

    /**
     * Unlike preInit, this marks privacy agreement without checking isAgreePrivacy. The steps
     * share one try block, so a throw in one step skips the later steps in that block. The risk
     * control engine setup after the block still runs, outside any catch.
     */
    public void init(Context context) {
        try {
            Main.init(context, SHUZI_SHUMENG_APPID);
            try {
                QuinoxlessPrivacyUtil.setUserAgreedState(context, true);
                QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(context);
                QuinoxlessFramework.init();
            } catch (Throwable e) {
            }

            SecurityDevice.getInstance().init(context, ALIYUN_APPKEY, null);
            // initAppLog runs before initMetaSec because initMetaSec reads the AppLog device and
            // install ids.
            initAppLog(context);
            initMetaSec(context);
            CrashReporter.init(context);
            try {
                // A process whose name differs from the package name is a secondary process. Only
                // such a process gets a WebView data directory suffix, so the main process keeps
                // its default directory.
                String processName = JKAppUtils.getProcessName(android.os.Process.myPid());
                if (processName != null && !processName.equals(context.getPackageName())) {// 判断不等于默认进程名称
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 为每个进程的 WebView 设置不同的数据目录后缀
                        // 为WebView指定不同的数据目录后缀，也可以使各进程的WebView数据目录相互隔离
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            } catch (Throwable e) {

            }
            // DeviceManager is initialised only while no user id is stored.
            if (JKUtils.isEmpty(getUserId())) {
                DeviceManager.INSTANCE().init(context);
            }
        } catch (Throwable e) {

        }
        // These lines sit outside the try, so an exception from the risk control engine propagates
        // to the caller of init.
        RiskControlEngine.setLogEnable(false);
        AIDParams params = new AIDParams();
        AnSkyParams deviceIdParams = new AnSkyParams();
        params.setIDParams(deviceIdParams);
        RiskControlEngine.init(context, params);

    }

    /**
     * Checks both reward video placements, then the interstitial placement, and returns true at
     * the first one with a cached ad. When none has one, it asks mainHandler to preload all three
     * with the stored activity, if there is one. Any exception yields false.
     */
    public boolean isVideoAdReady() {
        try {
            List<String> placementIds = new ArrayList<>();
            placementIds.add(Constants.ADID_VIDEO1);
            placementIds.add(Constants.ADID_VIDEO2);
            for (String placementId : placementIds) {
                // A new wrapper is built for each placement only to query its cache.
                TopOnATRewardVideoAd topOnATRewardVideoAd = new TopOnATRewardVideoAd(JKAppUtils.getApplication(), placementId);
                if (topOnATRewardVideoAd.checkAdCaches()) {
                    return true;
                }
            }
            TopOnATInterstitial topOnATInterstitial = new TopOnATInterstitial(JKAppUtils.getApplication(), Constants.ADID_INTERSTITIAL);
            if (topOnATInterstitial.checkAdCaches()) {
                return true;
            } else {
                if (activity != null) {
                    mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_PRELOAD_VIDEO, activity));
                }
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public void showInterstitialAd(JKVideoAdCallback jkInterstitialAdCallback) {
        // When setOwnerActivity or prealoadVideoAd never supplied an activity, the foreground one
        // is used and stored in the shared static field.
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        // The show is logged before the cache check, so it is reported even if loading later
        // fails.
        JHACSLogsManager.getInstance().reportUserShow(Constants.ADID_INTERSTITIAL_REWARD);
        if (preloadTopOnATInterstitial == null) {
            preloadTopOnATInterstitial = new TopOnATInterstitial(activity, Constants.ADID_INTERSTITIAL_REWARD);
        }
        // A cached ad is shown at once. Otherwise the same wrapper loads one and shows it on
        // success, and a load failure or no-fill ends in onVideoAdFailed.
        if (preloadTopOnATInterstitial.checkAdCaches()) {
            showAdAndCallback(preloadTopOnATInterstitial, activity, jkInterstitialAdCallback);
            return;
        }
        preloadTopOnATInterstitial.load(new JHPreloadListener() {
            @Override
            public void onPreloadSuccess(ATAdInfo atAdInfo) {
                showAdAndCallback(preloadTopOnATInterstitial, activity, jkInterstitialAdCallback);
            }

            @Override
            public void onPreloadFail(AdError adError) {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                }
            }

            @Override
            public void onLoadNoAd() {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                }
            }

        });
    }

    /**
     * Maps interstitial events onto JKVideoAdCallback: show goes to onVideoAdShow, close goes to
     * onVideoAdClose, and every error path goes to onVideoAdFailed. Unlike the interstitial branch
     * in showVideoAd, it makes no reportAdShow or reportAdComplete call, so no reward report
     * follows.
     */
    private void showAdAndCallback(TopOnATInterstitial topOnATInterstitial, Activity activity, JKVideoAdCallback jkInterstitialAdCallback) {
        topOnATInterstitial.show(activity, new JHInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdShow();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdClose();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                }
            }

            @Override
            public void onLoadNoAd() {
                if (jkInterstitialAdCallback != null) {
                    jkInterstitialAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                }
            }
        });
    }

    /**
     * Asks JHADSdk which of the two video ids and the interstitial id has the highest eCPM. With
     * no answer it loads ADID_VIDEO1 and shows it once loaded. Otherwise it shows the chosen
     * placement, using the interstitial wrapper only when that id is ADID_INTERSTITIAL.
     */
    public void showVideoAd(JKVideoAdCallback jkVideoAdCallback) {
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        List<String> placementIds = new ArrayList<>();
        placementIds.add(Constants.ADID_VIDEO1);
        placementIds.add(Constants.ADID_VIDEO2);
        placementIds.add(Constants.ADID_INTERSTITIAL);
        String maxEcpmVideo = JHADSdk.getMaxECPMVideo(activity, placementIds, false);
        JkLogger.e("maxEcpmVideo ---> " + maxEcpmVideo);
        // An empty result means no placement was picked, so a fresh load of ADID_VIDEO1 must
        // happen before anything can play.
        if (JKUtils.isEmpty(maxEcpmVideo)) {
            JHACSLogsManager.getInstance().reportUserShow(Constants.ADID_VIDEO1);
            TopOnATRewardVideoAd topOnATRewardVideoAd = new TopOnATRewardVideoAd(activity, Constants.ADID_VIDEO1);
            topOnATRewardVideoAd.load(new JHPreloadListener() {

                @Override
                public void onPreloadSuccess(ATAdInfo atAdInfo) {
                    topOnATRewardVideoAd.show(activity, new JHRewardVideoListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdFailed(AdError adError) {
                            if (jkVideoAdCallback != null) {
                                jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                            // reportAdShow sends the eCPM to the server, and its reply is the
                            // profitMap entry that reportAdComplete needs. If this step throws,
                            // the later reward report finds nothing and returns.
                            try {
                                if (jkVideoAdCallback != null) {
                                    jkVideoAdCallback.onVideoAdShow();
                                }
                                reportAdShow(activity, atAdInfo.getNetworkPlacementId(), atAdInfo.getEcpm());
                            } catch (Throwable e) {

                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                            if (jkVideoAdCallback != null) {
                                jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                        }

                        @Override
                        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                        }

                        @Override
                        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                            if (jkVideoAdCallback != null) {
                                jkVideoAdCallback.onVideoAdClose();
                            }
                        }

                        // The reward is reported on onReward, not on close, so closing before the
                        // reward fires sends no completion.
                        @Override
                        public void onReward(ATAdInfo atAdInfo) {
                            if (atAdInfo != null) {
                                reportAdComplete(atAdInfo.getNetworkPlacementId());
                            }
                        }
                    });
                }

                @Override
                public void onPreloadFail(AdError adError) {
                    if (jkVideoAdCallback != null) {
                        jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                    }
                }

            });


        } else {
            // The show is logged against whichever placement won the eCPM comparison.
            JHACSLogsManager.getInstance().reportUserShow(maxEcpmVideo);
            if (maxEcpmVideo.equals(Constants.ADID_INTERSTITIAL)) {
                new TopOnATInterstitial(activity, maxEcpmVideo).show(activity, new JHInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        try {
                            if (jkVideoAdCallback != null) {
                                jkVideoAdCallback.onVideoAdShow();
                            }
                            reportAdShow(activity, atAdInfo.getNetworkPlacementId(), atAdInfo.getEcpm());
                        } catch (Throwable e) {

                        }
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                    }

                    // For the interstitial, close is the completion signal, so reportAdComplete
                    // follows onVideoAdClose here.
                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdClose();
                        }
                        if (atAdInfo != null) {
                            reportAdComplete(atAdInfo.getNetworkPlacementId());
                        }
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                        }
                    }

                    @Override
                    public void onLoadNoAd() {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                        }
                    }
                });
            } else {
                // The rewarded branch shows the chosen placement directly, without a load step,
                // trusting the eCPM lookup to have picked a cached ad.
                new TopOnATRewardVideoAd(activity, maxEcpmVideo).show(activity, new JHRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                        try {
                            if (jkVideoAdCallback != null) {
                                jkVideoAdCallback.onVideoAdShow();
                            }
                            reportAdShow(activity, atAdInfo.getNetworkPlacementId(), atAdInfo.getEcpm());
                        } catch (Throwable e) {

                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed(adError.getCode(), adError.getDesc());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdClose();
                        }
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                        if (atAdInfo != null) {
                            reportAdComplete(atAdInfo.getNetworkPlacementId());
                        }
                    }

                    @Override
                    public void onLoadNoAd() {
                        if (jkVideoAdCallback != null) {
                            jkVideoAdCallback.onVideoAdFailed("1000", "onLoadNoAd");
                        }
                    }
                });
            }
        }


    }

    /**
     * Builds the register-scene report from values that security() and handleBaseResponse stored:
     * safs_data, the ali session code (-1 if absent) and the session string. The request is posted
     * with no callback, so its result is ignored, and ANSKY_DEVICEID is cleared right after the
     * post is queued.
     */
    private void sendSecurity() {
        int aliCode = JHMMKVUtils.getKVInteger(JkConfig.ALI_SESSION_CODE, -1);
        String aliSession = JHMMKVUtils.getKVString(JkConfig.ALI_SESSION_SESSION, "");
        SecurityRequest request = new SecurityRequest();
        request.setSafs_data(JHMMKVUtils.getKVString(JkConfig.SAFS_DATA, ""));
        request.setScene_code("register");
        request.setAliCode(aliCode);
        request.setAliSession(aliSession);
        // The signed string is the equipment id followed directly by the session. For equipment id
        // E and session S, the hash input is ES with no separator.
        request.setAliSign(MD5Utils.encode(request.getEquipmentid() + aliSession));
        String json = JSON.toJSONString(request);
        JkLogger.e(json);
        String url = AppURL.getHOST() + "/userinfo/safV1";
        String sppid = SppidUtils.getHeaderSppid(request, null);

        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put(Constants.SPPID, sppid);
        JHNetUtils.getInstance().post(url, header, json, null);
        JHMMKVUtils.setKVValue(JkConfig.ANSKY_DEVICEID, "");
    }

    /**
     * Returns true only when ret_code is non-zero. A null response or ret_code 0 returns false,
     * and callers treat false as "no reward callback". With code 0, ret_action chooses the
     * reaction: login or restart gives a closable dialog, fenghao gives a dialog whose confirm
     * also exits the process, quick copies ret_cpi and shows the HTML-stripped text, and toast
     * shows a long toast. Any other action shows nothing.
     */
    public boolean handleBaseResponse(Activity activity, BaseResponse baseResponse) {
        if (baseResponse == null) {
            return false;
        }
        if (baseResponse.getRet_code() == 0) {
            String ret_action = baseResponse.getRet_action();
            String msg_desc = baseResponse.getMsg_desc();
            DialogEntity entity = new DialogEntity();
            entity.setActivity(activity);
            if (Constants.ACTION_LOGIN.equals(ret_action) || Constants.ACTION_RESTART.equals(ret_action)) {
                entity.setMsgDesc(msg_desc);
                entity.setFenghao(false);
                // Dialogs go through mainHandler because this method is also called from network
                // and background threads, for example from reportAdComplete.
                mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, entity));
            } else if (Constants.ACTION_FENGHAO.equals(ret_action)) {
                entity.setMsgDesc(msg_desc);
                entity.setFenghao(true);
                mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, entity));
            } else if (Constants.ACTION_QUICK.equals(ret_action)) {
                String ret_cpi = baseResponse.getRet_cpi();
                if (!JKUtils.isEmpty(ret_cpi)) {
                    JKUtils.copyContentToClipboard(activity, ret_cpi);
                }
                // An empty message falls back to 服务器异常. Html.fromHtml then turns markup into plain
                // text, so <b>hi</b> becomes hi.
                String desc = JKUtils.isEmpty(msg_desc) ? "服务器异常" : msg_desc;
                desc = Html.fromHtml(desc).toString();
                entity.setMsgDesc(desc);
                entity.setFenghao(false);
                mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_ERROR_CODE, entity));
            } else if (Constants.ACTION_TOAST.equals(ret_action)) {
                if (!JKUtils.isEmpty(msg_desc)) {
                    ToastUtils.showLong(msg_desc);
                } else {
                    ToastUtils.showLong("服务器异常");
                }
            }
            return false;
        }
        // For a non-zero ret_code, the safs list picks the security steps: 1 sets ali, 2 sets
        // metaSec, and 3 sets anSky. Only lists of one to three entries are read, and a longer
        // list leaves all flags false but still calls security. Example: [3,1] sets anSky from the
        // first entry and ali from the second, giving security(true, false, true).
        List<Integer> safs = baseResponse.getSafs();
        if (safs != null && safs.size() != 0) {
            boolean metaSec = false;
            boolean ali = false;
            boolean anSky = false;
            if (safs.size() == 1) {
                int value = safs.get(0);
                ali = (value == 1);
                metaSec = (value == 2);
                anSky = (value == 3);
            } else if (safs.size() == 2) {
                int value1 = safs.get(0);
                int value2 = safs.get(1);
                ali = (value1 == 1);
                metaSec = (value1 == 2);
                anSky = (value1 == 3);
                if (!ali) {
                    ali = (value2 == 1);
                }

                if (!metaSec) {
                    metaSec = (value2 == 2);
                }

                if (!anSky) {
                    anSky = (value2 == 3);
                }
            } else if (safs.size() == 3) {
                int value1 = safs.get(0);
                int value2 = safs.get(1);
                int value3 = safs.get(2);
                ali = (value1 == 1);
                metaSec = (value1 == 2);
                anSky = (value1 == 3);
                if (!ali) {
                    ali = (value2 == 1);
                    if (!ali) {
                        ali = (value3 == 1);
                    }
                }

                if (!metaSec) {
                    metaSec = (value2 == 2);
                    if (!metaSec) {
                        metaSec = (value3 == 2);
                    }
                }

                if (!anSky) {
                    anSky = (value2 == 3);
                    if (!anSky) {
                        anSky = (value3 == 3);
                    }

                }
            }

            // security() drops this call if an accepted call happened within the last 4444 ms.
            security(ali, metaSec, anSky);
            // safs_data is stored for sendSecurity, which reads it from the store when the
            // security timeout fires.
            String safs_data = baseResponse.getSafs_data();
            if (!JKUtils.isEmpty(safs_data)) {
                JHMMKVUtils.setKVValue(JkConfig.SAFS_DATA, safs_data);
            }
        }
        // Returns true even when safs is null or empty.
        return true;

    }

    /**
     * While a dialog is showing, later calls return that instance, so only one is on screen.
     * Otherwise a new one is built for this call's activity, message and fenghao value.
     */
    private QuickDialog showQuickDialog(Activity activity, String msg, boolean fenghao) {
        if (quickDialog == null || !quickDialog.isShowing()) {
            quickDialog = new QuickDialog(activity, msg);
            quickDialog.setOnListener(new QuickDialog.OnListener() {
                // The listener captures this call's activity and fenghao value. With fenghao true,
                // the activity finishes and System.exit(0) ends the process. Otherwise only the
                // activity finishes.
                @Override
                public void OnSuccess() {
                    if (fenghao) {
                        activity.finish();
                        System.exit(0);
                    } else {
                        activity.finish();
                    }

                }
            });
        }
        return quickDialog;
    }

    /**
     * Renders the view to a bitmap on a background thread, keeps it in qrCodeBitmap, posts QREvent
     * if the friend intent is set, then writes it to the QR path. The stored file name is set only
     * after a successful write and is cleared on failure, so saveQRImage finds either a usable
     * name or an empty one.
     */
    private void saveQRView(View view) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap viewLayoutBitmap = JkImageUtils.getViewLayoutBitmap(view);
                if (viewLayoutBitmap != null) {
                    qrCodeBitmap = viewLayoutBitmap;
                    //扫码
                    if (intentToFriend) {
                        RxBus.getInstance().post(new QREvent());
                    }
                    // The name uses the hash of the current millisecond string. Because hashCode
                    // can be negative, a name like JK_-123_QR.png is possible.
                    String name = "JK_" + String.valueOf(System.currentTimeMillis()).hashCode() + "_QR.png";
                    File file = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), name));
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // The bitmap is written in JPEG form at quality 100.
                        viewLayoutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        JkLogger.e("保存文件成功 " + file.getPath());
                        JHMMKVUtils.setKVValue(JkConfig.QR_FILE_NAME, name);
                    } catch (Throwable e) {
                        JHMMKVUtils.setKVValue(JkConfig.QR_FILE_NAME, "");
                        JkLogger.e("保存文件失败 " + e.getLocalizedMessage());
                    }
                }

            }
        });
    }

    /**
     * Static, so the last rendered or loaded QR image is shared across the process. It is null
     * until one of the QR paths sets it.
     */
    private static Bitmap qrCodeBitmap;

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /**
     * Inflates the QR layout with no parent and fills in the head image, invite code, description
     * and QR image. It then waits 1500 ms before rendering the screen_friend part, because Glide
     * loads both images asynchronously. Without any activity it returns and the chain stops.
     */
    private void genQRCode(QRCodeEntity qrCodeEntity) {
        Activity activity = GameSDK.activity;
        if (activity == null) {
            activity = ActivityUtil.currentActivity();
        }
        if (activity == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.layout_qrcode, null);
        RelativeLayout screen_friend = view.findViewById(R.id.screen_friend);
        TextView text_code = view.findViewById(R.id.text_code);
        ImageView image_head = view.findViewById(R.id.image_head);
        TextView text_desc = view.findViewById(R.id.text_desc);
        ImageView image_qrcode = view.findViewById(R.id.image_qrcode);
        Glide.with(activity).load(qrCodeEntity.getUserimage()).apply(new RequestOptions()
                .transform(new CircleCrop())).into(image_head);
        text_code.setText("我的邀请码：" + qrCodeEntity.getUsercode());
        // The description is two lines: 我是 plus the user name, then the welcome text.
        text_desc.setText("我是" + qrCodeEntity.getUsername() + "\n" + qrCodeEntity.getWelcome());
        Glide.with(activity).load(qrCodeEntity.getQrcode()).into(image_qrcode);

        mainHandler.sendMessageDelayed(ActionMessage.obtainMessage(MSG_GEN_PIC, screen_friend),
                1500
        );

    }

    /**
     * Decides on a background thread whether the cached QR image can be reused. If the server's QR
     * url matches the stored one and the stored file decodes to a bitmap of non-zero width, that
     * bitmap is used and nothing is rebuilt. Otherwise the new url is stored and a QRCodeEntity
     * goes to mainHandler to rebuild the image, and the old file is deleted first when the url
     * changed.
     */
    private void saveQRImage(ShareInfoResponse response) {
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {

                // Without a user image, nothing is generated or cached.
                if (JKUtils.isEmpty(response.getUserimage())) {
                    return;
                }
                String qr_code_url = JHMMKVUtils.getKVString(JkConfig.QR_CODE_URL, "");
                boolean reset = false;
                if (qr_code_url.equals(response.getQrcode())) {
                    try {
                        String name = JHMMKVUtils.getKVString(JkConfig.QR_FILE_NAME, "");
                        if (!JKUtils.isEmpty(name)) {
                            File file = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), name));
                            byte[] bytes = Util.inputStreamToByte(new FileInputStream(file));
                            qrCodeBitmap = Util.bytes2Bitmap(bytes, null);
                            int width = qrCodeBitmap.getWidth();
                            int height = qrCodeBitmap.getHeight();
                            JkLogger.e(width + " ---> " + height);
                            //扫码
                            if (intentToFriend) {
                                // The event is posted before the width check, so listeners hear of
                                // the image even when it is then rebuilt.
                                RxBus.getInstance().post(new QREvent());
                            }
                            // A width of 0, an empty stored name, or a read or decode error all
                            // fall through to rebuilding.
                            if (width != 0) {
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    File file = new File(JKUtils.getQRCodePath(JKAppUtils.getApplication(), JHMMKVUtils.getKVString(JkConfig.QR_FILE_NAME, "")));
                    if (file.exists()) {
                        file.delete();
                    }
                    reset = true;
                }

                // The stored file name is cleared only when the url changed. In the same-url
                // fallthrough the old name stays until saveQRView overwrites it.
                if (reset) {
                    JHMMKVUtils.setKVValue(JkConfig.QR_FILE_NAME, "");
                }
                JHMMKVUtils.setKVValue(JkConfig.QR_CODE_URL, response.getQrcode());
                QRCodeEntity entity = new QRCodeEntity();
                entity.setQrcode(response.getQrcode());
                entity.setUsercode(response.getUsercode());
                entity.setUserimage(response.getUserimage());
                entity.setWelcome(response.getWelcome());
                entity.setUsername(response.getUsername());
                mainHandler.sendMessage(ActionMessage.obtainMessage(MSG_GEN_CODE, entity));
            }
        });
    }

    /**
     * Proceeds only when reportAdShow cached a ProfitResponse for this placement, and sends its
     * data through the RPC client on a background thread. The reply's income and balls fields are
     * copied into the ProfitResponse JSON. handleBaseResponse then decides whether JavaScript gets
     * vedioAdCallBack('1', json) or vedioAdCallBack('0','0'), and any exception also sends the '0'
     * form.
     */
    private void reportAdComplete(String codeId) {
        ProfitResponse profitResponse = profitMap.get(codeId);
        if (profitResponse == null) {
            return;
        }
        DataRequest request = new DataRequest();
        request.setData(profitResponse.getData());
        String json = GsonUtils.get().toJson(request);
        HcOpenRdinfoPostReq req = new HcOpenRdinfoPostReq();
        // The Gson body is parsed again with fastjson, because the request's body field is
        // assigned a fastjson JSONObject.
        req._requestBody = JSONObject.parseObject(json);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = MPRpc.getRpcProxy(JuheApiClient.class).hcOpenRdinfoPost(req);
                    JkLogger.e("RDINFO -----> " + json);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                    org.json.JSONObject result = new org.json.JSONObject(GsonUtils.get().toJson(profitResponse));
                    // Example: a reply with income "0.5" and balls "3" writes those two values
                    // into the result. Fields absent from the reply keep their ProfitResponse
                    // values.
                    if (jsonObject.has("income")) {
                        result.put("income", jsonObject.getString("income"));
                    }
                    if (jsonObject.has("balls")) {
                        result.put("balls", jsonObject.getString("balls"));
                    }
                    RdInfoResponse rdInfoResponse = GsonUtils.get().fromJson(json, RdInfoResponse.class);
                    boolean needCallBack = handleBaseResponse(activity, rdInfoResponse);
                    if (needCallBack) {
                        // Cocos2dxJavascriptJavaBridge.evalString has to run on the GL thread, so
                        // every path posts there through runOnGLThread.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // 转义后放入 JS 单引号字符串
                                String escaped = String.valueOf(result).replace("\\", "\\\\").replace("'", "\\'");
                                // For a result containing it's, the quote becomes \' so the
                                // single-quoted JS literal does not end early.
                                String format = "vedioAdCallBack('1','" + escaped + "')";
                                JkLogger.e(format);
                                Cocos2dxJavascriptJavaBridge.evalString(format);
                            }
                        });
                    } else {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String format = "vedioAdCallBack('0','0')";
                                Cocos2dxJavascriptJavaBridge.evalString(format);
                            }
                        });
                    }
                } catch (Throwable e) {
                    //有异常还是回调一下
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            String format = "vedioAdCallBack('0','0')";
                            Cocos2dxJavascriptJavaBridge.evalString(format);
                        }
                    });
                }
            }
        });
        // The entry is removed as soon as the task is queued, not when the RPC ends, while the
        // task keeps its own reference. A second completion for the same placement therefore finds
        // nothing and returns early.
        profitMap.remove(codeId);
    }

    /**
     * Sends userId, codeId, ecpm and the current millis as one comma-joined string passed through
     * SppidUtils.rsa, for example u1,p9,12.5,<millis>. When handleBaseResponse returns true, the
     * reply is cached in profitMap for reportAdComplete. When it returns false and has_max is 1,
     * open_toast and today's date are stored.
     */
    private void reportAdShow(Activity activity, String codeId, double ecpm) {
        DataRequest request = new DataRequest();
        long date = System.currentTimeMillis();
        String userId = GameSDK.INSTANCE().getUserId();
        String data = userId + "," + codeId + "," + ecpm + "," + date;
        request.setData(SppidUtils.rsa(data));
        String sppid = SppidUtils.getHeaderSppid(request);
        String json = GsonUtils.get().toJson(request);
        String url = AppURL.getHOST() + AppURL.HC_OPEN_PROFIT;
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put(Constants.SPPID, sppid);
        JHNetUtils.getInstance().post(url, header, json, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JkLogger.e(result);
                    ProfitResponse profitResponse = GsonUtils.get().fromJson(result, ProfitResponse.class);
                    boolean needCallBack = handleBaseResponse(activity, profitResponse);
                    if (needCallBack) {
                        profitMap.put(codeId, profitResponse);
                    } else {
                        if (profitResponse.getHas_max() == 1) {
                            JHMMKVUtils.setKVValue(JkConfig.OPEN_TOAST, profitResponse.getOpen_toast());
                            JHMMKVUtils.setKVValue(JkConfig.HAS_MAX_DAY, JHCommonUtils.getToday());
                        }
                    }
                    // safs_data from the reply is kept whichever branch ran, for sendSecurity to
                    // read later.
                    String safs_data = profitResponse.getSafs_data();
                    if (!JKUtils.isEmpty(safs_data)) {
                        JHMMKVUtils.setKVValue(JkConfig.SAFS_DATA, safs_data);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onReqFailed(String ex) {
                // A failed request leaves no profitMap entry, so the later reward report for this
                // placement returns early.
                JkLogger.e("onReqFailed -->" + ex);
            }
        });
    }

    /**
     * Reads the AppLog device and install ids, which may still be empty at this point, and builds
     * the MSConfig. onRegisterSuccess pushes updated ids later, and any failure here is swallowed.
     */
    private void initMetaSec(Context context) {
        try {
            String did = AppLog.getDid();
            String iid = AppLog.getIid();
            MSConfig msConfig = new MSConfig.Builder(VOL_ID, VOL_KEY)
                    .setBDDeviceID(did)
                    .setClientType(1)
                    .setChannel(JkConfig.CHN_TOUTIAO)
                    .setSecssionID("88888888888")
                    .setInstallID(iid).build();
            MSManagerUtils.init(context, msConfig);
        } catch (Throwable e) {
        }
    }

    /**
     * Called by the AppLog observer when ids arrive or change, and an empty did is ignored. It
     * stores the did, passes did and iid to the manager that initMetaSec registered under VOL_ID,
     * and reports the register scene.
     */
    private void onRegisterSuccess(String did, String iid) {
        try {
            if (TextUtils.isEmpty(did)) {
                return;
            }
            JHMMKVUtils.setKVValue(JkConfig.VOLC_BD_DID, did);
            MSManager manager = MSManagerUtils.get(VOL_ID);
            manager.setBDDeviceID(did);
            manager.setInstallID(iid);
            manager.report("register");
        } catch (Throwable e) {

        }
    }

    private boolean dataObserverAdded;

    /**
     * AppLog.init runs on every call, including each security() call that needs metaSec, while the
     * observer below is attached only on the first call.
     */
    private void initAppLog(Context context) {
        InitConfig config = new InitConfig(VOL_ID, getChannel());
        config.setUriConfig(0);
        //启动时自动开启埋点
        config.setAutoStart(true);
        config.setOaidEnabled(true);
        AppLog.init(context, config);
        // The observer is added once: security() runs this again, and each extra observer would
        // report register again.
        if (dataObserverAdded) {
            return;
        }
        dataObserverAdded = true;
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssIid) {
                GameSDK.this.onRegisterSuccess(did, iid);
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
                onRegisterSuccess(newDid, newIid);
            }

            @Override
            public void onRemoteConfigGet(boolean b, org.json.JSONObject jsonObject) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean b, org.json.JSONObject jsonObject) {

            }

            @Override
            public void onAbVidsChange(String s, String s1) {

            }
        });
    }

    /**
     * The activity is static, so this owner is shared by every caller and held until it is
     * replaced.
     */
    public Activity getOwnerActivity() {
        return activity;
    }

    public void setOwnerActivity(Activity ownerActivity) {
        GameSDK.activity = ownerActivity;
    }

    /**
     * -1 marks that no id has been chosen yet. A value from 0 to 999 is drawn once and stored, so
     * later launches return the same id.
     */
    public int getRandomId() {
        int randomId = JHMMKVUtils.getKVInteger(JkConfig.randomid, -1);
        if (randomId == -1) {
            randomId = new Random().nextInt(1000);
            JHMMKVUtils.setKVValue(JkConfig.randomid, randomId);
        }
        return randomId;
    }

    /**
     * Builds a JSON object of device and app fields from Build and stored values, or returns an
     * empty string on any exception. android_ver and android_sdk both carry Build.VERSION.SDK_INT,
     * and phoneid, udid and tdid all carry the stored user id.
     */
    public String getDeviceInfo() {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("is_root", false);
            jsonObject.put("imei", "");
            jsonObject.put("mac", JHMMKVUtils.getKVString(JkConfig.mac, ""));
            jsonObject.put("is_emulator", false);
            jsonObject.put("channel", getChannel());
            jsonObject.put("carrier", JHMMKVUtils.getKVString(JkConfig.operator, ""));
            jsonObject.put("net", JHMMKVUtils.getKVString(JkConfig.network, "WIFI"));
            jsonObject.put("android_ver", Build.VERSION.SDK_INT);
            jsonObject.put("android_sdk", Build.VERSION.SDK_INT);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("version_code", getAppVC());
            jsonObject.put("version_name", getAppVN());
            jsonObject.put("package_name", JKAppUtils.getApplication().getPackageName());
            jsonObject.put("os", "android");
            jsonObject.put("android_id", JHMMKVUtils.getKVString(JkConfig.androidid, ""));
            jsonObject.put("permission", "000");
            jsonObject.put("oaid", getOAID());
            // The timer field is a nanoTime string, so it differs on every call.
            jsonObject.put("timer", "" + System.nanoTime());
            jsonObject.put("phoneid", getUserId());
            jsonObject.put("udid", getUserId());
            jsonObject.put("tdid", getUserId());
            jsonObject.put("report", "0:0:0:0:-1:0");
            jsonObject.put("sdk_version", 2);
            return jsonObject.toString();
        } catch (Throwable e) {
        }
        return "";
    }


    /**
     * Shared by the ad, QR and dialog code. It is set by setOwnerActivity and prealoadVideoAd, or
     * from ActivityUtil.currentActivity() when empty.
     */
    private static Activity activity;
    /**
     * Time of the last accepted security() call. Starting at 0 lets the first call through.
     */
    private static long securityTime = 0;

    /**
     * A call within 4444 ms of the last accepted one is dropped: calls at 0 ms and 3000 ms run
     * only the first, and one at 5000 ms runs again. An accepted call gathers tokens on a
     * background thread, then registers a SECURITY action with a 4444 ms limit. The failure
     * callback of that action posts MSG_SECURITY, which makes mainHandler run sendSecurity.
     */
    public void security(boolean needAli, boolean needMetaSec, boolean needAnSky) {
        if (System.currentTimeMillis() - securityTime < 4444) {
            return;
        }
        securityTime = System.currentTimeMillis();
        DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (needAli) {
                        SecurityToken aliRiskInfo = SecurityDevice.getInstance().getDeviceToken();
                        // The device token is stored only when its code is 10000, so other codes
                        // leave the previous token in the store.
                        if (aliRiskInfo != null && 10000 == aliRiskInfo.code) {
                            JkLogger.e("阿里 --->" + aliRiskInfo.code);
                            JHMMKVUtils.setKVValue(JkConfig.ALI_DEVICE_TOKEN, aliRiskInfo.token);
                        }
                        SecuritySession securitySession = SecurityDevice.getInstance().getSession();
                        if (securitySession != null) {
                            JHMMKVUtils.setKVValue(JkConfig.ALI_SESSION_CODE, securitySession.code);
                            JHMMKVUtils.setKVValue(JkConfig.ALI_SESSION_SESSION, securitySession.session);
                        }
                    }
                    // Re-running AppLog and MSConfig setup lets the observer deliver ids again for
                    // a new register report.
                    if (needMetaSec) {
                        initAppLog(JKAppUtils.getApplication());
                        initMetaSec(JKAppUtils.getApplication());
                    }
                    // Without a client ip from setClientIp, the anSky step is skipped.
                    if (needAnSky && !JKUtils.isEmpty(getClientIp())) {
                        // The old id is cleared first, so an earlier token is not left behind if
                        // this request fails or returns another code.
                        JHMMKVUtils.setKVValue(JkConfig.ANSKY_DEVICEID, "");
                        RiskControlEngine.getToken(new RiskRequestParams.Builder()
                                        .setIp(getClientIp())
                                        .setScene(1)
                                        .setTimeout(15000)
                                        .build(),
                                new RiskCallBack() {
                                    @Override
                                    public void onFinish(RiskInfo info) {
                                        int resultCode = info.getResultCode();
                                        String token = info.getToken();
                                        JkLogger.e("安天 --->" + resultCode);
                                        // Only result code 1100 stores the token, and any other
                                        // code leaves the key empty.
                                        if (resultCode == 1100) {
                                            JHMMKVUtils.setKVValue(JkConfig.ANSKY_DEVICEID, token);
                                        }
                                    }
                                });
                    }

                    //4444ms 后执行 onActionFailed
                    MainMessageHandler.getInstance().handleActionStart("SECURITY", MainMessageHandler.OUT_OF_DATE_4444, new IActionCallback() {
                        @Override
                        public void onActionFailed() {
                            // The report is sent from this timeout path, after the token requests
                            // started above have had time to finish.
                            mainHandler.sendEmptyMessage(MSG_SECURITY);
                        }
                    });


                } catch (Throwable e) {

                }
            }
        });

    }

    /**
     * Makes the given activity the shared owner and queues preloads for the three placements that
     * isVideoAdReady and showVideoAd check.
     */
    public void prealoadVideoAd(Activity ownerActivity) {
        activity = ownerActivity;
        JHADSdk.get().addPreload(ownerActivity, Constants.ADID_VIDEO1);
        JHADSdk.get().addPreload(ownerActivity, Constants.ADID_INTERSTITIAL);
        JHADSdk.get().addPreload(ownerActivity, Constants.ADID_VIDEO2);
    }


    /**
     * Removes every pending message and callback, including a delayed MSG_GEN_PIC. Background
     * tasks and ad listeners already running are not cancelled and may still post new messages.
     */
    public void destoryGameSDK() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }


}

/*
 * Tracks named pending actions, each with a timeout. handleActionStart stores a callback under a
 * name and posts a delayed timeout message to a background HandlerThread. If handleActionDone
 * comes first, the entry and its timeout are removed. Otherwise the timeout calls onActionFailed
 * on that background thread and then clears the entry the same way. All work goes through the
 * single lazily created instance.
 */
package com.android.game.executor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class MainMessageHandler {

    private static final String ACTION_NAME = "action_name";
    /**
     * Delays are in milliseconds because they are passed straight to sendMessageDelayed, so 3333
     * means about 3.3 seconds.
     */
    public static final long OUT_OF_DATE_3333 = 3333;
    public static final long OUT_OF_DATE_4444 = 4444;
    public static final long OUT_OF_DATE_20000 = 20000;

    private static final int MSG_TIME_OUT = 1;

    private static final int MSG_ACTION_DONE = 3;

    private static MainMessageHandler sInstance;

    private Handler handler;
    /**
     * Keyed by action name; the presence of an entry is what marks an action as pending.
     */
    private ConcurrentHashMap<String,IActionCallback> map = new ConcurrentHashMap<>();
    private MainMessageHandler() {
        HandlerThread handlerThread = new HandlerThread("actionMsg");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
    }

    /**
     * The first call creates the instance and starts the "actionMsg" thread; later calls reuse
     * both.
     */
    public static MainMessageHandler getInstance() {
        if (sInstance == null) {
            synchronized (MainMessageHandler.class){
                if (sInstance == null) {
                    sInstance =new MainMessageHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs on the "actionMsg" thread. Any exception thrown by the callback is swallowed here.
     */
    private void handleMsg(Message msg) {
        try {
            Bundle bd = msg.getData();
            String actionName = bd.getString(ACTION_NAME);
            switch (msg.what) {
                case MSG_TIME_OUT:
                    //超时处理
                    IActionCallback actionCallback = map.get(actionName);
                    actionCallback.onActionFailed();
                    // Removes the entry, so the same name can be started again after a timeout.
                    handleActionDone(actionName);
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Removing the entry lets the same action name be started again, and its pending timeout is
     * cancelled with it. Returns whether the action was still pending.
     */
    public boolean handleActionDone(String actionName){
        IActionCallback actionCallback = map.remove(actionName);
        if (actionCallback != null) {
            // removeMessages matches on msg.obj, which handleActionStart sets to this callback, so
            // this action's timeout is dropped.
            handler.removeMessages(MSG_TIME_OUT, actionCallback);
        }
        return actionCallback != null;
    }

    public void handleActionStart(String actionName,long outOfDateTime,IActionCallback actionCallback) {
        // A start for a name that is already pending is ignored. The first callback and its
        // original deadline stay. For example, starting "x" with 3333 and again 1000 ms later with
        // 20000 still fails the first callback at 3333 ms.
        if (!map.containsKey(actionName)){
            map.put(actionName, actionCallback);
            final Message msg = Message.obtain();
            msg.what = MSG_TIME_OUT;
            msg.obj = actionCallback;
            final Bundle bd = new Bundle();
            bd.putString(ACTION_NAME, actionName);
            msg.setData(bd);
            handler.sendMessageDelayed(msg, outOfDateTime);
        }
    }
}

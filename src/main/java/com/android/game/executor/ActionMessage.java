/*
 * Builds a Message taken from Android's global pool, setting only what and obj.
 */
package com.android.game.executor;

import android.os.Message;

public class ActionMessage {

    public static Message obtainMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}

// Stand-in for the Umeng common SDK: getOaid answers, on the main looper, with a UUID-shaped id
// made from the package name and ANDROID_ID.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import standin.Ids;

public class UMConfigure {

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String hex = Ids.md5(context.getPackageName() + androidId);
        final String oaid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16)
                + "-" + hex.substring(16, 20) + "-" + hex.substring(20);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
    }
}

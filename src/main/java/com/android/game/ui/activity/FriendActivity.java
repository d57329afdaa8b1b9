/*
 * Shows the invite QR bitmap held by GameSDK full width in an activity with no layout file.
 */
package com.android.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.game.GameSDK;

/**
 * Shows the invite QR image that GameSDK made.
 */
public class FriendActivity extends Activity {

    public static void intentTo(Context context) {
        // Always adds NEW_TASK, so any context, including the Application, can open this screen.
        context.startActivity(new Intent(context, FriendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请好友");
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // The bitmap is read once when the screen opens; a null one leaves the view empty.
        imageView.setImageBitmap(GameSDK.INSTANCE().getQrCodeBitmap());
        setContentView(imageView);
    }
}

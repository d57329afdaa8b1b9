/*
 * Builds the player info screen in code, with no layout file: a vertical list holding a round
 * WeChat head, then text lines for nickname, invite code and version. The head and name come from
 * GameSDK, and the invite code comes from MMKV under JkConfig.USER_CODE.
 */
package com.android.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.game.GameSDK;
import com.android.game.constants.JkConfig;
import com.android.game.utils.JKUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;

/**
 * The player's info: WeChat head and name, invite code and app version.
 */
public class SettingActivity extends Activity {

    public static void intentTo(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 48 px at density 3; it is reused as the unit for the head
        // size.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView head = new ImageView(this);
        // The head is four paddings square, 64 dp, for example 192 px at density 3.
        layout.addView(head, new LinearLayout.LayoutParams(4 * padding, 4 * padding));
        String headUrl = GameSDK.INSTANCE().getWXHead();
        // With no head URL the image is never loaded, so the top of the list stays blank.
        if (!JKUtils.isEmpty(headUrl)) {
            // Glide is tied to this activity, and CircleCrop trims the picture to a circle.
            Glide.with(this).load(headUrl).apply(new RequestOptions().transform(new CircleCrop())).into(head);
        }
        String name = GameSDK.INSTANCE().getWXName();
        // Shows "未绑定" when the name is null or empty.
        addLine(layout, "微信昵称：" + (JKUtils.isEmpty(name) ? "未绑定" : name));
        // An empty default leaves the label with nothing after it when no code is stored.
        addLine(layout, "邀请码：" + JHMMKVUtils.getKVString(JkConfig.USER_CODE, ""));
        addLine(layout, "版本：" + GameSDK.INSTANCE().getAppVN());
        setContentView(layout);
    }

    /**
     * Each line goes below the last one, so the text appears in the order of the calls.
     */
    private void addLine(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
    }
}

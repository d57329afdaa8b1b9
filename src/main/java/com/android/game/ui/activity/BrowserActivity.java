/*
 * Opens a page in an in-app WebView under the title given to intentTo. Title and URL travel as
 * intent extras that onCreate reads back.
 */
package com.android.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page (the policy pages) under its title.
 */
public class BrowserActivity extends Activity {

    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra("title", title)
                .putExtra("url", url);
        // A non-Activity context such as the Application can only start an activity in a new task;
        // an Activity caller keeps the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // String.valueOf turns a missing url extra into the text "null", so loadUrl never gets
        // null.
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("url")));
    }
}

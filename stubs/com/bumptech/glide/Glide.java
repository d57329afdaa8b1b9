// Stand-in for the Glide image loader: with(activity).load(url).apply(options).into(view) fetches
// the image over HTTP off the main thread, decodes it, applies the options and sets it on the view.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    private String url;
    private RequestOptions options;

    /**
     * The activity is ignored here, so loads are not tied to its lifecycle as they are in Glide.
     */
    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Each call downloads the image anew with no memory or disk cache, unlike Glide.
     */
    public void into(final ImageView view) {
        final String url = this.url;
        final RequestOptions options = this.options;
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                byte[] bytes;
                try (InputStream in = connection.getInputStream()) {
                    bytes = in.readAllBytes();
                } finally {
                    connection.disconnect();
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                final Bitmap result = options == null ? bitmap : options.transformBitmap(bitmap);
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(result));
            } catch (Exception e) {
                Log.w(TAG, "load failed: " + url, e);
            }
        });
    }
}

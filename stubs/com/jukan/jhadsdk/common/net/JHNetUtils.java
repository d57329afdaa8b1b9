// Stand-in for the JH ad SDK's HTTP client: a JSON POST off the main thread, answered on the main thread.
package com.jukan.jhadsdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.jukan.jhadsdk.common.net.callback.IJkHttpCallback;
import com.jukan.jhadsdk.common.utils.DefaultExecutorSupplier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JHNetUtils {
    private static final JHNetUtils INSTANCE = new JHNetUtils();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JHNetUtils getInstance() {
        return INSTANCE;
    }

    public void post(final String url, final Map<String, String> headers, final String body, final IJkHttpCallback cb) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (headers != null) {
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            conn.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        result = read(conn.getInputStream());
                        error = null;
                    } else {
                        error = "HTTP " + code;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                }
                if (cb == null) {
                    return;
                }
                final String ok = result;
                final String failed = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failed == null) {
                            cb.onReqSuccess(ok);
                        } else {
                            cb.onReqFailed(failed);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

// Stand-in for the mPaaS mobile gateway RPC: a proxy that posts each request's _requestBody to the
// gateway (rpc.gateway in assets/server.properties) with the method name as the operation type,
// and turns the reply into the method's return type.
package com.mpaas.mgs.adapter.api;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MPRpc {

    public static <T> T getRpcProxy(final Class<T> clazz) {
        Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object self, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return self == args[0];
                        case "hashCode":
                            return System.identityHashCode(self);
                        default:
                            return "MPRpc proxy of " + clazz.getName();
                    }
                }
                try {
                    Object req = args[0];
                    JSONObject body = (JSONObject) req.getClass().getField("_requestBody").get(req);
                    String reply = post(method.getName(), body.toJSONString());
                    if (method.getReturnType() == String.class) {
                        return reply;
                    }
                    return new Gson().fromJson(reply, method.getGenericReturnType());
                } catch (RpcException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RpcException(method.getName() + " failed: " + e, e);
                }
            }
        });
        return clazz.cast(proxy);
    }

    private static String post(String operationType, String json) throws Exception {
        Properties props = new Properties();
        try (InputStream in = QuinoxlessFramework.getApplication().getAssets().open("server.properties")) {
            props.load(in);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(props.getProperty("rpc.gateway")).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("Operation-Type", operationType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        if (code != 200) {
            conn.disconnect();
            throw new RpcException(operationType + " failed: HTTP " + code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}

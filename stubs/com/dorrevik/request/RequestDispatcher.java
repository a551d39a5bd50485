/*
 * Each dispatch starts its own thread, and both the result and any error reach the listeners on
 * the main looper.
 */
package com.dorrevik.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the Dorrevik plugin loader's request queue: runs the GET on a worker, copies the
 * JSON reply into the fields of a new T and answers on the main thread; any failure goes to
 * onError.
 */
public class RequestDispatcher {

    public static <T> void dispatch(Context context, final TypedRequest<T> request) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final T result = parse(new JSONObject(get(request.url)), request.type);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.responseListener.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.errorListener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Fills int, long and boolean fields by type and every other field with the JSON string,
     * skipping static fields and absent keys; T needs a no-argument constructor it can reach.
     */
    static <T> T parse(JSONObject json, Class<T> type) throws Exception {
        T result = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> t = field.getType();
            if (t == int.class) {
                field.setInt(result, json.getInt(field.getName()));
            } else if (t == long.class) {
                field.setLong(result, json.getLong(field.getName()));
            } else if (t == boolean.class) {
                field.setBoolean(result, json.getBoolean(field.getName()));
            } else {
                field.set(result, json.getString(field.getName()));
            }
        }
        return result;
    }
}

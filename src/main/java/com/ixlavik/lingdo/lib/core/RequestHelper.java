/*
 * Talks to the game platform's server over HTTP. request runs on the SDK's executor: it sends
 * the params (as the query of a GET, as a form body otherwise), reads the JSON answer into a new
 * object of the given class, public field by field, and hands it to the callback on the main
 * thread. A url that is not absolute is taken from ServerUrls.BASE_URL. The flags are the
 * caller's request options; none of them changes how the request is sent here.
 */
package com.ixlavik.lingdo.lib.core;

import android.os.Handler;
import android.os.Looper;

import com.ixlavik.lingdo.lib.net.ServerUrls;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestHelper {

    private static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }

    public static void request(final String method, final String url, final Map<String, ?> params, int flags, final Class<?> type, final RequestCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = parse(type, send(method, url, params));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestError(e.toString()));
                        }
                    });
                }
            }
        });
    }

    /** Sends one request on the calling thread and returns the server's JSON answer. */
    public static JSONObject send(String method, String url, Map<String, ?> params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        String address = url.startsWith("http") ? url : ServerUrls.BASE_URL + url;
        boolean get = "GET".equals(method);
        if (get && query.length() > 0) {
            address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (!get) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.toString().getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
        String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
        if (status >= 300) {
            throw new IOException("HTTP " + status + ": " + body);
        }
        return new JSONObject(body);
    }

    /** A new object of the type, each public field taken from the answer's value of that name. */
    public static <T> T parse(Class<T> type, JSONObject json) throws Exception {
        T object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (fieldType == int.class) {
                field.setInt(object, json.getInt(name));
            } else if (fieldType == long.class) {
                field.setLong(object, json.getLong(name));
            } else if (fieldType == String.class) {
                field.set(object, json.getString(name));
            } else {
                field.set(object, parse(fieldType, json.getJSONObject(name)));
            }
        }
        return object;
    }
}

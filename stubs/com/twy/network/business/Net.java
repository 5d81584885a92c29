/* Stand-in for the com.twy.network library (not served): a small Retrofit-like client over OkHttp 4.
 * create(IServices.class) gives a proxy whose methods return an Observable holding the request, with the URL taken
 * from baseUrl at the moment the method is called; startRequestData sends it on a background thread and calls the
 * listener back on the main thread. */
package com.twy.network.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.twy.network.interfaces.Converter;
import com.twy.network.interfaces.GET;
import com.twy.network.interfaces.Headers;
import com.twy.network.interfaces.OnRecvDataListener;
import com.twy.network.interfaces.POST;
import com.twy.network.interfaces.Query;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Net {

    private static final String TAG = "Net";
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService WORKERS = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "Net-" + THREADS.incrementAndGet());
                t.setDaemon(true);
                return t;
            });

    private static Net instance;

    /** Base of every relative URL; callers overwrite it with the full URL before a bare @GET call. */
    public String baseUrl;
    private Converter.Factory converterFactory;
    private OkHttpClient client;

    private Net() {
        client = newClient(new ArrayList<Interceptor>());
    }

    public static synchronized Net getInstance() {
        if (instance == null) {
            instance = new Net();
        }
        return instance;
    }

    private static OkHttpClient newClient(List<Interceptor> interceptors) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        for (Interceptor i : interceptors) {
            b.addInterceptor(i);
        }
        return b.build();
    }

    public static class Builder {
        private String baseUrl;
        private Converter.Factory factory;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setConverterFactory(Converter.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Configures the shared Net (the one getInstance() returns) and returns it. A baseUrl that a caller already
         * wrote into the shared Net is kept, so a URL set just before the first service call is not lost.
         */
        public Net build() {
            Net net = getInstance();
            synchronized (net) {
                if (net.baseUrl == null) {
                    net.baseUrl = baseUrl;
                }
                net.converterFactory = factory;
                net.client = newClient(interceptors);
            }
            return net;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                return toObservable(method, args);
            }
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    private Observable<Object> toObservable(Method method, Object[] args) throws UnsupportedEncodingException {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalStateException(method.getName() + " has neither @GET nor @POST");
        }
        String httpMethod = get != null ? "GET" : "POST";
        String value = get != null ? get.value() : post.value();
        String url = value.startsWith("http") ? value : (baseUrl == null ? "" : baseUrl) + value;

        Map<String, String> headers = new LinkedHashMap<>();
        Headers h = method.getAnnotation(Headers.class);
        if (h != null) {
            for (String entry : h.value()) {
                int colon = entry.indexOf(':');
                if (colon > 0) {
                    headers.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
                }
            }
        }

        StringBuilder params = new StringBuilder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Query && args[i] != null) {
                    Query q = (Query) a;
                    String v = String.valueOf(args[i]);
                    if (q.encoded()) {
                        v = URLEncoder.encode(v, "UTF-8");
                    }
                    if (params.length() > 0) {
                        params.append('&');
                    }
                    params.append(q.value()).append('=').append(v);
                }
            }
        }
        String formBody = null;
        if (params.length() > 0) {
            if (get != null) {
                url += (url.contains("?") ? "&" : "?") + params;
            } else {
                formBody = params.toString();
            }
        }

        Type type = String.class;
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return new Observable<>(httpMethod, url, headers, formBody, type);
    }

    @SuppressWarnings("rawtypes")
    public static void startRequestData(Observable observable, OnRecvDataListener listener) {
        startRequestData(null, observable, listener);
    }

    /** With an activity, callbacks are dropped once it has been destroyed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void startRequestData(AppCompatActivity activity, Observable observable, OnRecvDataListener listener) {
        final Net net = getInstance();
        final Observable<?> request = observable;
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            Object data = null;
            Exception error = null;
            try {
                data = net.execute(request);
            } catch (Exception e) {
                error = e;
            }
            final Object result = data;
            final Exception failure = error;
            main.post(() -> {
                if (isGone(activity)) {
                    Log.i(TAG, "dropped callbacks of " + request + ": activity destroyed");
                    return;
                }
                if (failure == null) {
                    listener.onStart();
                    listener.onRecvData(result);
                } else {
                    Log.w(TAG, request + " failed: " + failure);
                    listener.onError(failure);
                }
                listener.onComplate();
            });
        });
    }

    private static boolean isGone(Activity activity) {
        return activity != null && activity.isDestroyed();
    }

    private Object execute(Observable<?> observable) throws Exception {
        OkHttpClient http;
        Converter.Factory factory;
        synchronized (this) {
            http = client;
            factory = converterFactory;
        }
        Request.Builder rb = new Request.Builder().url(observable.url);
        for (Map.Entry<String, String> e : observable.headers.entrySet()) {
            rb.addHeader(e.getKey(), e.getValue());
        }
        boolean isPost = "POST".equals(observable.method);
        if (isPost) {
            rb.post(RequestBody.create(observable.formBody == null ? "" : observable.formBody, FORM));
        } else {
            rb.get();
        }
        String text;
        try (Response response = http.newCall(rb.build()).execute()) {
            if (isPost && !response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + observable.url);
            }
            ResponseBody body = response.body();
            text = body == null ? null : body.string();
        }
        if (text == null || text.isEmpty()) {
            throw new IOException("Empty response body from " + observable.url);
        }
        Object converted = text;
        if (factory != null) {
            Converter<String, ?> converter = factory.responseBodyConverter(observable.type);
            if (converter != null) {
                converted = converter.convert(text);
            }
        }
        if (converted == null) {
            throw new IOException("Response from " + observable.url + " converted to null");
        }
        return converted;
    }
}

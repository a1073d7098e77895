/*
 * Builds the single OkHttpClient and the Retrofit service implementations the app's network code
 * calls. getOkHttpClient creates the client once with a 20 MB disk cache, timeouts and a logging
 * interceptor; createRetrofit wraps it in a Retrofit with a Gson converter and an RxJava 2
 * adapter; each getter creates its service on first call and keeps it in a static field. The
 * interceptors declared here rewrite Cache-Control on requests or responses according to whether
 * the device has a network, and HttpLogger gathers one exchange's log lines into a single entry.
 */
package com.selnelor.iparty.model.network;

import android.os.Build;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jude.utils.JUtils;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.utils.NetUtils;
import com.selnelor.iparty.utils.StorageUtils;
import com.selnelor.iparty.utils.crash.JsonFormatter;
import com.selnelor.iparty.utils.crash.LogHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.schedulers.Schedulers;

public class NetworkClient {

    private static final int TIMEOUT_CONNECT = 1;
    /**
     * 60 * 60 * 24 * 7 = 604800, the number of seconds in seven days.
     */
    private static final int TIMEOUT_DISCONNECT = 60 * 60 * 24 * 7;
    /**
     * Used in getOkHttpClient as the connect timeout in seconds; the read timeout below is used
     * the same way.
     */
    private static final long SESSION_TIME_OUT_SECONDS = 15;
    private static final long READ_TIME_OUT_SECONDS = 20;
    //设置缓存文件大小为20M
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 20;

    /**
     * Created lazily by getOkHttpClient and shared by every Retrofit built in createRetrofit, so
     * all services use one disk cache and one connection pool.
     */
    private static OkHttpClient okHttpClient = null;
    /**
     * Works on the network response: when the server's Cache-Control is missing or forbids or
     * limits reuse, the header is replaced so OkHttp's cache may store the reply and serve it for
     * 5000 seconds, about 83 minutes.
     */
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            String cacheControl = originalResponse.header("Cache-Control");
            // Substring checks: a header of "no-cache, private" matches and is replaced, while
            // "max-age=60" matches none of these tests and is passed through unchanged.
            if (cacheControl == null
                    || cacheControl.contains("no-store")
                    || cacheControl.contains("no-cache")
                    || cacheControl.contains("must-revalidate")
                    || cacheControl.contains("max-age=0")
                    || cacheControl.contains("max-age = 1")) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=5000")
                        .build();
            }
            return originalResponse;
        }
    };
    /**
     * Changes only the outgoing request: with no network it sets FORCE_CACHE, which is
     * only-if-cached with no staleness limit, so OkHttp answers from the cache or, with nothing
     * cached, returns a 504 response without contacting the server.
     */
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR_OFFLINE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!JUtils.isNetWorkAvilable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            return chain.proceed(request);
        }
    };
    /**
     * Allows a cached reply at most 7 seconds past its expiry and never goes to the network.
     */
    public static final CacheControl FORCE_CACHE1 = new CacheControl.Builder()
            .onlyIfCached()
            .maxStale(7, TimeUnit.SECONDS)
            .build();

    /**
     * Offline it forces the request to the cache, then sets the response's Cache-Control to the
     * request's own directives when online or to FORCE_CACHE's when offline. Connectivity is read
     * again after proceed, so a change during the call decides which header the response gets.
     */
    private static final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            if (!JUtils.isNetWorkAvilable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);
            Response newResponse;

            if (JUtils.isNetWorkAvilable()) {
                String cacheControl = request.cacheControl().toString();
                newResponse = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .build();
            } else {
                newResponse = response.newBuilder()
                        .header("Cache-Control", CacheControl.FORCE_CACHE.toString())
                        .build();
            }

            return newResponse;
        }
    };

    /**
     * Rebuilds every request: offline it asks for the cache only, accepting up to 1209600 seconds
     * (1209600 / 86400 = 14 days) of staleness; online it forces the network and adds max-age=60;
     * in both cases it adds User-Agent, form Content-Type and Accept headers.
     */
    public static class BaseInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            if (!JUtils.isNetWorkAvilable()) {
                // 无网络访问 强制从缓存读取
                builder.cacheControl(CacheControl.FORCE_CACHE)
                        .url(chain.request().url())
                        .build();
            } else {
                // 有网络 从网络读取
                builder.cacheControl(CacheControl.FORCE_NETWORK)
                        .url(chain.request().url())
                        .build();
            }
            builder.addHeader("User-Agent", "iparty/ (android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ")")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Accept", "*/*")
                    .build();

            if (JUtils.isNetWorkAvilable()) {
                //有网络,设置缓存开关,交给响应确定是否要存
                //有效时间1m
                builder
                        .removeHeader("Pragma")
                        .addHeader("Cache-Control", "public, max-age=" + 60)
                        .build();
            } else {
                //无网络,获取缓存时间(14天)
                int maxStale = 1209600;
                builder
                        .removeHeader("Pragma")
                        .addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            // The builder is changed in place by each call above, so this build carries every
            // header and cache setting added to it.
            Request requestBuilder = builder.build();
            Response originalResponse = chain.proceed(requestBuilder);
            return originalResponse;
        }
    }

    /**
     * Adds only User-Agent and Accept and leaves caching to the request and server headers.
     */
    static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request =
                    chain.request().newBuilder()
                            .addHeader("User-Agent", "iparty/ (android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ")")
                            .addHeader("Accept", "*/*")
                            .build();
            return chain.proceed(request);
        }
    }

    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            int networkState = NetUtils.getNetworkState(XApp.getInstance());
            // 0: 无网络
            if (networkState == NetUtils.NETWORK_NONE) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            switch (networkState) {
                case NetUtils.NETWORK_NONE:
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                            .build();
                case NetUtils.NETWORK_WIFI:
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "public, max-age=" + 0)
                            .build();
                case NetUtils.NETWORK_MOBILE:
                    return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "public, max-age=" + 60)
                            .build();
                default:
                    throw new IllegalStateException("network state  is Erro!");
            }
        }
    };

    private static APIService mAPIservice = null;
    private static TopicService mTopicService = null;
    private static PartyAPIService mPartyAPIService = null;
    private static FriendAPIService friendAPIService = null;
    private static LoversService loversService = null;

    /**
     * Returns the shared client, building it on first call: the cache lives in an http directory
     * from StorageUtils and holds up to 20 * 1024 * 1024 = 20971520 bytes, and writes time out
     * after 30 * 1000 ms, which is 30 seconds.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // 配置缓存目录
            File cacheDir = StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "http");
            Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .cache(cache)
                    .connectTimeout(SESSION_TIME_OUT_SECONDS, TimeUnit.SECONDS) // 连接超时
                    .readTimeout(READ_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)       // 写超时
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Keeps one buffer across calls: a line starting with "--> POST" clears it, JSON object or
     * array lines are pretty-printed before appending, and a line starting with "<-- END HTTP"
     * sends the whole buffer to LogHelper as one entry. Any exception is caught and printed, so a
     * logging failure does not break the request.
     */
    private static class HttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder mMessage = new StringBuilder();

        @Override
        public void log(String message) {
            try {
                if (message.startsWith("--> POST")) {
                    mMessage.setLength(0);
                }
                // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
                if ((message.startsWith("{") && message.endsWith("}"))
                        || (message.startsWith("[") && message.endsWith("]"))) {
                    message = JsonFormatter.format(message);
                }
                mMessage.append(message.concat("\n"));
                // 响应结束，打印整条日志
                if (message.startsWith("<-- END HTTP")) {
                    LogHelper.log(mMessage.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Makes a new Retrofit on each call, but all of them share the client from getOkHttpClient.
     * The base URL comes from the iparty.api system property with a built-in fallback, and
     * Retrofit rejects a base URL that does not end in a slash. Observables from the services
     * subscribe on the io scheduler.
     */
    private static Retrofit createRetrofit() {
        // 序列化时跳过 ModelAdapter 类型的字段
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy[]{new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Uses equals, so only fields declared exactly as ModelAdapter are skipped, in
                // both serializing and parsing; fields typed as a subclass are kept.
                return f.getDeclaredClass().equals(ModelAdapter.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }}).create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("iparty.api", "http://api.example/app/"))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        return retrofit;
    }

    /**
     * Builds the APIService on first call and returns the same instance afterwards; the other
     * service getters below follow the same pattern.
     */
    public static APIService getAPIservice() {
        if (mAPIservice == null) {
            mAPIservice = createRetrofit().create(APIService.class);
        }
        return mAPIservice;
    }

    public static TopicService getTopicService() {
        if (mTopicService == null) {
            mTopicService = createRetrofit().create(TopicService.class);
        }
        return mTopicService;
    }

    public static PartyAPIService getPartyAPIService() {
        if (mPartyAPIService == null) {
            mPartyAPIService = createRetrofit().create(PartyAPIService.class);
        }
        return mPartyAPIService;
    }

    public static FriendAPIService getFriendAPIService() {
        if (friendAPIService == null) {
            friendAPIService = createRetrofit().create(FriendAPIService.class);
        }
        return friendAPIService;
    }

    public static LoversService getLoversService() {
        if (loversService == null) {
            loversService = createRetrofit().create(LoversService.class);
        }
        return loversService;
    }
}

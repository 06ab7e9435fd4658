package com.jaltator.teacherapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.jaltator.teacherapp.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The older Retrofit client (bus tracking, the form attendance call). Same server, Gson and RxJava 1
 * adapter as ApiClientNew; the JVM property base_url, when set, replaces BuildConfig.BASE_URL.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Synchronized so two threads never build two clients. The base URL is read on the first call
     * only; later changes to the property are ignored.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(System.getProperty("base_url", BuildConfig.BASE_URL));
        }
        return retrofit;
    }

    /**
     * Shared with ApiClientNew so both clients get the same 60-second connect, read and write
     * timeouts, converter and adapter.
     */
    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so it must be usable wherever getClient first runs.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Call callbacks run on the main thread, as Retrofit does on a device
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}

package com.jaltator.teacherapp.retrofit;

import com.jaltator.teacherapp.BuildConfig;

import retrofit2.Retrofit;

/**
 * Retrofit client for the school's REST API at BuildConfig.BASE_URL; the JVM property base_url,
 * when set, points it elsewhere. Built once and shared.
 */
public class ApiClientNew {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // A second instance, built like ApiClient's but not shared with it; the property is
            // read on the first call only.
            retrofit = ApiClient.build(System.getProperty("base_url", BuildConfig.BASE_URL));
        }
        return retrofit;
    }
}

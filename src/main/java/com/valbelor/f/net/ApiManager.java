/*
 * Keeps one lazily created ApiManager and builds a Retrofit instance on request. Its calls go
 * through an OkHttp client with a MyInterceptor step and a 5-second limit on connect, read and
 * write. Replies are converted with Gson and returned as RxJava 2 types, so service interfaces
 * such as UrlConstant can be created from it.
 */
package com.valbelor.f.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    /**
     * The base URL comes from the system property feedback.api, with a built-in default. Retrofit
     * needs it to end with a slash so that relative endpoint paths resolve.
     */
    private String API_BASE = System.getProperty("feedback.api", "http://api.example/");
    private static ApiManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Each call builds a new client and Retrofit object, so no connection pool is shared between
     * callers.
     */
    public Retrofit getApi() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new MyInterceptor())
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(API_BASE)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}

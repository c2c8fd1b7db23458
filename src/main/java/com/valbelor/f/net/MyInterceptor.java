package com.valbelor.f.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each API request and the status it gets back.
 */
public class MyInterceptor implements Interceptor {
    private static final String TAG = "MyInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url());
        return response;
    }
}

/*
 * Builds one shared Retrofit client for ApiService on first use and hands that same instance to
 * every caller.
 */
package com.ixneren.dxkt.component;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitSingleton {
    private static RetrofitSingleton instance;
    private final ApiService apiService;

    private RetrofitSingleton() {
        // The base URL comes from the api.base.url system property. Without it, a local address on
        // port api.port is used, with 18080 by default. Retrofit requires the URL to end in "/".
        String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:" + System.getProperty("api.port", "18080") + "/");
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        // The RxJava2 adapter lets ApiService methods return Observable, and the Gson converter
        // fills the reply beans.
        apiService = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot build two clients.
     */
    public static synchronized RetrofitSingleton getInstance() {
        if (instance == null) {
            instance = new RetrofitSingleton();
        }
        return instance;
    }

    public ApiService getsApiService() {
        return apiService;
    }
}

/*
 * Holds one OkHttpClient and one Retrofit, built together on the first getInstance call and shared
 * after that. Every request passes through a network interceptor that attaches the current user's
 * token, and through a logger that records full bodies.
 */
package com.aldalix.dasheng.utils.remote;

import android.text.TextUtils;

import com.aldalix.dasheng.data.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    private static final String TAG = "RemoteHelper";
    /**
     * volatile makes a second thread see a fully built instance once the reference is set, which
     * the unlocked first check depends on.
     */
    private static volatile RetrofitManager instance = null;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private RetrofitManager() {
        // The token is read again on each request, so a login or logout applies without rebuilding
        // the client. The logger is an application interceptor, so it runs before this network
        // interceptor and logs requests without the token header.
        okHttpClient = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder newReqest = chain.request().newBuilder();
                //传token
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getToken())) {
                    newReqest.addHeader("token", UserManager.getInstance().getUserInfo().getToken());
                }
                Response originalResponse = chain.proceed(newReqest.build());
                return originalResponse;
            }
        }).addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        // Retrofit requires the base URL to end in "/", so a dasheng.api.url value without one
        // makes this constructor throw.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("dasheng.api.url", "https://api.example/"))
                .build();

    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                // The second check under the lock stops two threads that both saw null from
                // building two clients.
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

/*
 * get() returns one cached Retrofit and compares HttpApiBase.getBaseUrl() against the address it
 * was built for on every call. When the address differs, a new OkHttpClient and Retrofit are built
 * and replace the cache. Replies are converted with the shared Gson, and calls are adapted by
 * BeingCallAdapterFactory.
 */
package com.zenvivio.learn.base.http.retrofit;

import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.net.HttpApiBase;
import com.zenvivio.learn.net.callback.BeingCallAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the server address of HttpApiBase, rebuilt when that address changes. Every request
 * carries the login token and the user agent that HttpApiBase holds.
 */
public class RetrofitManager {

    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    public static synchronized Retrofit get() {
        String baseUrl = HttpApiBase.getBaseUrl();
        // The instance is built on the first call and again whenever the address changes. The
        // method is synchronized, so two threads never build at once.
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            // The interceptor reads the token and user agent for each request, not when the client
            // is built. A token set after login therefore reaches later requests without a
            // rebuild.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header(HttpApiBase.HEADER_TOKEN, HttpApiBase.getToken())
                            .header("User-Agent", HttpApiBase.getUserAgent())
                            .build()))
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonManager.getGson()))
                    .addCallAdapterFactory(new BeingCallAdapterFactory())
                    .build();
            // Recorded only after build() succeeds; if building throws, both fields stay as they
            // were.
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }
}

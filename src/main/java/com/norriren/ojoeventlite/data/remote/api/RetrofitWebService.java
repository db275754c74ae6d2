/*
 * Builds a new ApiInterface on every call, aimed at BASE_URL or at a given URL, with callbacks
 * delivered on the main thread.
 */
package com.norriren.ojoeventlite.data.remote.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebService {
    public static final String BASE_URL = "https://events.example/api/";
    // setting that points BASE_URL, and every URL under it, at another server
    public static final String API_SETTING = "ojoeventlite.api";

    public static ApiInterface getService() {
        return getService(BASE_URL);
    }

    public static ApiInterface getService(String url) {
        String api = System.getProperty(API_SETTING);
        // If the setting is S, the URL BASE_URL + "event/" becomes S + "event/"; a URL outside
        // BASE_URL is left as it is.
        if (api != null && url.startsWith(BASE_URL))
            url = api + url.substring(BASE_URL.length());
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", so both the given URL and any
        // substituted one must keep the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiInterface.class);
    }
}

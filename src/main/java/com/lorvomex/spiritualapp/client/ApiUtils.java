package com.lorvomex.spiritualapp.client;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService. BASE_URL is the setting that names the server: by default the stub
 * server on this machine, or the system property "spiritualapp.baseUrl" when set.
 */
public class ApiUtils {

    public static String BASE_URL = System.getProperty("spiritualapp.baseUrl", "http://127.0.0.1:8080/");

    public static APIService getAPIService() {
        // Callbacks run on the main thread, as Retrofit does on a phone.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}

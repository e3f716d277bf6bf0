package app.network;

import android.content.Context;

import com.google.gson.Gson;

import app.zalrevan.AppLogger;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Exposes a Retrofit-backed ApiService.
 */
public class ApiClient {

    public final ApiService api;

    public ApiClient(Context context) {
        Retrofit retrofit;
        // The Retrofit instance is built once and cached under the class lock, so every ApiClient
        // shares one OkHttp client. Its interceptor keeps the context of the first caller.
        synchronized (AppLogger.class) {
            if (AppLogger.retrofit == null) {
                // The base URL ends with a slash, so relative paths such as "verify/purchase" are
                // appended after its last segment.
                String baseUrl = "https://www.vault-app.example/api/";
                AppLogger.retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                        .client(new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor(context)).build())
                        .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
            }
            retrofit = AppLogger.retrofit;
        }
        // Each call on api goes through the proxy built from this Retrofit instance.
        api = retrofit.create(ApiService.class);
    }
}

/*
 * Builds the Retrofit interface for the backend API. One Retrofit instance is created the first
 * time any ApiClient is constructed, kept in a static field on AppLogger, and reused after that.
 * Creation runs under a lock on AppLogger's class, so concurrent constructors build it only once.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;

import app.ui.PrefsStore;
import app.zalrevan.AppLogger;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public final ApiService api;

    public ApiClient(Context context) {
        Retrofit retrofit;
        synchronized (AppLogger.class) {
            if (AppLogger.retrofit == null) {
                UserAgentInterceptor interceptor = new UserAgentInterceptor(context);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(interceptor);
                OkHttpClient okHttpClient = builder.build();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                String baseUrl = "https://www.vault-app.example/api/";
                // A setting, so that a run can point the app at a backend of its own.
                baseUrl = PrefsStore.getInstance(context).prefs.getString("api_url", baseUrl);
                retrofitBuilder.baseUrl(baseUrl);
                retrofitBuilder.client(okHttpClient);
                Gson gson = new Gson();
                GsonConverterFactory factory = GsonConverterFactory.create(gson);
                retrofitBuilder.addConverterFactory(factory);
                AppLogger.retrofit = retrofitBuilder.build();
            }
            retrofit = AppLogger.retrofit;
        }
        // Each ApiClient gets its own service proxy; only the Retrofit instance is shared.
        api = retrofit.create(ApiService.class);
    }
}

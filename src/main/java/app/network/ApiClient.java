package app.network;

import android.content.Context;

import com.google.gson.Gson;

import app.zalrevan.AppLogger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

import k.a0;

import okhttp3.OkHttpClient;

import retrofit2.Platform;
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
                UserAgentInterceptor interceptor = new UserAgentInterceptor(context);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.c.add(interceptor);
                OkHttpClient okHttpClient = new OkHttpClient(builder);

                Retrofit.Builder builder1 = new Retrofit.Builder();
                // The base URL ends with a slash, so relative paths such as "verify/purchase" are
                // appended after its last segment.
                String baseUrl = "https://www.vault-app.example/api/";
                builder1.baseUrl(baseUrl);
                builder1.callFactory = okHttpClient;
                Gson gson = new Gson();
                GsonConverterFactory factory = new GsonConverterFactory(gson);
                builder1.converterFactories.add(factory);
                AppLogger.retrofit = builder1.build();
            }
            retrofit = AppLogger.retrofit;
        }
        Objects.requireNonNull(retrofit);
        // service interface checks, then the proxy, as Retrofit creates a service
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(ApiService.class);
        // Walks ApiService and all its superinterfaces breadth-first. Any type parameters are
        // rejected.
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        // With eager validation, every non-default, non-static method is parsed now, so annotation
        // errors surface at construction instead of on first call.
        if (retrofit.validateEagerly) {
            Platform platform = Platform.PLATFORM;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(platform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }
        // Each call on api goes through the proxy handler built from this Retrofit instance.
        api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new a0(retrofit, ApiService.class));
    }
}

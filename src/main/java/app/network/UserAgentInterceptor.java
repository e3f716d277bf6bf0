package app.network;

import android.content.Context;

import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rebuilds each outgoing request so it carries the app's package name as User-Agent, keeping its
 * url, method, body and tags.
 */
public final class UserAgentInterceptor implements Interceptor {

    public final Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Context ctx = this.context;
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        LinkedHashMap tags;
        Headers.Builder headersBuilder;
        tags = new LinkedHashMap();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        Map tagsCopy;
        // Tags are copied into a fresh map so the new request never shares the original's map.
        if (request.tags.isEmpty()) {
            tagsCopy = new LinkedHashMap();
        } else {
            tagsCopy = (Map) (request.tags);
            if (tagsCopy == null) {
                Intrinsics.e("$this$toMutableMap");
                throw null;
            }
            tagsCopy = new LinkedHashMap(tagsCopy);
        }
        headersBuilder = request.headers.newBuilder();

        // The package name becomes the User-Agent value.
        String packageName = ctx.getPackageName();
        if (packageName != null) {
            headersBuilder.e("User-Agent", packageName);
            if (url != null) {
                Headers headers = headersBuilder.build();
                byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                // An empty tag map becomes the shared empty map; otherwise an unmodifiable copy is
                // used.
                return realChain.proceed(new Request(url, method, headers, body, tagsCopy.isEmpty() ? EmptyMap.INSTANCE : Collections.unmodifiableMap(new LinkedHashMap<>(tagsCopy))));
            } else {
                throw new IllegalStateException("url == null".toString());
            }
        } else {
            Intrinsics.e("value");
            throw null;
        }
    }

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }
}

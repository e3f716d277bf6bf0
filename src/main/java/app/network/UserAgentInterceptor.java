/*
 * Rewrites each outgoing request so it carries the app's package name as its User-Agent header,
 * replacing any earlier value, then passes it down the chain.
 */
package app.network;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {

    public final Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", context.getPackageName()).build());
    }

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }
}

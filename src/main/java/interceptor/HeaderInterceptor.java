/*
 * Puts the app's common headers (device, locale, version, user and token) on every request of
 * the shared client.
 */
package interceptor;

import java.io.IOException;

import app.network.HeaderUtil;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(HeaderUtil.addCommonHeaders(chain.request()));
    }
}

/*
 * The interceptor every API client shares: TokenHeaderInterceptor, which reads each response's
 * status and refreshes the token or flags an invalid user.
 */
package request;

import app.auth.TokenHeaderInterceptor;

import okhttp3.Interceptor;

public final class CommonInterceptors {

    public static Interceptor create() {
        return new TokenHeaderInterceptor();
    }
}

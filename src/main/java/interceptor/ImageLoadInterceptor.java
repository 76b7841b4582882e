/*
 * Glide's OkHttp client: logs every image request that the server answers with an error code.
 */
package interceptor;

import com.valvazo.common.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ImageLoadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            LogUtils.d("ImageLoadInterceptor", chain.request().url() + " -> " + response.code());
        }
        return response;
    }
}

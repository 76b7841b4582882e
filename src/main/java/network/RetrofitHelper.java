package network;

import app.network.BaseRetrofitProvider;

import com.calvatec.app.repository.ApiException;
import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.data.http.reponse.CommonResult;
import com.valvazo.playhouse.data.http.reponse.DataResult;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.Interceptor;

import request.RequestSigner;

/**
 * The Retrofit client of the data layer (LoginApi, UserDataApi, PayApi ...): the app's base URL
 * (the debug environment URL in debug builds), every request signed, and the envelope of each
 * answer unwrapped: status 200 gives the data, any other status an ApiException.
 */
public class RetrofitHelper extends BaseRetrofitProvider {
    private static final RetrofitHelper INSTANCE = new RetrofitHelper();

    public static RetrofitHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isDebug() {
        return AppUtils.isDebug();
    }

    @Override
    public String getBaseUrl() {
        String url = isDebug() ? AppUtils.getEnv() : "https://api.shortplay.example";
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public Interceptor createHttpClient() {
        return chain -> chain.proceed(RequestSigner.sign(chain.request()));
    }

    public <T> T createService(Class<T> apiClass) {
        return getRetrofit(apiClass).create(apiClass);
    }

    public <T> T createServiceWithUrl(String url, Class<T> apiClass) {
        return buildRetrofit(url, apiClass).create(apiClass);
    }

    public <T> Observable<T> handleResult(Observable<? extends DataResult<T>> observable) {
        return observable.flatMap(response -> {
            if (response.isSuccess() && response.getData() != null) {
                return Observable.just(response.getData());
            }
            return Observable.error(toException(response));
        });
    }

    public Completable toCompletable(Observable<? extends CommonResult> observable) {
        return observable.flatMapCompletable(response -> response.isSuccess()
                ? Completable.complete() : Completable.error(toException(response)));
    }

    private static ApiException toException(CommonResult response) {
        int status = response.getStatus();
        return new ApiException(status, response.getMessage(), status >= 500, null);
    }
}

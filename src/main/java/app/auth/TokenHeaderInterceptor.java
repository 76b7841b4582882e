/*
 * Inspects each response that passes through an OkHttp chain and reacts to authentication and
 * account failures. The body is read once, and its JSON "status" field, or else the HTTP code,
 * picks a branch; a rebuilt copy of the response is then returned downstream. A 401 refreshes the
 * token and retries the call with a new Authorization header. Selected 404/400 reasons clear the
 * local user and post a quit-login event, and 406 to 409 post a range error. Static flags, guarded
 * by static locks, suppress repeat handling until timer tasks from scheduleFlagReset clear them.
 */
package app.auth;

import app.data.RemoteDataProxy;
import okhttp3.Interceptor;

import com.valvazo.common.util.AppViewModel;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.usecase.login.BootstrapObserUseCase;
import com.valvazo.playhouse.model.usecase.login.RefreshThirdTokenObserUseCase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenHeaderInterceptor implements Interceptor {

    private static final String TAG = "TokenHeaderInterceptor";

    public BootstrapObserUseCase bootstrapUseCase;
    public RefreshThirdTokenObserUseCase refreshUseCase;
    /**
     * The flags and their locks are static, so every interceptor instance and thread shares one
     * state. Each flag is set inside its lock but cleared later from the timer thread, and
     * volatile makes that reset visible to request threads.
     */
    public static final Object refreshLock = new Object();
    public static volatile boolean tokenRefreshing = false;  // RefreshToken 刷新鎖
    public static final Object invalidLock = new Object();
    public static volatile boolean userInvalid = false;  // invalid 狀態互斥鎖
    /**
     * The timer is per instance, and its background thread runs the delayed flag resets.
     */
    public Timer timer = new Timer();

    public static void setTokenRefreshing(boolean tokenRefreshing) {
        TokenHeaderInterceptor.tokenRefreshing = tokenRefreshing;
    }

    public static void setUserInvalid(boolean userInvalid) {
        TokenHeaderInterceptor.userInvalid = userInvalid;
    }

    /**
     * Creates the use case lazily on first call and runs it synchronously, which blocks the
     * current request thread until it returns.
     */
    public final UserBean bootstrapUser() {
        if (bootstrapUseCase == null) {
            bootstrapUseCase = new BootstrapObserUseCase(RemoteDataProxy.getInstance());
        }
        return bootstrapUseCase.executeSync();
    }

    /**
     * Follows the same lazy pattern; intercept treats a null result as a failed refresh.
     */
    public final UserBean refreshThirdToken() {
        if (refreshUseCase == null) {
            refreshUseCase = new RefreshThirdTokenObserUseCase(RemoteDataProxy.getInstance());
        }
        return refreshUseCase.executeSync();
    }

    /**
     * The range is inclusive, so 406, 407, 408 and 409 match while 405 and 410 do not.
     */
    public final boolean isRejectedStatus(int status) {
        return status >= 406 && status <= 409;
    }

    /**
     * The body's field wins over the HTTP code, so an HTTP 200 whose body is {"status":401} takes
     * the refresh path. An empty body, a body that is not a JSON object, or a missing or
     * non-numeric field returns fallback.
     */
    public final int parseStatus(String body, int fallback) {
        if (body.isEmpty()) return fallback;
        try {
            return new JSONObject(body).getInt("status");
        } catch (JSONException e) {
            return fallback;
        }
    }

    /**
     * Returns null for an empty body, unparsable JSON or a missing "reason", and null matches none
     * of the invalidating reasons.
     */
    public final String parseReason(String body) {
        if (body.isEmpty()) return null;
        try {
            return new JSONObject(body).getString("reason");
        } catch (JSONException e) {
            return null;
        }
    }

    public final String readBody(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) return "";
        BufferedSource source = responseBody.source();
        // Long.MAX_VALUE asks the source to buffer the entire body before it is read.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading from a clone leaves the source's own buffer unconsumed; the charset comes from
        // Content-Type and defaults to UTF-8.
        return buffer.clone().readString(charset);
    }

    /**
     * After delay milliseconds, clears the token-refreshing flag (refreshFlag) or the user-invalid
     * flag on the timer thread. If scheduling throws, the error is only printed and the flag stays set.
     */
    public final void scheduleFlagReset(long delay, final boolean refreshFlag) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (refreshFlag) setTokenRefreshing(false); else setUserInvalid(false);
                    LogUtils.appDebugInfo(TAG, "setDelayedFalseWithTimer:false");
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();

        try {
            Response response = chain.proceed(request);
            long useTime = System.currentTimeMillis() - startTime;
            LogUtils.appDebugInfo(TAG, request.url() + " | time=" + useTime);

            // body 只讀一次，之後用來解析 status 與 reason
            String responseBody = readBody(response);
            int status = parseStatus(responseBody, response.code());

            // 重新組 response，讓下游呼叫端仍然可以取到原本的結果
            ResponseBody newBody = ResponseBody.create(responseBody, response.body().contentType());
            Response newResponse = response.newBuilder().body(newBody).build();

            // 401：刷新 Token；404 / 400：檢查使用者是否失效；406~409：顯示範圍錯誤
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) { // 401
                try {
                    // The original can be closed because its body text is already held in
                    // responseBody; a close failure is only logged.
                    response.close();
                } catch (Exception e) {
                    LogUtils.appDebugInfo(TAG, "Failed to close response: " + e.getMessage());
                }
                synchronized (refreshLock) {
                    // Only a 401 that arrives while the flag is clear refreshes. Later 401s within
                    // the 10-second window skip this block and return the rebuilt 401 response
                    // unchanged.
                    if (!tokenRefreshing) {
                        // The refresh runs inside the lock, so concurrent 401 responses wait here
                        // until it finishes.
                        UserBean userBean = refreshThirdToken();
                        if (userBean == null) {
                            userBean = bootstrapUser();
                            // The outer catch logs this IOException and rethrows it, so the caller
                            // sees a failed call.
                            throw new IOException("Token refreshed");
                        }
                        // token 失效狀態下全域顯示錯誤提醒
                        AppViewModel.getInstance().mRangeLiveData.postValue("FocusRangeError");
                        // 進入刷新鎖
                        tokenRefreshing = true;
                        // 10 秒後解鎖
                        scheduleFlagReset(10000, true);
                        // The retried response comes straight from the rest of the chain, and this
                        // method does not inspect it again.
                        LogUtils.appDebugInfo(TAG, "Token refreshed update view");
                        // The call is sent again with the new token.
                        return chain.proceed(request.newBuilder()
                                .header("Authorization", "Bearer " + LocalDataSource.getInstance().getToken())
                                .build());
                    }
                }

            } else if (status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_BAD_REQUEST) { // 404, 400
                // The reason is parsed only for these two codes; any other reason, or null,
                // returns the rebuilt response untouched.
                String reason = parseReason(responseBody);

                boolean shouldInvalidate =
                        "ERROR_REASON_USER_STATUS_INVALID".equals(reason)
                                || "ERROR_REASON_USER_HAS_BEEN_DELETED".equals(reason)
                                || "ERROR_REASON_USER_NOT_FOUND".equals(reason);

                if (shouldInvalidate) {
                    synchronized (invalidLock) {  // invalid 狀態互斥鎖
                        // Only the first matching response while the flag is clear does the
                        // cleanup; later ones within the 20-second window do nothing.
                        if (!userInvalid) {
                            LocalDataSource.getInstance().cleanUserFromLocal();
                            // The flag is set only when bootstrap returns a user. On null it stays
                            // false, no events are posted, and the next matching response repeats
                            // the cleanup.
                            userInvalid = bootstrapUser() != null;

                            if (userInvalid) {
                                AppViewModel.getInstance().mShowQuitLoginDialogLiveData.postValue("");
                                AppViewModel.getInstance().mRangeLiveData.postValue("RangeError");
                                scheduleFlagReset(20000, false);  // 鎖內 schedule（20 秒後解鎖）
                            }
                        }
                    }
                }

            } else if (isRejectedStatus(status)) {
                // Only a UI event is posted here; the response still goes back to the caller as
                // is.
                AppViewModel.getInstance().mRangeLiveData.postValue("RangeError");
            }

            // Every other path returns the rebuilt response; a failed refresh throws, a
            // successful one returns the retried call.
            return newResponse;

        } catch (Exception e) {
            // Falls back to toString when the exception has no message; the same exception is then
            // rethrown unchanged.
            LogUtils.appDebugInfo(TAG, e.getMessage() != null ? e.getMessage() : e.toString());
            throw e;
        }
    }
}

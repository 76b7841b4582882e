package network;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.auth.TokenHeaderInterceptor;
import app.data.UserSession;

import com.calvatec.app.repository.ApiException;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ContextHolder;
import com.sun.net.httpserver.HttpServer;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.data.repository.datasource.RemoteDataSource;
import com.valvazo.playhouse.model.entity.UserSettingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import storage.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the data layer's HTTP client (RetrofitHelper over BaseRetrofitProvider), against a
 * small server in the test that records each call and answers from a script.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataClientRulesTest {
    private static final String SETTINGS = "/v1/users/settings/get";
    private static final String REFRESH = "/v1/users/auth/refresh_token";
    private static final String BOOTSTRAP = "/v1/users/auth/bootstrap";

    private HttpServer server;
    private String baseUrl;
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final Map<String, Deque<String>> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> call = new HashMap<>();
            call.put("path", exchange.getRequestURI().getPath());
            exchange.getRequestHeaders().forEach((k, v) -> call.put(k.toLowerCase(), v.get(0)));
            synchronized (calls) {
                calls.add(call);
            }
            Deque<String> queue = answers.get(exchange.getRequestURI().getPath());
            String body = queue == null || queue.isEmpty() ? "{\"status\":404}" : queue.size() > 1 ? queue.poll() : queue.peek();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Context context = ApplicationProvider.getApplicationContext();
        AppUtils.setAppContext(context);
        ContextHolder.getInstance().setContext(context);
        PreferenceStore.init(context);
        PreferenceStore.putString("valvazo_env_url", baseUrl);
        RetrofitHelper.getInstance().baseUrl = null;
        RetrofitHelper.getInstance().retrofitCache.clear();
        PreferenceStore.putString(LocalDataSource.TOKEN, "tok-old");
        TokenHeaderInterceptor.setTokenRefreshing(false);
        TokenHeaderInterceptor.setUserInvalid(false);
        UserSession.getInstance();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(String path, String... bodies) {
        answers.put(path, new ArrayDeque<>(List.of(bodies)));
    }

    private List<Map<String, String>> callsTo(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> call : calls) {
            if (path.equals(call.get("path"))) out.add(call);
        }
        return out;
    }

    @Test
    public void requestCarriesSessionHeadersAndSignature() throws Exception {
        answer(SETTINGS, "{\"status\":200,\"data\":{\"settings\":{\"SETTING_NAME_SYSTEM_PUSH_SWITCH\":\"SETTING_COMMON_VALUE_ENABLED\"}}}");

        UserSettingBean bean = RemoteDataSource.getInstance().getUserSetting().blockingFirst();

        assertEquals("SETTING_COMMON_VALUE_ENABLED", bean.getSettings().get("SETTING_NAME_SYSTEM_PUSH_SWITCH"));
        Map<String, String> call = callsTo(SETTINGS).get(0);
        assertEquals("Bearer tok-old", call.get("authorization"));
        assertEquals("Android", call.get("platform"));
        assertFalse(call.get("device-id").isEmpty());
        String signed = "POST\n" + baseUrl + SETTINGS.substring(1) + "\n" + call.get("timestamp");
        assertEquals(sha256(signed), call.get("sign"));
    }

    @Test
    public void envelopeWithAnErrorStatusFailsWithItsStatusAndMessage() {
        answer(SETTINGS, "{\"status\":400,\"message\":\"bad setting\",\"reason\":\"ERROR_REASON_BAD\"}");

        RemoteDataSource.getInstance().getUserSetting().test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertNoValues()
                .assertError(e -> e instanceof ApiException && ((ApiException) e).getStatus() == 400
                        && "bad setting".equals(e.getMessage()) && !((ApiException) e).isServerError());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        answer(SETTINGS, "{\"status\":401,\"reason\":\"ERROR_REASON_UNAUTHENTICATED\"}",
                "{\"status\":200,\"data\":{\"settings\":{\"k\":\"v\"}}}");
        answer(REFRESH, "{\"status\":200,\"data\":{\"authToken\":\"tok-new\",\"user\":{\"id\":\"u1\",\"name\":\"Guest\"}}}");

        UserSettingBean bean = RemoteDataSource.getInstance().getUserSetting().blockingFirst();

        assertEquals("v", bean.getSettings().get("k"));
        assertEquals(1, callsTo(REFRESH).size());
        List<Map<String, String>> settings = callsTo(SETTINGS);
        assertEquals(2, settings.size());
        assertEquals("Bearer tok-old", settings.get(0).get("authorization"));
        assertEquals("Bearer tok-new", settings.get(1).get("authorization"));
        assertEquals("tok-new", LocalDataSource.getInstance().getToken());
        assertTrue(UserSession.getInstance().getCurrentUser().getToken().equals("tok-new"));
    }

    @Test
    public void userTheServerNoLongerKnowsIsReplacedByANewBootstrap() {
        answer(SETTINGS, "{\"status\":404,\"reason\":\"ERROR_REASON_USER_NOT_FOUND\",\"message\":\"no user\"}");
        answer(BOOTSTRAP, "{\"status\":200,\"data\":{\"authToken\":\"tok-boot\",\"user\":{\"id\":\"u2\"}}}");

        RemoteDataSource.getInstance().getUserSetting().test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e instanceof ApiException && ((ApiException) e).getStatus() == 404);

        assertEquals(1, callsTo(BOOTSTRAP).size());
        assertEquals("tok-boot", LocalDataSource.getInstance().getToken());
        assertEquals("u2", UserSession.getInstance().getCurrentUser().getUser().getId());
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

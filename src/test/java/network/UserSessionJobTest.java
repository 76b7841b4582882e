package network;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.data.RemoteDataProxy;
import app.data.UserSession;

import com.calvatec.stub.backend.BackendServer;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ContextHolder;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import storage.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The data side of the first start: with no stored user the app bootstraps one from the backend
 * stand-in, keeps its session, and after a restart reads the same user back without a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionJobTest {

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils.setAppContext(context);
        ContextHolder.getInstance().setContext(context);
        PreferenceStore.init(context);
        PreferenceStore.putString("valvazo_env_url", BackendServer.start());
        RetrofitHelper.getInstance().baseUrl = null;
        RetrofitHelper.getInstance().retrofitCache.clear();
        forgetSessionInMemory();
    }

    /** What a process restart does to the session: the in-memory user is gone, storage stays. */
    private static void forgetSessionInMemory() throws Exception {
        Field field = UserSession.class.getDeclaredField("currentUser");
        field.setAccessible(true);
        field.set(UserSession.getInstance(), null);
    }

    private static UserBean currentUser() {
        return new GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable()
                .test().awaitDone(20, TimeUnit.SECONDS).values().get(0);
    }

    @Test
    public void firstStartBootstrapsAUserWhoseSessionSurvivesARestart() throws Exception {
        // First start: nothing stored, so the lookup bootstraps the device's user.
        new GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable()
                .test().awaitDone(20, TimeUnit.SECONDS);
        UserBean first = UserSession.getInstance().getCurrentUser();
        String token = LocalDataSource.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertEquals(first.getUser().getId(), LocalDataSource.getInstance().getUserId());

        forgetSessionInMemory();
        UserBean afterRestart = currentUser();

        assertEquals(first.getUser().getId(), afterRestart.getUser().getId());
        assertEquals(token, afterRestart.getToken());
    }
}

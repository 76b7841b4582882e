/*
 * Keeps the signed-in user in memory and persists it through LocalDataSource. It receives updates
 * as an observer that is registered with both data sources. The first read loads the user lazily
 * from a stored JSON string. Remote user updates are saved first, and the listeners are then
 * notified on the main thread. The same updates also drive attribution, tracking and the
 * third-party-login flag.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.campaign.AttributionV2Manager;

import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.JsonUtils;
import com.valvazo.playhouse.data.repository.datasource.ILocalDataListener;
import com.valvazo.playhouse.data.repository.datasource.IRemoteDataListener;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.data.repository.datasource.RemoteDataSource;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserExtendBean;
import com.valvazo.playhouse.model.proxy.IDataChangedListener;
import com.valvazo.playhouse.model.util.AppActiveManager;

import java.util.ArrayList;
import java.util.List;

import storage.PreferenceStore;

import tracking.TrackingManager;

public class UserSession implements IRemoteDataListener, ILocalDataListener {

    /**
     * Null means the user has not been loaded yet, or that the user has signed out.
     */
    private UserBean currentUser;

    /**
     * A plain ArrayList, so duplicate listeners are allowed and they are notified in the order
     * they were added.
     */
    private final List<IDataChangedListener> listeners;

    private final Handler handler;

    /**
     * Runs once, during the holder's class initialization, so the first getInstance call hooks
     * into both data sources.
     */
    private UserSession() {
        RemoteDataSource.getInstance().registerDataObserver(this);
        LocalDataSource.getInstance().registerDataObserver(this);
        listeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    private static class InstanceHolder {
        private static final UserSession instance = new UserSession();

        public static UserSession getInstance() {
            return instance;
        }

    }

    public static UserSession getInstance() {
        return InstanceHolder.getInstance();
    }

    public UserBean getCurrentUser() {
        // When parsing fails, the field stays null and the next call tries the stored string
        // again.
        if (currentUser == null) {
            try {
                String userStr = PreferenceStore.getString("user_new_current");
                if (!TextUtils.isEmpty(userStr) && userStr != null && !userStr.isEmpty()) {
                    currentUser = JsonUtils.gsonToBean(userStr, UserBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentUser;
    }

    /**
     * Needs a loaded user with a non-null inner user; otherwise this throws a
     * NullPointerException.
     */
    public String getUserId() {
        return getCurrentUser().getUser().getId();
    }

    @Override
    public void onLocalUserChanged(UserBean usertBean) {
        // A local load only fills an empty session, so it never overwrites a user that was already
        // set.
        if (currentUser == null) {
            currentUser = usertBean;
        }
    }

    @Override
    public void onUserInfoChanged(boolean isForce, UserBean userBean) {
        Log.v("User_Changed", "onUserInfoChanged");
        // A null update is ignored, and the current user and the listeners are left as they were.
        if (userBean == null) {
            return;
        }
        currentUser = userBean;
        saveLocalUser();
        Log.v("User_Changed", "notifyUserChanged");
        // Listeners run later on the main looper and receive currentUser as it is then, which may
        // be a newer value.
        postUserChanged();
        // With a token the attribution requests queued before sign-in can be sent.
        if (!TextUtils.isEmpty(userBean.getToken())) AttributionV2Manager.INSTANCE.onAuthReady();

        String userId = userBean.getUser() != null ? userBean.getUser().getId() : null;
        if (!TextUtils.isEmpty(userId)) {
            TrackingManager.getTracker().setUserUniqueID(userId);
            // app_launch is tracked only when tryMarkAppLaunchSent returns true.
            if (GlobalCacheUtil.tryMarkAppLaunchSent()) {
                TrackingManager.getTracker().trackEvent("app_launch");
            }
        }
        updateThirdPartLogin(userBean);
    }

    /**
     * A null user or null inner user leaves the flag unchanged. A null list sets it to false. For
     * example, a list holding only THIRD_PARTY_LOGIN_TYPE_FACEBOOK sets it to true.
     */
    private void updateThirdPartLogin(UserBean userBean) {
        if (userBean != null) {
            UserExtendBean user = userBean.getUser();
            if (user != null) {
                List<String> hasBoundTypes = user.getHasBoundTypes();
                if (hasBoundTypes != null) {
                    if (hasBoundTypes.contains("THIRD_PARTY_LOGIN_TYPE_GOOGLE") || hasBoundTypes.contains("THIRD_PARTY_LOGIN_TYPE_FACEBOOK")) {
                        //有第三方绑定
                        AppActiveManager.INSTANCE.setThirdPartLogin(true);
                    } else {
                        AppActiveManager.INSTANCE.setThirdPartLogin(false);
                    }
                } else {
                    AppActiveManager.INSTANCE.setThirdPartLogin(false);
                }
            }
        }
    }

    @Override
    public void onUserSignedOut() {
        // Sign-out clears memory and storage but does not notify the listeners.
        this.currentUser = null;
        clearLocalUser();
    }

    private void postUserChanged() {
        Log.v("User_Changed", "notifyUserChanged");
        handler.post(() -> notifyListeners());

    }

    private void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onUserDataChanged(currentUser);
        }
    }

    public void onStart() {
    }

    public void addListener(IDataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IDataChangedListener listener) {
        listeners.remove(listener);
    }

    private void clearLocalUser() {
        LocalDataSource.getInstance().cleanUserFromLocal();
    }

    private void saveLocalUser() {
        LocalDataSource.getInstance().saveUserToLocalStorage(currentUser);
    }

    @Override
    public void onRefreshTokenChanged(String token, String refreshToken) {
        // Loads the stored user first if one exists. Otherwise it starts an empty UserBean, so the
        // saved record then holds only the token.
        if (getCurrentUser() == null){
            currentUser = new UserBean();
        }
        currentUser.setToken(token);
        saveLocalUser();
    }
}

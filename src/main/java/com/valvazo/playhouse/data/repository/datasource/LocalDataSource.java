/*
 * Singleton that keeps the signed-in user, token, settings and a per-language home-page cache in
 * PreferenceStore keys and object files. The user is saved as JSON, with the id, token and name
 * also held under separate keys. On read, those separate keys overwrite the values in the JSON,
 * and every registered ILocalDataListener is told. Home data is read and written on a
 * ThreadPoolManger worker, and a cached copy counts only if it was saved within the last 12 hours.
 */
package com.valvazo.playhouse.data.repository.datasource;

import storage.PreferenceStore;

import android.text.TextUtils;
import android.util.Log;

import com.valvazo.common.util.JsonUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ObjectFileUtil;
import com.valvazo.common.util.ThreadPoolManger;
import com.valvazo.playhouse.model.entity.HomeNewBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserExtendBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import analytics.EventTracker2;

public class LocalDataSource {

    public static final String RECHARGE_CONFIG_JSON = "recharge_config_json_key";
    public static final String HOME_DATA_JSON = "home_data_json_key";
    /**
     * Stored per language as this key plus "_" plus the language; the bare key is only read as a
     * fallback in getHomeData.
     */
    public static final String HOME_DATA_SAVE_TIME = "save_home_data_time_key";

    public static final String SHARE_PREFERENCE_NAME = "Daleel";


    public static final String USER_CURRENT = "user_new_current";


    public static final String USER_ID = "user_new_id";
    public static final String USER_NAME = "user_new_name";
    public static final String TOKEN = "new_token";

    public static final String AUTO_UNLOCK = "auto_unlock";

    public static final String USER_TRACKING = "tracking_sdk";

    public static final String SMALL_MEMBER_GOODS_TYPE = "small_member_goods_type";


    /**
     * Listeners are called in registration order, synchronously, from getUserFromLocalStorage.
     */
    private final List<ILocalDataListener> mDataListenerList = new ArrayList<>();
    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private LocalDataSource() {

    }

    public static LocalDataSource getInstance() {
        return SingletonHolder.getInstance2();
    }

    public String getAppConfigJson() {
        // Uses a literal key rather than one of the constants above; it returns "" when nothing
        // was saved.
        return PreferenceStore.getString("sentry_config_json_data", "");
    }

    public void saveAppConfigJson(String appConfigJson) {
        PreferenceStore.putString("sentry_config_json_data", appConfigJson);

    }

    public void saveConfigLanguageData(List<String> linkedList) {
        // A null or empty list removes the key instead of storing an empty list.
        if(linkedList==null||linkedList.isEmpty()) {
            PreferenceStore.remove("language_config_list");
        } else {
            PreferenceStore.putStringList("language_config_list", linkedList);
        }

    }

    public List<String> getConfigLanguageData() {
        return PreferenceStore.getStringList("language_config_list");
    }

    public void clearToken() {
        PreferenceStore.remove(TOKEN);
    }

    /**
     * Runs on a pool thread, so the callback fires on that worker thread, not the caller's. It
     * receives null when the cache is older than 12 hours or reading throws, otherwise whatever
     * readObjectFromFile returned.
     */
    public void getHomeData(String language, callback.ResultCallback<HomeNewBean> onDataChangeListener) {

        ThreadPoolManger.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each tab has its own save time; a tab without one falls back to the shared
                    // time stored before, and with neither the default is now, so the difference
                    // comes out near zero and the cache file is read.
                    long t = PreferenceStore.getLong(HOME_DATA_SAVE_TIME + "_" + language,
                            PreferenceStore.getLong(HOME_DATA_SAVE_TIME, System.currentTimeMillis()));
                    long a = System.currentTimeMillis() - t;
                    LogUtils.appDebugInfo("HomeSaveDataTime", "difftime:" + a + " twoday:" + (1000 * 60 * 60 * 12));

                    HomeNewBean bean = null;
                    // 1000*60*60*12 is 43,200,000 ms; e.g. data saved 13 hours ago gives
                    // 46,800,000, which exceeds it and reports null without touching the file.
                    if (a > 1000 * 60 * 60 * 12) {
                        if (onDataChangeListener != null) {
                            onDataChangeListener.onResult(null);
                        }
                    } else {
                        // The file name is built the same way as in saveHomeData, so each language
                        // has its own cache file.
                        bean = ObjectFileUtil.INSTANCE.readObjectFromFile((HOME_DATA_JSON + "_" + language), HomeNewBean.class);
                        if (onDataChangeListener != null) {
                            onDataChangeListener.onResult(bean);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if (onDataChangeListener != null) {
                        onDataChangeListener.onResult(null);
                    }
                }
            }
        });

    }

    /**
     * Asynchronous and fire-and-forget; a null bean writes nothing. The timestamp is stamped under
     * the language-specific key that getHomeData's 12-hour check reads first.
     */
    public void saveHomeData(HomeNewBean bean, String language) {
        ThreadPoolManger.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    PreferenceStore.putLong(HOME_DATA_SAVE_TIME + "_" + language, System.currentTimeMillis());
                    ObjectFileUtil.INSTANCE.writeObjectToFile(bean, HOME_DATA_JSON + "_" + language);
                }
            }
        });
    }

    /**
     * Holder idiom: the JVM creates the instance once, when SingletonHolder is first initialised
     * through getInstance.
     */
    public static class SingletonHolder {
        private static final LocalDataSource instance = new LocalDataSource();

        private SingletonHolder() {
        }

        public static LocalDataSource getInstance2() {
            return instance;
        }
    }

    public boolean isNewVisitorLoginCache() {
        // Defaults to true, so a device with no stored flag is treated as a visitor;
        // saveUserToLocalStorage writes it from isNewVisitorUser.
        return PreferenceStore.getBoolean("KEY_IS_VISITOR_LOGIN", true);
    }

    public boolean isGoogleLoginCache() {
        return PreferenceStore.getBoolean("KEY_IS_GOOGLE_LOGIN", false);
    }

    public boolean isFacebookLoginCache() {
        return PreferenceStore.getBoolean("KEY_IS_FACEBOOK_LOGIN", false);
    }

    /**
     * Get the current user information entity class
     */
    public Observable<UserBean> getCurrentUser() {
        // Each subscription reads storage again and so notifies all listeners again; with no
        // stored user JSON, it emits an error instead of a value.
        return Observable.create(emitter -> {

            UserBean user = getUserFromLocalStorage();
            if (user != null)
            {
                emitter.onNext(user);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("There is no local data"));
            }

        });
    }

    public void setUserId(String userId) {
        // Null or empty ids are ignored, so this cannot clear the id; clearUserId does that.
        if (!TextUtils.isEmpty(userId)) {
            PreferenceStore.putString(USER_ID, userId);
        }
    }

    public void setToken(String token) {
        // Null or empty tokens are ignored; clearToken removes the key.
        if (!TextUtils.isEmpty(token)) {
            PreferenceStore.putString(TOKEN, token);
        }
    }

    public void setAutoUnLock(boolean autoUnLock)
    {
        PreferenceStore.putBoolean(AUTO_UNLOCK, autoUnLock);
    }

    public boolean getAutoUnLock()
    {
        // Auto unlock defaults to on when never set.
        return PreferenceStore.getBoolean(AUTO_UNLOCK, true);
    }

    /**
     * Returns null when no user JSON is stored; otherwise it parses the JSON and stamps in the
     * token and id from their own keys.
     */
    public UserBean getUserFromLocalStorage() {

        Log.v("User_Changed", "getUserFromLocalStorage");

        String token = PreferenceStore.getString(TOKEN);
        String userId = PreferenceStore.getString(USER_ID);
        String localUser = PreferenceStore.getString(USER_CURRENT);
        if (TextUtils.isEmpty(localUser))
        {
            return null;
        }

        UserBean userBean = null;
        if (localUser == null || localUser.isEmpty()) {
            userBean = new UserBean();
        } else {
            userBean = JsonUtils.gsonToBean(localUser, UserBean.class);
        }
        // The TOKEN key takes precedence over any token inside the stored JSON.
        userBean.setToken(token);
        // Creates the nested user when the JSON had none, so the id can always be attached.
        if(userBean.getUser() == null){
            userBean.setUser(new UserExtendBean());
        }
        userBean.getUser().setId(userId);

        // Listeners run before this method returns, on the caller's thread.
        for (int i = 0; i < mDataListenerList.size(); i++) {
            mDataListenerList.get(i).onLocalUserChanged(userBean);
        }

        return userBean;

    }

    /**
     * A null user is ignored. The full JSON is always rewritten, but the id, token, tracking value
     * and name keys are updated only when non-empty, so an empty value keeps the previously stored
     * one.
     */
    public void saveUserToLocalStorage(UserBean user) {
        if (user != null) {
            String userId = user.getUser() != null ? user.getUser().getId() : null;
            LogUtils.appDebugInfo("User_Changed", "saveUserToLocalStorage userId: " + userId);

            PreferenceStore.putString(USER_CURRENT, JsonUtils.gsonString(user));

            if (!TextUtils.isEmpty(userId)) {
                PreferenceStore.putString(USER_ID, userId);
                // The event tracker is handed the same id whenever a non-empty one is saved.
                EventTracker2.getInstance().setUserId(userId, false);
            }
            if (!TextUtils.isEmpty(user.getToken())) {
                PreferenceStore.putString(TOKEN, user.getToken());
            }

            if (!TextUtils.isEmpty(user.getTrackingSdk())) {
                PreferenceStore.putString(USER_TRACKING, user.getTrackingSdk());
            }

            if(user.getUser() != null)
            {
                if(!TextUtils.isEmpty(user.getUser().getName()))
                {
                    PreferenceStore.putString(USER_NAME, user.getUser().getName());
                }

                // These flags are written whenever the nested user exists, false values included;
                // the avatar is kept only when non-null.
                PreferenceStore.putBoolean("share_drama_is_show", user.getUser().canShareDrama());
                if(user.getUser().getAvatar() != null)
                {
                    PreferenceStore.putString("user_photo_url", user.getUser().getAvatar());
                }
                PreferenceStore.putBoolean("byte_plus_is_coin_vip", user.getUser().isCoinVip());
                PreferenceStore.putBoolean("KEY_IS_FACEBOOK_LOGIN", user.getUser().isFacebookLogin());
                PreferenceStore.putBoolean("KEY_IS_GOOGLE_LOGIN", user.getUser().isGoogleLogin());
                PreferenceStore.putBoolean("KEY_IS_VISITOR_LOGIN", user.getUser().isNewVisitorUser());
            }

        }

    }
    /***
     * 清除本地存储用户信息
     */
    public void cleanUserFromLocal(){
        // Removes the id, token, user JSON and name only; the tracking, avatar, share, VIP and
        // login-flag keys stay in place.
        PreferenceStore.remove(USER_ID);
        PreferenceStore.remove(TOKEN);
        PreferenceStore.remove(USER_CURRENT);
        PreferenceStore.remove(USER_NAME);
    }
    /***
     * 清除本地id
     */
    public void clearUserId(){
        PreferenceStore.remove(USER_ID);
    }

    public void registerDataObserver(ILocalDataListener localDataListener) {
        // Duplicates are not checked, so a listener added twice is called twice; each remove drops
        // one occurrence.
        mDataListenerList.add(localDataListener);
    }

    public void unRegisterDataObserver(ILocalDataListener localDataListener) {
        mDataListenerList.remove(localDataListener);
    }



    public String getToken() {
        // Returns "" when no token is stored, e.g. after clearToken or cleanUserFromLocal.
        return PreferenceStore.getString(TOKEN,"");
    }

    public String getUserId() {
        return PreferenceStore.getString(USER_ID,"");
    }

    public String getUserName() {
        return PreferenceStore.getString(USER_NAME,"");
    }

    public void setSmallMemberGoodsType(String goodsType) {
        PreferenceStore.putString(SMALL_MEMBER_GOODS_TYPE, goodsType);
    }

    public String getSmallMemberGoodsType() {
        return PreferenceStore.getString(SMALL_MEMBER_GOODS_TYPE, "");
    }

    public String getUserTracking() {
        return PreferenceStore.getString(USER_TRACKING,"");
    }

    public String getUserPhotoUrl() {
        return PreferenceStore.getString("user_photo_url","");
    }
}

/*
 * Wraps Facebook login in a process-wide singleton that holds the listener, callback manager,
 * result launcher and activity for one login at a time. login must run first: it creates a fresh
 * CallbackManager, registers success, cancel and error handlers with LoginManager and, for a
 * ComponentActivity, registers a result launcher that feeds results back into that manager.
 * loginWithPermissions then starts the login asking for public_profile and email. On success, a
 * Graph me request fetches profile fields and reports them with the token to the listener. release
 * unregisters the launcher and drops the held references.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.valvazo.base.R;
import com.valvazo.common.util.ActivityManager;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.JsonUtils;

import java.util.Arrays;

import org.json.JSONObject;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

public class FacebookLoginUtil {

	/**
	 * Read through getListener when each result arrives rather than captured at login, so a later
	 * login or a release changes or silences who is notified.
	 */
	public LoginListener  listener;
	public CallbackManager    loginCallback;
	public ActivityResultLauncher loginLauncher;
	public Activity activity;

	/**
	 * Returns the single instance created when InstanceHolder is first loaded, so every caller
	 * shares the same fields.
	 */
	public static FacebookLoginUtil getInstance() {
		return InstanceHolder.instance;
	}

	public final LoginListener  getListener() {
		return listener;
	}

	/**
	 * Each call replaces the listener and creates a new CallbackManager that the LoginManager
	 * callback is registered on. Because it also calls registerForActivityResult, it must run
	 * while that registration is still allowed, such as during onCreate. A failure there is only
	 * printed, and no launcher is set.
	 */
	public void login(Activity activity, LoginListener callback) {
		listener = callback;
		loginCallback = CallbackManager.Factory.create();
		this.activity = activity;
		LoginManager.getInstance().registerCallback(this.loginCallback, new FacebookCallback<LoginResult>() {
			public void handleSuccess(LoginResult result) {
				Log.d("FacebookLoginUtil", "facebook login success");
				AccessToken accessToken = result.getAccessToken();
				// When isExpired() is true no graph request is made and the listener is never called for
				// this result.
				if (!accessToken.isExpired()) {
					GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject JSONObject, GraphResponse response) {
					Log.d("FacebookLoginUtil", "facebook onCompleted JSONObject = " + JsonUtils.gsonString(JSONObject));
					LoginListener callback = FacebookLoginUtil.this.getListener();
					// A response error takes precedence over any returned data and is reported
					// with code 0. With no listener, the result is only logged.
					if (callback != null && response.getError() != null)
						callback.onLoginError(0, response.getError().getErrorMessage());
					else if (callback != null)
						callback.onLoginSuccess(JSONObject, accessToken.getToken());
					else
						Log.e("FacebookLoginUtil", "facebook login success, but callback is null");
				}
					});
					Bundle parameters = new Bundle();
					// These are the profile fields the me request asks for; the JSON passed to
					// onLoginSuccess carries whichever of them the response returns.
					parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
					request.setParameters(parameters);
					request.executeAsync();
				}
			}

			@Override
			public void onSuccess(LoginResult result) {
				handleSuccess(result);
			}

			@Override
			public void onCancel() {
				Log.e("FacebookLoginUtil", "facebook login cancel");
				// Takes the cancel message from the current activity's resources when an activity
				// is tracked, otherwise from the application context.
				Context context = ActivityManager.getInstance().getCurrentActivity();
				String language_str = AppUtils.getAppContext().getString(R.string.user_cancel);
				if (context != null) {
					Resources resources = context.getResources();
					language_str = resources.getString(R.string.user_cancel);
				}
				LoginListener callback = FacebookLoginUtil.this.getListener();
				// Cancellation is reported with code 1, while both response errors and login
				// errors use 0.
				if (callback != null)
					callback.onLoginError(1, language_str);
			}

			@Override
			public void onError(FacebookException error) {
				Log.e("FacebookLoginUtil", "facebook login failed: getMessage = " + error.getMessage());
				LoginListener callback = FacebookLoginUtil.this.getListener();
				if (callback != null)
					callback.onLoginError(0, error.getMessage());
			}
		});

		try {
			if (activity instanceof ComponentActivity) {
				// The handler is given this login's CallbackManager, so launcher results reach the
				// handlers registered just above.
				loginLauncher = ((ComponentActivity) activity).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FacebookLoginUtil.ActivityResultHandler(this.loginCallback));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters the launcher before clearing the references. Afterwards loginCallback is null,
	 * so loginWithPermissions throws in debug builds, or returns without acting, until login is
	 * called again.
	 */
	public void release() {
		try {
			if (loginLauncher != null) {
				loginLauncher.unregister();
				loginLauncher = null;
			}
			listener = null;
			loginCallback = null;
			activity = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public FacebookLoginUtil() {

	}

	/**
	 * Needs a prior login call: with no callback manager, it throws in debug builds and silently
	 * returns otherwise. An ActivityResultRegistryOwner gets the logIn overload that takes the
	 * callback manager, while other activities use logInWithReadPermissions.
	 */
	public void loginWithPermissions(Activity activity) {
		String[] permissions = new String[] { "public_profile", "email" };
		if (loginCallback == null) {
			if (AppUtils.isDebug()) {
				throw new RuntimeException("需要在 OnCreate 方法中使用 registerCallback 注册回调");
			}
			return;
		}
		if (activity instanceof ActivityResultRegistryOwner) {
			LoginManager.getInstance().logIn((ActivityResultRegistryOwner) activity, loginCallback, Arrays.asList(permissions));
		} else {
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
		}
	}

	public static abstract class InstanceHolder {
		public static final FacebookLoginUtil instance = new FacebookLoginUtil();
	}

	public interface LoginListener {
        void onLoginSuccess(JSONObject JSONObject, String strToken);

        void onLoginError(int errorCode, String message);
    }

	/**
	 * Bridges the AndroidX result callback to the CallbackManager, which expects a request code
	 * that an ActivityResult does not carry.
	 */
	public static class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

		public CallbackManager callback;

		public ActivityResultHandler(CallbackManager loginCallback) {
			this.callback = loginCallback;
		}

		@Override
		public void onActivityResult(ActivityResult result) {
			// The login request code is passed first, followed by the result code.
			if (callback != null) callback.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), result.getResultCode(), result.getData());
		}

	}

}

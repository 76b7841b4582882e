/*
 * Runs Google sign-in through a process-wide singleton holding one sign-in client and one result
 * launcher. signIn must be called on a ComponentActivity where result registration is allowed: it
 * builds the client once, registers a launcher whose handler reports the account or an error to
 * the given listener, and releases that launcher when the activity is destroyed. launchSignIn then
 * starts the sign-in intent through the current launcher. The options request email, id, profile
 * and an ID token for the server client id read from resources.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.valvazo.base.R;
import com.valvazo.base.base.BaseApplication;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.JsonUtils;

public class GoogleLoginUtil {

	/**
	 * Built when the singleton is constructed, so BaseApplication.instance must already exist when
	 * getInstance is first called.
	 */
	public final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestEmail()
			.requestId()
			.requestIdToken(BaseApplication.instance.getString(R.string.google_server_client_id))
			.requestProfile()
			.build();

	public GoogleSignInClient client;
	public ActivityResultLauncher launcher;

	public static GoogleLoginUtil getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Throws in debug builds, and otherwise returns silently, when signIn has not registered a
	 * launcher. With no client, it does nothing.
	 */
	public void launchSignIn() {
		if (launcher == null) {
			if (AppUtils.isDebug()) {
				throw new RuntimeException("需要在 OnCreate 方法中使用 registerCallback 注册回调");
			}
			return;
		}

		if (client != null) {
			launcher.launch(client.getSignInIntent());
		}
	}

	public void signIn(Activity context, GoogleLoginListener loginResultCallback) {
		if (context instanceof ComponentActivity) {
			if (client == null) {
				// The client is created once from the application context and reused by later
				// signIn calls from other activities.
				client = GoogleSignIn.getClient(context.getApplicationContext(), signInOptions);
			}
			final ActivityResultLauncher registered = ((ComponentActivity) context).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
				// A result without a data intent produces no callback at all.
				if (result.getData() != null) {
					Log.d("GoogleLoginUtil", "result.getData() = " + result.getData());
					Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
					try {
						GoogleSignInAccount account = task.getResult(ApiException.class);
						// A null account reports code 0, while an ApiException reports its own
						// status code, each with a localized message.
						if (account != null) {
							Log.d("GoogleLoginUtil", "Google login succeed, GoogleSignInAccount = " + JsonUtils.gsonString(account));
							if (loginResultCallback != null) {
								loginResultCallback.onLoginSuccess(account);
							}
						} else {
							if (loginResultCallback != null) {
								loginResultCallback.onLoginError(0, context.getString(R.string.auth_failed_pls_try_again));
							}
						}
					} catch (ApiException e) {
						if (loginResultCallback != null) {
							Log.e("GoogleLoginUtil", "Google login failed: errorCode = " + e.getStatusCode() + ", getMessage = " + e.getMessage());
							Log.e("GoogleLoginUtil", "Google login failed: errorCode = " + e.getStatusCode() + ", getLocalizedMessage = " + e.getLocalizedMessage());
							loginResultCallback.onLoginError(e.getStatusCode(), context.getString(R.string.can_not_login_by_google_please_check_network_status));
						}
					}

				}
			});
			// Each signIn replaces the launcher. The destroy observer releases only while launcher
			// is still the one it registered, so destroying an older activity leaves a newer
			// activity's launcher in place.
			launcher = registered;
			((ComponentActivity) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
				if (event == Lifecycle.Event.ON_DESTROY && launcher == registered) {
					release();
				}
			});
		} else {
			// Non-ComponentActivity callers get an exception, because result registration needs a
			// ComponentActivity.
			throw new RuntimeException("Activity must be instanceof ComponentActivity");
		}
	}

	public void release() {
		if (launcher != null) {
			launcher.unregister();
			launcher = null;
		}
	}

	public GoogleLoginUtil() {}

	public static abstract class InstanceHolder {
		public static final GoogleLoginUtil instance = new GoogleLoginUtil();
	}

	public interface GoogleLoginListener {
		void onLoginSuccess(GoogleSignInAccount account);

		void onLoginError(int errorCode, String message);
	}
}

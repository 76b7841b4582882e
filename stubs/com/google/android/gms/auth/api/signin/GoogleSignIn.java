// Stand-in for GMS Auth's GoogleSignIn (play-services-auth, a host sign-in service, not served):
// signs in one local account. The sign-in intent opens StandInSignInActivity, which answers with
// that account at once; getSignedInAccountFromIntent reads it back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT_ID = "googleSignInAccountId";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    static final String LOCAL_ID = "100000000000000000001";
    static final String LOCAL_EMAIL = "player@localhost";
    static final String LOCAL_NAME = "Local Player";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (!LOCAL_ID.equals(id)) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(localAccount());
    }

    static GoogleSignInAccount localAccount() {
        return GoogleSignInAccount.zaa(LOCAL_ID, "local-id-token." + LOCAL_ID, LOCAL_EMAIL, LOCAL_NAME,
                "Local", "Player", null, Long.MAX_VALUE / 1000, LOCAL_ID, Collections.emptySet());
    }
}

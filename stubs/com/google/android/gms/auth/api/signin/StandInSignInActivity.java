// Stand-in for the Google sign-in screen (play-services-auth, a host sign-in service, not served):
// it answers at once with the one local account. Declared in the app's manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, GoogleSignIn.LOCAL_ID));
        finish();
    }
}

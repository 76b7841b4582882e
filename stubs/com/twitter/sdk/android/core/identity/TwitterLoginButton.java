// Stand-in for Twitter Kit's TwitterLoginButton (twitter-core, discontinued, a host sign-in
// service, not served). The app only hands it activity results; no Twitter sign-in is offered here.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class TwitterLoginButton extends AppCompatButton {
    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Clickable privacy-policy phrase: taps go to the activity's onPolicyClicked, and underlining
 * comes back after the shared link styling.
 */
package com.calvatec.app.login;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

public class PrivacyPolicySpan extends LoginMainActivity.AgreementClickableSpan {
    private LoginMainActivity activity;

    public PrivacyPolicySpan(LoginMainActivity activity) {
        // The inner base class needs an enclosing activity instance, supplied here.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.onPolicyClicked();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}

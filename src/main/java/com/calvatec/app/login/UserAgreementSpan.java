/*
 * Clickable user-agreement phrase: taps go to the activity's onAgreementClicked, and underlining
 * comes back after the shared link styling.
 */
package com.calvatec.app.login;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

public class UserAgreementSpan extends LoginMainActivity.AgreementClickableSpan {
    private final LoginMainActivity activity;

    public UserAgreementSpan(LoginMainActivity activity) {
        // The inner base class needs an enclosing activity instance, supplied here.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.onAgreementClicked();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}

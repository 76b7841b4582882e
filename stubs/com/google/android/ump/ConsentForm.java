// Stand-in for the Google User Messaging Platform (UMP consent SDK, a host ad service, not served).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

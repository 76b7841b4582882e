// Stand-in for Google Play Billing 8 (com.android.billingclient, a host billing service, not served).
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}

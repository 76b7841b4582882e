/*
 * Callback for a purchase outcome: purchased with a token, a failure, or an acknowledgement.
 */
package app.billing;

public interface PurchaseStateListener{

    void onPurchased(String token);

    void onFailed(int message,String subs);

    void onAcknowledged( int resultCode, boolean isAutoRenewing,String token);
}

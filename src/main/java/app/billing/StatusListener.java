/*
 * Reports a payment outcome as a failure, a success with a payment id, or a warning.
 */
package app.billing;

public interface StatusListener {
    void onFailure(int errCode, String message);
    void onSuccess(String paymentId, String successMsg);
    void onWarning(int warningCode, String warningMsg);




}

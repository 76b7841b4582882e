/*
 * Receives either a completed result's data and watermark, or an error code and message.
 */
package app.billing;

public interface ResultListener {

    void onComplete(String data,String watermark);

    void onError(int errCode,String msg);
}

/*
 * Delivers delayed messages through a Handler to a Callback that is held only weakly, so the
 * handler does not keep the callback alive. Once the callback is collected or cleared, arriving
 * messages are dropped.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {
    // marker value of delay meaning the message is not re-sent
    public int noRepeatDelay = -1;
    public final WeakReference callbackRef;
    public final int delay;
    public int pendingWhat;

    public WeakCallbackHandler(Callback callback) {
        this.pendingWhat = 0;
        // Field initializers run before this body, so delay is always -1, equal to noRepeatDelay,
        // and handleMessage never re-sends.
        this.delay = this.noRepeatDelay;
        this.callbackRef = new WeakReference(callback);
    }

    public void clear() {
        this.removeMessages(this.pendingWhat);
        this.callbackRef.clear();
    }

    /**
     * Only the latest what is tracked, so after a call with a different what, cancel and clear
     * remove only that latest what's messages.
     */
    public void sendDelayed(int what, long delayMillis) {
        this.pendingWhat = what;
        this.removeMessages(what);
        this.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void cancel() {
        this.removeMessages(this.pendingWhat);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = (Callback) this.callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
            if (this.delay != this.noRepeatDelay) {
                this.sendEmptyMessageDelayed(this.pendingWhat, (long) this.delay);
            }
        }
    }
}

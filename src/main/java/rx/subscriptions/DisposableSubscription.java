/*
 * Adds a volatile disposed flag to the no-op base: dispose and cancel both set it, and isDisposed
 * reads it.
 */
package rx.subscriptions;

public final class DisposableSubscription extends NoOpSubscription {
    public volatile boolean disposed;

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public void cancel() {
        disposed = true;
    }
}

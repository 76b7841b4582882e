/*
 * Base that always reports empty: poll yields null, request and clear do nothing, cancel and
 * dispose do nothing unless overridden, and offer throws.
 */
package rx.subscriptions;

public abstract class NoOpSubscription implements B7.b_2, G8.c_2, B7.a_2 {
    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void request(long n) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public final Object poll() {
        return null;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int a(int requestedMode) {
        // Grants only bit 2 of the requested mode; for example, a request of 3 gives 2 and a
        // request of 1 gives 0.
        return requestedMode & 2;
    }

    @Override
    public final boolean offer(Object e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}

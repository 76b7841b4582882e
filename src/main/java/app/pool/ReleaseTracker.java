/*
 * Records whether a pooled object has been released and throws IllegalStateException from
 * assertNotReleased if it has. create always returns the default volatile-flag implementation.
 */
package app.pool;

public abstract class ReleaseTracker {
    public ReleaseTracker() {
        // no-op
    }

    public static ReleaseTracker create() {
        return new DefaultReleaseTracker();
    }

    public abstract void setReleased(boolean isReleased);
    public abstract void assertNotReleased();

    // 对象的释放状态
    public static class DefaultReleaseTracker extends ReleaseTracker {
        /**
         * volatile makes a release on one thread visible to an assertion on another.
         */
        public volatile boolean isReleased;

        public DefaultReleaseTracker() {
            super();
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void assertNotReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

/*
 * A transition that never animates, plus a factory that always returns the one shared instance.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition implements Transition {
    public static final NoTransition instance = new NoTransition();
    public static final TransitionFactory factory = new Factory();

    public static Transition getInstance() {
        return instance;
    }

    public static TransitionFactory getFactory() {
        return factory;
    }

    @Override
    public boolean transition(Object current, ViewAdapter adapter) {
        // Returns false and does not touch the adapter.
        return false;
    }

    /**
     * Ignores both the data source and the flag.
     */
    public static class Factory implements TransitionFactory {

        @Override
        public Transition build(DataSource dataSource, boolean flag) {
            return NoTransition.instance;
        }
    }
}

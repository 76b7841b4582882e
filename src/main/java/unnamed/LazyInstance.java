/*
 * Wraps a provider and asks it only once: the first get builds the instance, later calls return it.
 */
package unnamed;

public final class LazyInstance implements InstanceProvider {

    private InstanceProvider provider;
    private volatile Object instance;

    public LazyInstance(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}

/*
 * Holds the application's component: built by the supplier on the first generatedComponent call,
 * then kept for the life of the process.
 */
package unnamed;

public final class AppComponentHolder {

    private final ComponentSupplier supplier;
    private volatile Object component;

    public AppComponentHolder(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public Object generatedComponent() {
        Object result = component;
        if (result == null) {
            synchronized (this) {
                result = component;
                if (result == null) {
                    result = supplier.get();
                    component = result;
                }
            }
        }
        return result;
    }
}

/*
 * Supplies one instance on each call to get (a javax.inject.Provider in the component's shape).
 */
package unnamed;

public interface InstanceProvider {
    Object get();
}

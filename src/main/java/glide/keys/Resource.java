/*
 * Minimal contract for a held value: its class, the value itself, its size and a way to release
 * it.
 */
package glide.keys;

public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}

/*
 * Single-method contract for objects that need an explicit initialize step.
 */
package glide.keys;

public interface Initializable {
    public void initialize();
}

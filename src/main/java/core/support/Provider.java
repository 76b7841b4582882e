/*
 * An interface with one no-argument method that returns an Object.
 */
package core.support;

public interface Provider {
   Object provide();
}

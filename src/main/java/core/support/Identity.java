/*
 * A static helper that returns its argument unchanged, null included.
 */
package core.support;

public abstract class Identity {
   public static Object identity(Object value) {
      return value;
   }
}

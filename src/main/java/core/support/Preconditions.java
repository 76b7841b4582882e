/*
 * Static checks: checkNotNull returns a non-null value or throws NullPointerException, with an
 * optional message. checkState builds its message with String.format only when the condition is
 * false, then throws IllegalStateException.
 */
package core.support;

import java.util.Arrays;

public abstract class Preconditions {
   public static Object checkNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         return value;
      }
   }

   public static Object checkNotNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      } else {
         return value;
      }
   }

   public static void checkState(boolean value, String format, Object... args) {
      if (!value) {
         String message = String.format(format, Arrays.copyOf(args, args.length));
         throw new IllegalStateException(message);
      }
   }
}

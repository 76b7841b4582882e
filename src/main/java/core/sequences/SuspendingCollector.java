/*
 * Base for code that hands values to a coroutine. Subclasses implement yieldValue for a single
 * value and yieldAll for an iterator, and each receives a Continuation. collect passes a
 * sequence's iterator to yieldAll, then returns the suspension marker if yieldAll suspended or
 * Unit if it finished.
 */
package core.sequences;

import java.util.Iterator;

import coroutines.Continuation;
import intrinsics.CoroutineIntrinsics;
import kotlin.Unit;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SuspendingCollector {

   @Nullable
   public abstract Object yieldValue(@NotNull Object value, @NotNull Continuation continuation);

   @Nullable
   public final Object collect(@NotNull Sequence sequence, @NotNull Continuation continuation) {
      Object result = this.yieldAll(sequence.iterator(), continuation);
      // a suspension marker is passed through, otherwise the work is done
      return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : Unit.INSTANCE;
   }

   @Nullable
   public abstract Object yieldAll(@NotNull Iterator iterator, @NotNull Continuation continuation);
}

/*
 * A single shared sequence with no elements. Its iterator is EmptyIterator, and take or drop with
 * any count, even a negative one, returns the same instance.
 */
package core.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class EmptySequence implements Sequence, SlicingSequence {
   @NotNull
   public static final EmptySequence INSTANCE;

   @NotNull
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   @NotNull
   public EmptySequence drop(int n) {
      return INSTANCE;
   }

   @NotNull
   public EmptySequence take(int n) {
      return INSTANCE;
   }

   static {
      EmptySequence instance = new EmptySequence();
      INSTANCE = instance;
   }
}

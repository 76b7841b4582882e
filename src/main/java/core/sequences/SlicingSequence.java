/*
 * A Sequence that adds take and drop, each taking a count.
 */
package core.sequences;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public interface SlicingSequence extends Sequence {
   @NotNull
   Sequence take(int n);

   @NotNull
   Sequence drop(int n);
}

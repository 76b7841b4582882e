/*
 * Wraps one SegmentWaiter with no behavior beyond exposing it and naming it in toString.
 */
package app.channel;

import continuation.SegmentWaiter;

public final class Waiter {
   public final SegmentWaiter handler;

   public Waiter(SegmentWaiter handler) {
      this.handler = handler;
   }

   @Override
   public String toString() {
      return "WaiterEB(" + this.handler + ')';
   }
}

/*
 * A coroutine that also acts as a channel: send, offer, close, poll, receive, iteration and the
 * select and close hooks are forwarded to a wrapped delegate, while cancellation is handled here.
 * cancel ignores a coroutine that is already cancelled and otherwise hands the given cause, or a
 * newly built JobCancellationException, to G. getChannel returns this object rather than the
 * delegate, so channel users reach this cancel logic.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;

import intrinsics.CoroutineSingletons;
import select.SelectClause;
import select.SendClause;
import suspend.Continuation;

public abstract class DelegatingChannel extends kotlinx.coroutines.a_2 implements kotlinx.coroutines.channels.a_2 {

   /**
    * The wrapped channel, fixed at construction and exposed raw by getDelegate.
    */
   public final kotlinx.coroutines.channels.a_2 delegate;

   /**
    * parentContext, initParentJob and active go straight to the superclass constructor; nothing
    * else is set up here.
    */
   public DelegatingChannel(CoroutineContext parentContext, kotlinx.coroutines.channels.a_2 delegate, boolean initParentJob, boolean active) {
      super(parentContext, initParentJob, active);
      this.delegate = delegate;
   }

   @Override
   public Object _ar(Object element) {
      return this.delegate._ar(element);
   }

   @Override
   public final void cancel(CancellationException cause) {
      // A second cancel after cancellation does nothing, so G and the delegate's cancel are not
      // reached again from here.
      if (!this.isCancelled()) {
         Throwable exception;
         // A null cause becomes a JobCancellationException built from JobSupport.y(this), no
         // cause, and this coroutine as its job.
         if (cause == null) {
            exception = new JobCancellationException(JobSupport.y(this), null, this);
         } else {
            exception = cause;
         }

         this.G(exception);
      }
   }

   public final kotlinx.coroutines.channels.a_2 getChannel() {
      return this;
   }

   @Override
   public boolean close(Throwable cause) {
      return this.delegate.close(cause);
   }

   public final kotlinx.coroutines.channels.a_2 getDelegate() {
      return this.delegate;
   }

   @Override
   public Object poll() {
      return this.delegate.poll();
   }

   @Override
   public SendClause getOnSend() {
      return this.delegate.getOnSend();
   }

   @Override
   public void invokeOnClose(Function1 handler) {
      this.delegate.invokeOnClose(handler);
   }

   @Override
   public boolean isClosedForSend() {
      return this.delegate.isClosedForSend();
   }

   @Override
   public ChannelIterator iterator() {
      return this.delegate.iterator();
   }

   @Override
   public boolean offer(Object element) {
      return this.delegate.offer(element);
   }

   @Override
   public Object send(Object element, Continuation completion) {
      return this.delegate.send(element, completion);
   }

   @Override
   public SelectClause getSelectClause() {
      return this.delegate.getSelectClause();
   }

   @Override
   public Object receiveOrNull(Continuation completion) {
      return this.delegate.receiveOrNull(completion);
   }

   @Override
   public Object receive(Continuation completion) {
      // The delegate's result, which may be the suspension marker, is returned as is.
      Object result = this.delegate.receive(completion);
      CoroutineSingletons.coroutineSuspended();
      return result;
   }

   // Cancels the delegate and this coroutine with the same exception.
   @Override
   public void G(Throwable cause) {
      CancellationException exception = JobSupport.y0(this, cause, null, 1, null);
      // The delegate is cancelled before E runs for this coroutine.
      this.delegate.cancel(exception);
      this.E(exception);
   }

}

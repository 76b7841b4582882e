/*
 * Cancels a channel once its consumer has stopped, converting the consumer's failure into the
 * CancellationException that cancel takes.
 */
package app.channel;

import continuation.CancellationExceptions;

import java.util.concurrent.CancellationException;

public abstract class ChannelCloser {
  public static final void cancelChannel(ChannelOps channel, Throwable cause) {
    CancellationException cancellationException = null;
      if (cause != null) {
      if (cause instanceof CancellationException) {
        cancellationException = (CancellationException)cause;
      } else {
        cancellationException = null;
      }
      if (cancellationException == null) {
        cancellationException = CancellationExceptions.create("Channel was consumed, consumer had failed", cause);
      }
    }
      // A CancellationException cause passes through unwrapped; a null cause leaves the argument
      // null.
      channel.cancel(cancellationException);
  }
}

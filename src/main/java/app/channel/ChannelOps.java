/*
 * Receive-side channel operations: receive and receiveOrNull take a Continuation so they can
 * suspend, while poll takes none; cancel takes the cause.
 */
package app.channel;

import select.SelectClause;
import suspend.Continuation;

import java.util.concurrent.CancellationException;

public interface ChannelOps {
  SelectClause getSelectClause();
  
  void cancel(CancellationException cancellationException);
  
  Object poll();
  
  ChannelIterator iterator();
  
  Object receiveOrNull(Continuation continuation);
  
  Object receive(Continuation continuation);
}

/*
 * Channel iteration in two calls: hasNext takes a Continuation so it can suspend, while next takes
 * none.
 */
package app.channel;

import suspend.Continuation;

public interface ChannelIterator {
  Object hasNext(Continuation continuation);
  
  Object next();
}

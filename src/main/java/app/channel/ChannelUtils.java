/*
 * Static wrappers: cancelConsumer hands its arguments to ChannelCloser.cancelChannel, and
 * sendElement passes channel and element to ChannelsKt__ChannelsKt.a and returns that result
 * unchanged.
 */
package app.channel;

import kotlinx.coroutines.channels.ChannelsKt__ChannelsKt;

public abstract class ChannelUtils {
  public static final void cancelConsumer(ChannelOps channelOps, Throwable cause) {
      ChannelCloser.cancelChannel(channelOps, cause);
  }
  
  public static final Object sendElement(kotlinx.coroutines.channels.f channel, Object element) {
    return ChannelsKt__ChannelsKt.a(channel, element);
  }
}

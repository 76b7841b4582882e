/*
 * A CoroutineScope that also extends f and hands out an f through getChannel.
 */
package app.channel;

import continuation.CoroutineScope;

public interface ChannelProvider extends CoroutineScope, kotlinx.coroutines.channels.f {
    kotlinx.coroutines.channels.f getChannel();
}

/*
 * Adapts a channel to the SegmentWaiter callback: a cancellation reported with a segment and index
 * is handed to the channel's b method.
 */
package app.channel;

import continuation.SegmentWaiter;

import app.coroutines.Segment;

import kotlinx.coroutines.c_2;

public final class ChannelEndpoint implements SegmentWaiter {
    public final c_2 channel;

    public ChannelEndpoint(c_2 channel) {
        this.channel = channel;
    }

    @Override
    public void onCancellation(Segment context, int index) {
        this.channel.b(context, index);
    }
}

/*
 * Callback through which a component reports entering or leaving full screen.
 */
package app.player;

public interface FullScreenListener {
    void setFullScreen(boolean isFullScreen);
}

package app.player;

import java.util.List;

/**
 * Reports playlist loading and the URL chosen for playback.
 */
public interface PlaylistListener {
    void onLoadStart();
    void onUrlChanged(String url);
    void onPlaylistLoaded(List playlist);
}

/*
 * Callback for playback lifecycle: preparation, start, and stop or release.
 */
package app.player;

public interface PlaybackLifecycleListener {
    void onStart();         // 播放开始
    void onStop();          // 播放停止/释放
    void onPrepare();       // 播放准备
}

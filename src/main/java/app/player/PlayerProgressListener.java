package app.player;

/**
 * 播放器加载进度接口
 * 用于监听播放器加载时的进度以及缓冲状态变化
 *
 */
public interface PlayerProgressListener {
    /**
     * 下载进度回调
     * */
    void onDownloadProgress(int position, int state, float percent);
    
    /**
     * 缓冲状态改变回调
     *
     */
    void onBuffering(int position);


    /**
     * 循环状态改变回调
     *
     */
    void onLoopChanged(int loopMode);

}

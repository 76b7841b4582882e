// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    enum SeekMode {
        Accurate,
        Inaccurate
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void reload();

    void release();

    void releaseAsync();

    void seekTo(long position, SeekMode mode);

    long getDuration();

    long getCurrentPosition();

    long getPlayedDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setLoop(boolean loop);

    void setMute(boolean mute);

    boolean isMute();

    void setSpeed(float speed);

    float getSpeed();

    void setScaleMode(ScaleMode mode);

    void setSurface(Surface surface);

    void surfaceChanged();

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setOption(int key, int value);

    void setTraceId(String traceId);

    void enableHardwareDecoder(boolean enable);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);
}

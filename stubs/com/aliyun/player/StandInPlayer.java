// Stand-in for the Aliyun player engine behind AliPlayerFactory (a host player engine, not served).
// It decodes nothing: it walks the states (initalized, prepared, started, paused, stopped,
// completion, error), keeps the position and a duration, advances the position with the speed
// while started, and reports it through the same callbacks the engine uses (CurrentPosition info
// every 500 ms, looping or completion at the end). A source without a uri fails to prepare.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

class StandInPlayer implements AliPlayer {
    /** Without decoding there is no media length to read: every source lasts one minute. */
    static final long DURATION_MS = 60_000L;
    private static final long TICK_MS = 500L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private int state = idle;
    private long position;
    private long playedMs;
    private long lastTickAt;
    private boolean loop;
    private boolean mute;
    private boolean renderingStarted;
    private float speed = 1f;
    private PlayerConfig config = new PlayerConfig();
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnCompletionListener onCompletion;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoadingStatus;
    private OnErrorListener onError;
    private OnRenderingStartListener onRenderingStart;
    private final Runnable tick = this::tick;

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    private void info(InfoCode code, long value) {
        if (onInfo != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            onInfo.onInfo(bean);
        }
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
        position = 0;
        setState(initalized);
    }

    @Override
    public void prepare() {
        main.removeCallbacks(tick);
        main.post(() -> {
            if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
                setState(error);
                if (onError != null) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(ErrorCode.ERROR_DATASOURCE_EMPTY);
                    errorInfo.setMsg("data source is empty");
                    onError.onError(errorInfo);
                }
                return;
            }
            if (onLoadingStatus != null) {
                onLoadingStatus.onLoadingBegin();
                onLoadingStatus.onLoadingProgress(100, 0f);
                onLoadingStatus.onLoadingEnd();
            }
            renderingStarted = false;
            setState(prepared);
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            info(InfoCode.BufferedPosition, DURATION_MS);
        });
    }

    @Override
    public void start() {
        if (state != prepared && state != paused && state != completion && state != started) {
            return;
        }
        if (state == completion) {
            position = 0;
        }
        lastTickAt = SystemClock.uptimeMillis();
        setState(started);
        if (!renderingStarted) {
            renderingStarted = true;
            if (onRenderingStart != null) {
                onRenderingStart.onRenderingStart();
            }
        }
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastTickAt;
        lastTickAt = now;
        playedMs += elapsed;
        position = Math.min(DURATION_MS, position + (long) (elapsed * speed));
    }

    private void tick() {
        if (state != started) {
            return;
        }
        advance();
        info(InfoCode.CurrentPosition, position);
        if (position >= DURATION_MS) {
            if (loop) {
                position = 0;
                info(InfoCode.LoopingStart, 0);
            } else {
                setState(completion);
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
                return;
            }
        }
        main.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (state == started) {
            advance();
            main.removeCallbacks(tick);
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (state == started) {
            advance();
        }
        main.removeCallbacks(tick);
        if (state != idle) {
            setState(stopped);
        }
    }

    @Override
    public void reset() {
        main.removeCallbacks(tick);
        source = null;
        position = 0;
        playedMs = 0;
        setState(idle);
    }

    @Override
    public void reload() {
        long keep = position;
        prepare();
        main.post(() -> position = keep);
    }

    @Override
    public void release() {
        main.removeCallbacks(tick);
        onPrepared = null;
        onInfo = null;
        onCompletion = null;
        onStateChanged = null;
        onLoadingStatus = null;
        onError = null;
        onRenderingStart = null;
        state = idle;
    }

    @Override
    public void releaseAsync() {
        release();
    }

    @Override
    public void seekTo(long target, SeekMode mode) {
        if (state == started) {
            advance();
        }
        position = Math.max(0, Math.min(DURATION_MS, target));
        info(InfoCode.CurrentPosition, position);
    }

    @Override
    public long getDuration() {
        return state == idle || state == initalized || state == error ? 0 : DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getPlayedDuration() {
        return playedMs;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == started) {
            advance();
        }
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public void setOption(int key, int value) {
    }

    @Override
    public void setTraceId(String traceId) {
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatus = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStart = listener;
    }
}

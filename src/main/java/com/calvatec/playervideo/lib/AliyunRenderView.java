/*
 * Wraps one AliPlayer with the TextureView it draws into and a SubtitleView, and drives preparing,
 * starting, pausing and automatic retries for one episode at a time. The player callbacks
 * registered in bindPlayerListeners write shared fields such as playerState, prepared,
 * currentPositionMs and the timing fields. start3, prepareIfNeeded and onPrepared read those
 * fields to decide whether to start at once or defer the start through pendingAction. Position
 * ticks drive both completion detection and the SubtitleManager, whose listener draws cues through
 * renderSubtitle. End states pass through onStateEnded, which saves watch progress to
 * WatchProgressStore and sends analytics through EventTracker2; release is the final call and
 * detaches everything.
 */
package com.calvatec.playervideo.lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.subtitle.SubtitleView;
import com.bytedance.applog.tracker.Tracker;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.common.util.SubtitleLanguageManager;
import com.valvazo.common.util.ThreadPoolManger;
import com.galrabex.androidktx.util.SentryManager;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.PlayNextTracker;
import app.player.ThumbnailController;
import playback.SubtitleManager;
import app.player.WatchProgressStore;
import app.player.ThumbnailListener;
import app.player.PositionLockChecker;
import app.player.PlaylistListener;
import app.player.PlayerEventListener;
import app.player.PlayerProgressListener;
import app.player.PlayerLog;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import analytics.EventTracker2;

/**
 * Each instance builds its own player and views in the constructor and must be torn down with
 * release(); after release, setDataSource, replay and error handling become no-ops.
 */
public class AliyunRenderView {

    /**
     * Read once at class load; logDebug checks AppUtils.isDebug() again on every call instead of
     * using this constant.
     */
    public static final boolean DEBUG = AppUtils.isDebug();
    /**
     * Style map attached to every subtitle shown by renderSubtitle; initSubtitleStyle fills it
     * once.
     */
    public final Map extraInfo = new HashMap();
    /**
     * Mirrors the last state from the state-changed callback, except that onCompletion and onError
     * also set it directly; the click toggle and getStateCode read it.
     */
    public int playerState = IPlayer.idle;
    /**
     * Set true only in onPrepared and cleared by setDataSource, retries, replay, resetState and
     * release; start3 and prepareIfNeeded branch on it.
     */
    public boolean prepared = false;
    /**
     * Caller-assigned slot index handed back in every listener call, not a playback time; compare
     * currentPositionMs.
     */
    public int position = 0;
    /**
     * Deferred start that onPrepared runs once and then clears, but only when startPending is
     * false; pause2 and release drop it.
     */
    public Runnable pendingAction;
    public ThumbnailController subtitleLoader;
    public ThumbnailListener subtitleLoaderListener;
    public SubtitleView subtitleView;
    public boolean released = false;
    public VideoEntity videoEntity;
    public boolean renderingStarted = false;
    public String subtitleUrl;
    public String lastSubtitleUrl;
    /**
     * Automatic retries left for player errors; reset to 5 by a successful prepare, start3's
     * re-prepare, replay, resetState and release.
     */
    public int retryCount = 5;
    public AliPlayer player;
    /**
     * Last known playback position in ms, taken from CurrentPosition info events or seekTo;
     * progress saving and analytics divide it by 1000 for whole seconds.
     */
    public long currentPositionMs = 0;
    /**
     * Wall-clock ms of the first start; it is assigned only while it is zero, so later starts keep
     * the first value.
     */
    public long playStartTime = 0;
    /**
     * Set at every prepare call; onPrepared subtracts it to get prepareCost, and onRenderingStart
     * subtracts it for the first-frame delay.
     */
    public long prepareStartTime = 0;
    public long prepareCost = 0;
    /**
     * When true, portrait frames keep whatever scale mode is current instead of being forced to
     * aspect-fill.
     */
    public boolean verticalVideo = false;
    public String deviceId;
    // 当前 sid / episodeId 等信息保存一份
    public String sid, episodeId;
    public int episodeIndex;
    public boolean isFree;
    public PlayerEventListener stateListener;
    public PlayerProgressListener playerListener;
    public PositionLockChecker subtitleClickInterceptor;
    public TextureView textureView;
    /**
     * Set only by prepare(); it makes onPrepared start playback directly and skip pendingAction.
     */
    public boolean startPending;
    /**
     * True once onStateEnded has run and false again on every start, so release sends its own end
     * report only while no end state has been handled.
     */
    public boolean stopped = false;
    /**
     * The subtitle sizes are in px; zero in subtitleTextSize marks that initSubtitleStyle has not
     * run yet.
     */
    public int subtitleTextSize = 0;
    public int subtitleBottomMargin = 0;
    public int subtitleHeight = 0;
    public int subtitlePadding = 0;
    /**
     * Cue list delivered by onPlaylistLoaded; while it is null, position ticks are not forwarded
     * to the SubtitleManager.
     */
    public List subtitles;
    /**
     * subtitleType and subtitleId record the last request accepted by addExtSubtitle so that
     * repeated requests can be skipped.
     */
    public String subtitleType;
    private String subtitleId;
    /**
     * Kept so that error retries, start3 and replay can re-apply the source after player.reset().
     */
    public UrlSource dataSource;
    /**
     * Owned here: created when the texture becomes available and released on texture destroy or in
     * release().
     */
    private Surface surface;

    public SubtitleManager subtitleManager;

    public AliyunRenderView(Context context) {
        init(context);
    }

    /**
     * The order matters: configurePlayer and bindPlayerListeners dereference player, textureView
     * and subtitleManager, so all three are created first.
     */
    public final void init(Context context) {
        released = false;
        player = AliPlayerFactory.createAliPlayer(context);
        deviceId = AppUtils.getUniqueDeviceId();
        // The device id doubles as the player's trace id and also appears in every logSentryEvent
        // message.
        player.setTraceId(deviceId);
        textureView = new TextureView(context);
        subtitleView = new SubtitleView(context);
        subtitleManager = new SubtitleManager();
        configurePlayer();
        bindPlayerListeners();
        initReserved();
    }

    /**
     * The config object is read, edited and written back; field changes take effect only through
     * setConfig. Aspect-fill is only the starting mode, because onRenderingStart picks the final
     * one from the frame size.
     */
    public final void configurePlayer() {
        setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = false;
        config.mEnableStrictAuthMode = false;
        config.mEnableLocalCache = true;
        config.mStartBufferDuration = 10;
        player.setOption(2, 1);
        player.setConfig(config);
        // Looping is on by default; setLoop can change it per caller.
        player.setLoop(true);
        player.enableHardwareDecoder(true);
    }

    public final void initReserved() {
    }

    /**
     * Every player callback is registered here once per player; release sets them all to null so
     * that nothing fires after teardown.
     */
    public final void bindPlayerListeners() {
        player.setOnPreparedListener(() -> this.onPrepared());
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // For CurrentPosition events the extra value is the position in ms.
                    long positionMs = infoBean.getExtraValue();
                    currentPositionMs = positionMs;
                    // Completion is detected by exact equality: a duration of 60000 with a tick at
                    // 60000 reports finished, while a last tick at 59980 does not.
                    checkFinished(player.getDuration(), positionMs);
                    if (subtitles != null) {
                        subtitleManager.updateProgress(subtitles, positionMs);
                    }
                    if (DEBUG) {
                        logDebug("onInfo... code:" + infoBean.getCode());
                    }
                }
                // Every info event is forwarded, not only position ticks, with -1 as the first
                // argument.
                if (stateListener != null) {
                    stateListener.onInfo(-1, infoBean);
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stops the player, then clears saved progress so that the next open of this
                // episode starts from the beginning rather than the end.
                player.stop();
                playerState = IPlayer.completion;
                if (stateListener != null) stateListener.onCompletion(position);
                clearPlayPosition();
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // The previous state is captured before playerState is overwritten, so the success
                // event fires only on a prepared-to-started transition.
                int prevState = playerState;
                if (state == IPlayer.started) {
                    if (prevState == IPlayer.prepared) {
                        // 准备完成 -> 开始播放, 上报资源请求成功
                        long stopTs = System.currentTimeMillis();
                        // Startup cost is 0 until the first start time is recorded; with
                        // prepareCost 800 and 200 ms since the first start, 1000 is reported.
                        long startupCost = playStartTime != 0 ? (stopTs - playStartTime) : 0;
                        reportPlayEvent("contentplay_playresource_request_success",
                                EventTracker2.getInstance().buildParams("cost_time_millsecond", prepareCost + startupCost));
                    }
                    // Both duration clocks restart on every start, so reportPlayDuration measures
                    // only the latest run; clearing stopped re-arms the end report in release.
                    startNanos = System.nanoTime();
                    bufferStartNanos = startNanos;
                    stopped = false;
                    // Re-applies the globally cached speed on every start, so a speed chosen
                    // elsewhere carries over to this player.
                    syncSpeed();
                }
                playerState = state;
                // Every state change is passed to onSeekDone, with a flag that is true only for
                // paused.
                if (stateListener != null) stateListener.onSeekDone(position, state, state == IPlayer.paused);
                // Paused counts as an end state, so each pause saves progress and sends its own
                // duration and stop events.
                if (state == IPlayer.stopped || state == IPlayer.paused || state == IPlayer.completion || state == IPlayer.error) {
                    onStateEnded(state);
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (playerListener != null) playerListener.onBuffering(position);
                PlayNextTracker.INSTANCE.markNetworkLag();
                logSentryEvent("Player_Loading_Start");
                // Start mark for reportLoadingEnd; onLoadingEnd resets it to zero only after the
                // report has read it.
                loadingStartNanos = System.nanoTime();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                if (playerListener != null) playerListener.onDownloadProgress(position, i, v);
            }

            @Override
            public void onLoadingEnd() {
                if (playerListener != null) playerListener.onLoopChanged(position);
                logSentryEvent("Player_Loading_End");
                // 加载结束 -> 上报加载时长
                reportLoadingEnd();
                loadingStartNanos = 0;
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors that arrive after release are ignored; without this guard the retry path
                // would reset a released player.
                if (released) return;
                ErrorCode errorCode = errorInfo.getCode();
                String errorMsg = errorInfo.getMsg();
                String errorExtra = errorInfo.getExtra();
                String errorInfo1 = "OnError--> errorCode:" + errorCode + " errorMsg:" + errorMsg + " errorExtra:" + errorExtra;
                logSentryEvent("Player_Error _ " + errorInfo1);
                PlayerLog.logError(TAG, errorInfo1);
                if (DEBUG) {
                    logDebug("onError... ERROR:" + errorCode);
                }
                // Pauses first, then publishes the error state to the listener before any retry
                // begins.
                player.pause();
                PlayNextTracker.INSTANCE.markNetworkLag();
                playerState = IPlayer.error;
                if (stateListener != null) stateListener.onSeekDone(position, IPlayer.error, false);
                // Retries reset the player, re-apply the stored source and queue start3. With
                // retryCount at 5, five consecutive errors are retried and the sixth reaches
                // onError, unless a successful prepare restores the count first.
                if (retryCount > 0) {
                    player.reset();
                    retryCount--;
                    prepared = false;
                    if (dataSource != null) {
                        setDataSource(dataSource);
                        pendingAction = () -> start3();
                        prepareIfNeeded();
                    } else {
                        // Without a stored source nothing can be retried, so the error goes
                        // straight to the listener even while retries remain.
                        if (stateListener != null) stateListener.onError(errorInfo);
                    }
                } else {
                    if (stateListener != null) stateListener.onError(errorInfo);
                }
                // The failure event is sent for every error, retried or not; its cost is
                // prepareCost plus ms since the first start.
                reportPlayEvent("contentplay_playresource_request_failed", EventTracker2.getInstance()
                        .buildParams("cost_time_millsecond", prepareCost + ((playStartTime != 0) ? (System.currentTimeMillis() - playStartTime) : 0),
                                "error_reason", errorCode.getValue() + ""));

                // 错误异常上报
                if (videoEntity == null || !Boolean.TRUE.equals(videoEntity.getUnlocked())) return;
                // Reached only for unlocked episodes (see the check above). Ids, code, message and
                // extra go into a JSON string that is sent as a PlayVideoException; a JSON failure
                // is only printed.
                try {
                    JSONObject exjson = new JSONObject();
                    exjson.put("dramaId", videoEntity.getSid());
                    exjson.put("epId", videoEntity.getEpisodeId());
                    exjson.put("code", errorCode.getValue() + "");
                    exjson.put("msg", errorMsg);
                    exjson.put("extra", errorExtra);
                    SentryManager.INSTANCE.sentryError(errorCode.getValue() + "", new PlayVideoException(exjson.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cue changes from the SubtitleManager come through onUrlChanged; the string is handed to
        // renderSubtitle as the text to show, and an empty string hides the view.
        subtitleManager.setListener(new PlaylistListener() {

            @Override
            public void onUrlChanged(String url) {
                renderSubtitle(2024, url);
                logDebug("onShowSubtitle: " + url);
            }

            @Override
            public void onPlaylistLoaded(List list) {
                // Storing the list enables the updateProgress calls on each position tick.
                subtitles = list;
                logDebug("onAddSubtitle: " + subtitles.size());
            }

            @Override
            public void onLoadStart() {
                // A new subtitle load wipes the current cue views at once, so stale text does not
                // stay on screen while the file is parsed.
                clearSubtitles();
                logDebug("onHideSubtitle...");
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Landscape or square frames use aspect-fit, so 1920x1080 fits. Portrait frames
                // fill only when verticalVideo is false, so 720x1280 fills; otherwise the current
                // mode stays.
                int width = player.getVideoWidth();
                int height = player.getVideoHeight();
                if ((width >= height)) {
                    setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                } else if (!verticalVideo) {
                    setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                }
                Log.d(TAG, "onRenderingStart width:" + width + "height:" + height);
                // Fires once per data source, because setDataSource clears renderingStarted; it
                // reports ms from prepareStartTime to the first frame.
                if (!renderingStarted && stateListener != null) {
                    renderingStarted = true;
                    stateListener.onPositionChanged(position, System.currentTimeMillis() - prepareStartTime);
                }
            }
        });
        bindTextureListeners();
    }

    /**
     * The old listener is cleared before the new one is set, so at most one listener drives the
     * surface.
     */
    public final void bindTextureListeners() {
        textureView.setSurfaceTextureListener(null);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.d(TAG, "onSurfaceTextureAvailable position:" + position + "width:" + i + "height:" + i1);
                // A fresh Surface wraps each new texture so that the player can render into it;
                // the reference is kept for later release.
                surface = new Surface(surfaceTexture);
                player.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.d(TAG, "onSurfaceTextureSizeChanged width:" + i + "height:" + i1);
                player.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.d(TAG, "onSurfaceTextureDestroyed position:" + position);
                // The player drops the surface before the surface is released; returning true lets
                // the TextureView free the SurfaceTexture itself.
                player.setSurface(null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // A tap toggles only between started and paused; taps in other states do nothing, and the
        // interceptor can block taps based on the current state.
        textureView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (subtitleClickInterceptor != null && subtitleClickInterceptor.isPositionLocked(playerState)) {
                return;
            }
            if (playerState == IPlayer.started) {
                player.pause();
                // Marks the pause as user-initiated for PlayNextTracker, in contrast to the
                // network-lag marks set on loading and error.
                PlayNextTracker.INSTANCE.markManualPause();
            } else if (playerState == IPlayer.paused) {
                player.start();
                if (playStartTime == 0) {
                    playStartTime = System.currentTimeMillis();
                }
            }
        });
    }

    public void setPlayListener(ThumbnailListener listener) {
        subtitleLoaderListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDataSource(UrlSource dataSource) {
        logDebug("setDataSource ... isRelease:" + released);
        // A null source or a released instance is ignored.
        if (dataSource == null || released) {
            return;
        }
        // The player is not reset here; start3, replay and the error path call reset before this.
        // Clearing prepared makes the next prepareIfNeeded actually prepare, and clearing
        // renderingStarted re-arms the first-frame callback.
        if (prepared) {
            prepared = false;
        }
        player.setDataSource(dataSource);
        this.dataSource = dataSource;
        renderingStarted = false;
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public void setVerticalVideo(boolean verticalVideo) {
        this.verticalVideo = verticalVideo;
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public boolean isMute() {
        return player.isMute();
    }

    public void setPlayerListener(PlayerProgressListener playerStateListener) {
        this.playerListener = playerStateListener;
    }

    public void setClickInterceptor(PositionLockChecker subtitleClickInterceptor) {
        this.subtitleClickInterceptor = subtitleClickInterceptor;
    }

    public void setStateListener(PlayerEventListener videoStateListener) {
        this.stateListener = videoStateListener;
    }

    public void setSubtitleEnabled(boolean enabled) {
        subtitleManager.setEnabled(enabled);
    }

    public void setSpeed(Float f) {
        player.setSpeed(f);
    }

    /**
     * Floats are compared exactly, and the speed is set only when they differ.
     */
    public final void syncSpeed() {
        float playerSpeed = player.getSpeed();
        float videoSpeed = GlobalCacheUtil.Companion.getInstance().getVideoSpeed();
        if (playerSpeed != videoSpeed) {
            setSpeed(videoSpeed);
        }
    }

    public void addExtSubtitle(String content, String id, String subtitleType) {
        LogUtils.d(TAG, "addExtSubtitle:" + content, "videoId:" + id);
        logDebug("addExtSubtitle id:" + id + " type:" + subtitleType);
        // Empty content is dropped before the type and id are recorded, so it never counts as the
        // loaded subtitle.
        if (TextUtils.isEmpty(content)) return;
        // The same subtitle type and id as the one loaded is skipped; an empty type is always loaded.
        if (!TextUtils.isEmpty(subtitleType) && subtitleType.equals(this.subtitleType) && TextUtils.equals(id, subtitleId)) return;
        logDebug("addExtSubtitle end id:" + id + " type:" + subtitleType);
        // Type and id are recorded before the background load finishes, so a repeat request made
        // during loading is also skipped.
        this.subtitleType = subtitleType;
        this.subtitleId = id;
        // File writing and parsing run on the shared thread pool rather than the calling thread.
        ThreadPoolManger.Companion.getInstance().execute(() -> loadSubtitle(content, id));
    }

    /**
     * Runs on a worker thread; the SubtitleManager then reports the parsed cues through the
     * listener set in bindPlayerListeners.
     */
    public final void loadSubtitle(String content, String id) {
        String writeSubtitleFile = writeSubtitleFile(content, id);
        File file = new File(writeSubtitleFile);
        subtitleManager.loadFile(file);
    }

    /**
     * The file is cacheDir/subtitles/<name>_subtitle_temp.srt, so the id "fr-123" gives
     * fr-123_subtitle_temp.srt. An existing file is reused without rewriting, and the path is
     * returned even when writing fails.
     */
    public final String writeSubtitleFile(String content, String name) {
        File cacheDir = AppUtils.getAppContext().getCacheDir();
        File subtitlesVideoDir = new File(cacheDir, "subtitles");
        if (!subtitlesVideoDir.exists()) {
            subtitlesVideoDir.mkdirs();
        }
        File subtitleFile = new File(subtitlesVideoDir, name + "_subtitle_temp.srt");
        if (!subtitleFile.exists()) {
            try {
                subtitleFile.createNewFile();
                try (Writer writer = new FileWriter(subtitleFile);) {
                    writer.write(content);
                    writer.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String writeSubtitleFile = subtitleFile.getAbsolutePath();
        return writeSubtitleFile;
    }

    /**
     * Logs only in debug builds and ignores any exception thrown while building the message.
     */
    public final void logDebug(String content) {
        if (AppUtils.isDebug()) {
            try {
                Log.e("Valvazo_AliPlayer", " content:" + content + " position:" + position + " player:" + player.toString());
            } catch (Exception e) {
            }
        }
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    /**
     * A language missing from the entity's map falls back to the EN_TYPE key, and empty content
     * stops here. The id joins type and episode, so "fr" with episode "123" becomes "fr-123".
     */
    public void selectSubtitle(String lang) {
        if (videoEntity == null) {
            return;
        }
        Map<String, String> subtitleMap = videoEntity.getSubtitleMap();
        if (subtitleMap == null) {
            return;
        }
        String EN_TYPE = SubtitleLanguageManager.INSTANCE.getEN_TYPE();
        lang = subtitleMap.containsKey(lang) ? lang : EN_TYPE;
        String content = subtitleMap.get(lang);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String type = lang;
        String id = type + "-" + videoEntity.getEpisodeId();
        addExtSubtitle(content, id, type);
    }

    /**
     * Caches the ids, index and free flag used by every analytics call; a null entity resets them,
     * and reportPlayEvent then sends nothing.
     */
    public void setVideoEntity(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
        if (videoEntity != null) {
            this.sid = videoEntity.getSid();
            this.episodeId = videoEntity.getEpisodeId();
            this.episodeIndex = videoEntity.getEpisodeIndex();
            this.isFree = Boolean.TRUE.equals(videoEntity.isFree());
        } else {
            this.sid = null;
            this.episodeId = null;
            this.episodeIndex = 0;
            this.isFree = false;
        }
    }

    /**
     * Removes the previous cue's TextView, which is either the first child itself or the first
     * child of a LinearLayout wrapper, before showing the new one.
     */
    public final void renderSubtitle(long id, String content) {
        View child = subtitleView.getChildAt(0);
        if (child instanceof TextView) {
            subtitleView.removeView(child);
        }
        if (child instanceof LinearLayout) {
            try {
                View child1 = ((LinearLayout) child).getChildAt(0);
                if (child1 instanceof TextView) {
                    ((LinearLayout) child).removeView(child1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty content only hides the view; it creates no new subtitle.
        if (TextUtils.isEmpty(content)) {
            subtitleView.setVisibility(View.GONE);
            return;
        }
        // Style values are computed lazily on the first visible cue, so the margins below are
        // non-zero by the time they are applied.
        initSubtitleStyle();
        SubtitleView.Subtitle subtitle = new SubtitleView.Subtitle();
        subtitle.id = id + "";
        subtitle.content = content;
        subtitle.extraInfo = extraInfo;
        subtitleView.show(subtitle);
        // After show, a LinearLayout first child is centred and given the bottom margin, height
        // and side padding; its layout params must be RelativeLayout.LayoutParams for the cast to
        // succeed.
        View child2 = subtitleView.getChildAt(0);
        if (child2 instanceof LinearLayout) {
            ((LinearLayout) child2).setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child2.getLayoutParams();
            layoutParams.bottomMargin = subtitleBottomMargin;
            layoutParams.height = subtitleHeight;
            child2.setPadding(subtitlePadding, 0, subtitlePadding, 0);
            child2.setLayoutParams(layoutParams);
        }
        subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Always unmutes first. When prepared, it restores saved progress and starts. When not
     * prepared but a source is known, it resets and re-prepares with itself queued, so onPrepared
     * calls it again and takes the prepared branch. With no source it only queues itself.
     */
    public void start3() {
        if (player.isMute()) {
            player.setMute(false);
        }
        if (prepared) {
            logSentryEvent("Player_Start");
            restorePosition();
            player.start();
            if (playStartTime == 0) {
                playStartTime = System.currentTimeMillis();
            }
            logDebug("start... ");
            return;
        }
        if (dataSource != null) {
            // An explicit start gives the new attempt the full retry budget again.
            retryCount = 5;
            prepared = false;
            renderingStarted = false;
            player.reset();
            setDataSource(dataSource);
            pendingAction = () -> start3();
            prepareIfNeeded();
        } else {
            pendingAction = () -> start3();
            logDebug("runable Start... ");
        }
    }

    /**
     * Dropping pendingAction stops a prepare already in flight from auto-starting, unless
     * prepare() set startPending.
     */
    public void pause2() {
        pendingAction = null;
        player.pause();
    }

    public void stop2() {
        player.stop();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Unlike prepareIfNeeded, this always prepares and sets startPending, so onPrepared starts
     * playback without consulting pendingAction.
     */
    public void prepare() {
        startPending = true;
        prepareStartTime = System.currentTimeMillis();
        player.prepare();
        reportPlayEvent("contentplay_playresource_request_begin", null);
    }

    public final void onPrepared() {

        logSentryEvent("Player_Prepared");

        long now = System.currentTimeMillis();
        // Cost is wall time since the last prepare call; prepareStartTime 1000 and now 1800 give
        // 800.
        prepareCost = now - prepareStartTime;
        logDebug("OnPrepare...");
        // prepareCost 缓存，播放请求成功时合并上报
        reportPlayEvent("contentplay_playresource_prepared_success",
                EventTracker2.getInstance().buildParams("cost_time_millsecond", prepareCost));
        // A successful prepare restores the full retry budget, so only consecutive failures use it
        // up.
        retryCount = 5;
        prepared = true;
        if (stateListener != null) stateListener.onStateChanged(position);
        // startPending has priority; pendingAction is left in place on this branch.
        if (startPending) {
            startPending = false;
            restorePosition();
            if (player.isMute()) {
                player.setMute(false);
            }
            player.start();
            if (playStartTime == 0) {
                playStartTime = System.currentTimeMillis();
            }
        } else if (pendingAction != null) {
            // start3 on a prepared player does not re-queue itself, so clearing after the run does
            // not drop new work.
            pendingAction.run();
            pendingAction = null;
        }
        // Runs after every successful prepare, but it only rebuilds the loader when the URL has
        // changed.
        initSubtitleLoader();
    }

    public final void initSubtitleLoader() {
        // With an empty URL nothing happens and any existing loader is kept; the same URL with a
        // live loader is also kept.
        if (TextUtils.isEmpty(subtitleUrl)) return;
        if (subtitleLoader != null &&
                TextUtils.equals(lastSubtitleUrl, subtitleUrl)) return;
        if (subtitleLoader != null) {
            subtitleLoader.release();
            subtitleLoader = null;
        }
        // The current listener is captured at creation; a later setPlayListener does not reach an
        // existing loader.
        subtitleLoader = new ThumbnailController(subtitleUrl, subtitleLoaderListener);
        subtitleLoader.prepareThumbnails();
        lastSubtitleUrl = subtitleUrl;
    }


    public final void checkFinished(long duration, long currentPosition) {
        if (duration > 0 && currentPosition > 0 && duration == currentPosition) {
            reportPlayEvent("contentplay_playflow_finished", null);
            if (stateListener != null) stateListener.onCompletion(position);
            clearPlayPosition();
        }
    }

    /**
     * A no-op when already prepared. It does not set startPending, so onPrepared falls through to
     * pendingAction.
     */
    public void prepareIfNeeded() {
        logDebug("prepare... hasPrepared:" + prepared);
        if (prepared) return;
        prepareStartTime = System.currentTimeMillis();
        player.prepare();
        reportPlayEvent("contentplay_playresource_request_begin", null);
    }

    public long getDuration2() {
        return player.getDuration();
    }
    // =====================播放行为埋点=====================

    /**
     * 播放流程上报 (stop 事件)
     * eventName: contentplay_playflow_stop
     */
    public final void reportPlayFlowStop() {
        // Position is whole seconds, so anything under 1000 ms gives 0 and sends nothing. The
        // callback reads the exit reason again when it is invoked, replacing the value set here.
        try {
            if (videoEntity == null) return;
            int position = (int) (currentPositionMs / 1000);
            if (position <= 0) return;
            JSONObject params = EventTracker2.getInstance().buildPlayParams(
                    sid, episodeId, episodeIndex, position, isFree, PlayNextTracker.INSTANCE.getFromSource(), 0, 0);
            params.put("reason", PlayNextTracker.INSTANCE.getExitReason());
            EventTracker2.getInstance().reportDelayed("contentplay_playflow_stop", params, 1000, new Function1<JSONObject, JSONObject>() {
                @Override
                public JSONObject invoke(JSONObject jo) {
                    try {
                        jo.put("reason", PlayNextTracker.INSTANCE.getExitReason());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return jo;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放时长累计
    public long startNanos = 0L;
    /**
     * bufferStartNanos equals startNanos at each start; loadingStartNanos marks the latest loading
     * begin and is zero outside loading.
     */
    public long bufferStartNanos = 0L;
    public long loadingStartNanos = 0;

    /**
     * 播放周期结束通用处理: 统一计算并上报播放时长 / 保存进度. 由 onStateChanged 在 stopped/paused/completion/error 时触发,
     * release 时若 stopped 标志位未置位也会触发.
     */
    public final void onStateEnded(int state) {
        // Completion stores 0 so that the episode restarts from the beginning; other end states
        // store currentPositionMs. Reports go out only when startNanos > 0, meaning a start
        // happened since the last end, so a pause followed by a stop reports once.
        if (videoEntity == null) return;
        // 保存当前播放进度
        String id = videoEntity.getEpisodeId();
        if (!TextUtils.isEmpty(id) && currentPositionMs > 0) {
            WatchProgressStore.INSTANCE.setProgress(id, state == IPlayer.completion ? 0 : currentPositionMs);
        }
        // 上报播放时长
        if (startNanos > 0) {
            reportPlayFlowStop();
            reportPlayDuration();
        }
        // 重置标识
        startNanos = 0;
        bufferStartNanos = 0;
        stopped = true;
    }

    public final void reportPlayDuration() {
        try {
            if (videoEntity == null) return;
            // 计算播放时长
            int playTime = (int) ((System.nanoTime() - startNanos) / 1000000000);
            int bufferTime = (int) ((System.nanoTime() - bufferStartNanos) / 1000000000);
            int position = (int) (currentPositionMs / 1000);
            if (playTime > 600 || playTime < 0) {
                playTime = 0;
            }
            if (playTime == 0) return;
            // Out-of-range buffer time is zeroed but does not block the report.
            if (bufferTime > 600 || bufferTime < 0) {
                bufferTime = 0;
            }
            JSONObject params = EventTracker2.getInstance().buildPlayParams(
                    sid, episodeId, episodeIndex, position, isFree, PlayNextTracker.INSTANCE.getFromSource(), playTime, bufferTime);
            // 离开原因
            params.put("reason", PlayNextTracker.INSTANCE.getExitReason());
            EventTracker2.getInstance().reportDelayed("contentplay_playduration_report", params, 1000, new Function1<JSONObject, JSONObject>() {
                @Override
                public JSONObject invoke(JSONObject jo) {
                    try {
                        jo.put("reason", PlayNextTracker.INSTANCE.getExitReason());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return jo;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载结束上报 (dev_play_loading)。
     */
    public final void reportLoadingEnd() {
        try {
            if (videoEntity == null) return;
            // Whole seconds are truncated, so a 0.8 s load gives 0 and is not reported.
            int loadingS = (int) ((System.nanoTime() - loadingStartNanos) / 1000000000);
            if (loadingS > 0) {
                JSONObject params = EventTracker2.getInstance().buildLoadingParams(
                        sid, episodeId, episodeIndex, loadingS, isFree, PlayNextTracker.INSTANCE.getFromSource());
                EventTracker2.getInstance().reportDelayed("dev_play_loading", params, 1000, new Function1<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject invoke(JSONObject jo) {
                        try {
                            jo.put("reason", PlayNextTracker.INSTANCE.getExitReason());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return jo;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logSentryEvent(String error) {
        try {
            // Fields stay empty strings and 0 when no entity is set, so the event is still logged;
            // any failure is only printed.
            String id = "";
            String ep = "";
            String title = "";
            int index = 0;
            if (videoEntity != null) {
                id = videoEntity.getSid();
                ep = videoEntity.getEpisodeId();
                title = videoEntity.getVideoTitle();
                index = videoEntity.getEpisodeIndex();
            }
            String message = "title:" + title + " dramaId:" + id + " epId:" + ep + " index:" + index + " deviceId:" + deviceId;
            SentryManager.INSTANCE.info(error, message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 统一事件上报, 会自动附加缓存的 sid/episodeId 等通用参数
     */
    public void reportPlayEvent(String eventName, JSONObject params) {
        try {
            if (videoEntity == null) return;
            // Every event carries the cached ids plus the current second; extra params are merged
            // with these common ones.
            int position = (int) (currentPositionMs / 1000);
            JSONObject common = EventTracker2.getInstance().buildPlayParams(
                    sid, episodeId, episodeIndex, position, isFree, PlayNextTracker.INSTANCE.getFromSource(), 0, 0);
            if (params == null) {
                EventTracker2.getInstance().report(eventName, common);
            } else {
                EventTracker2.getInstance().report(eventName, EventTracker2.getInstance().merge(params, common));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long position) {
        // Updated before the seek completes, so an end state before the next tick still saves the
        // target position.
        currentPositionMs = position;
        player.seekTo(position, IPlayer.SeekMode.Accurate);
    }

    private final static String TAG = "ALTAG:AliyunRenderView";

    /**
     * Removes the view from any parent so that the caller can add it to a new container; adding a
     * view that still has a parent would throw.
     */
    public SubtitleView detachSubtitleView() {
        if (subtitleView.getParent() != null) {
            ((ViewGroup) subtitleView.getParent()).removeView(subtitleView);
            Log.d(TAG, "SubtitleView position:" + position);
        }
        return subtitleView;
    }

    public TextureView attachTextureView() {
        // Same detach-before-reuse step as detachSubtitleView, for the video surface view.
        if (textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        Log.d(TAG, "initTextureView position:" + position);
        return textureView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setScaleMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    public void reload() {
        player.reload();
    }

    public void setSubtitleProgress(Long progress) {
        // Ignored until initSubtitleLoader has created a loader.
        if (subtitleLoader != null)
            subtitleLoader.requestThumbnailAt(progress);
    }

    /**
     * Resets only the flags; the player, data source, listeners and timing fields are untouched.
     */
    public void resetState() {
        startPending = false;
        position = 0;
        playerState = IPlayer.idle;
        prepared = false;
        retryCount = 5;
        renderingStarted = false;
    }

    // =====================播放位置记录===================
    public final void clearPlayPosition() {
        // Zero means no saved position, which restorePosition treats as starting from the
        // beginning.
        if (videoEntity == null) return;
        String id = videoEntity.getEpisodeId();
        if (!TextUtils.isEmpty(id)) {
            WatchProgressStore.INSTANCE.setProgress(id, 0L);
        }

    }

    /**
     * Seeks only when a positive position is saved, so zero, the value written on completion,
     * starts from the beginning.
     */
    public final void restorePosition() {
        if (videoEntity == null) return;
        String id = videoEntity.getEpisodeId();
        if (!TextUtils.isEmpty(id)) {
            long savedPos = WatchProgressStore.INSTANCE.getProgress(id);
            if (savedPos > 0) seekTo(savedPos);
        }
    }

    public UrlSource getDataSourceValue() {
        return dataSource;
    }

    public void replay() {
        // Unlike start3 it always resets, even when prepared, and it needs a stored source to do
        // anything after the reset.
        if (released) return;
        retryCount = 5;
        prepared = false;
        renderingStarted = false;
        player.reset();
        if (dataSource != null) {
            setDataSource(dataSource);
            pendingAction = () -> start3();
            prepareIfNeeded();
        }
    }

    public int getStateCode() {
        return playerState;
    }

    public long getPlayedDuration() {
        return player.getPlayedDuration();
    }

    public final void initSubtitleStyle() {
        // Runs once; dp values become px for the current display, and the text size and centred
        // gravity go into extraInfo for every cue.
        if (subtitleTextSize != 0) return;
        Context context = AppUtils.getAppContext();
        subtitleTextSize = (int) ScreenUtil.dpTopPx(context, 25f);
        subtitleBottomMargin = (int) ScreenUtil.dpTopPx(context, 130f);
        subtitleHeight = (int) ScreenUtil.dpTopPx(context, 180f);
        subtitlePadding = (int) ScreenUtil.dpTopPx(context, 55f);
        extraInfo.put("extra_color", "#ffffff");
        extraInfo.put("extra_size_px", subtitleTextSize);
        extraInfo.put("extra_gravity", Gravity.CENTER);
    }

    public final void clearSubtitles() {
        // Removes every cue child, not only the first TextView that renderSubtitle clears.
        subtitleView.removeAllViews();
        subtitleView.setVisibility(View.GONE);
    }

    public void release() {
        // Set first, so that the onError guard and setDataSource ignore anything that arrives
        // during teardown.
        released = true;
        logDebug("release...");
        // release reports and saves progress only if no end state has been handled since the
        // last start; the stopped flag is cleared on every start.
        if (!stopped) {
            // Reports before the listeners are cleared, while videoEntity and the timing fields
            // still hold the last run.
            onStateEnded(IPlayer.stopped);
        }
        // Every player and view callback is detached before the player is released, so no callback
        // can touch the cleared fields afterwards.
        player.setOnPreparedListener(null);
        player.setOnInfoListener(null);
        player.setOnStateChangedListener(null);
        player.setOnLoadingStatusListener(null);
        player.setOnErrorListener(null);
        player.setOnRenderingStartListener(null);
        player.setOnCompletionListener(null);
        textureView.setSurfaceTextureListener(null);
        textureView.setOnClickListener(null);
        // The surface is detached from the player before it is released, as on texture destroy.
        player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        player.releaseAsync();
        stateListener = null;
        playerListener = null;
        subtitleLoaderListener = null;
        subtitleClickInterceptor = null;
        pendingAction = null;
        startPending = false;
        position = 0;
        playerState = IPlayer.idle;
        prepared = false;
        retryCount = 5;
        renderingStarted = false;
        if (subtitleLoader != null) {
            subtitleLoader.release();
            subtitleLoader = null;
        }
    }
}

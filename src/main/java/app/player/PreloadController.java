/*
 * Preloads the item after the current one through the MediaLoader singleton on one shared
 * background thread. A static concurrent set of URLs in flight removes duplicates. enqueueLoad and
 * preloadUrl add a URL and post a load, and cancelPreload removes it and posts a cancel. The
 * loader's status listener, installed once with the thread, removes URLs when they finish, are
 * cancelled or fail. setUrlList resets the cursor when a new list instance arrives and preloads
 * the first item if it is unlocked. moveToPosition cancels the previous target and queues pos+1
 * when it exists and is unlocked.
 */
package app.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.aliyun.loader.MediaLoader;
import com.valvazo.common.util.AppUtils;
import com.calvatec.playervideo.lib.VideoEntity;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * PreloadController
 *
 * 目标：
 * - 序列顺序的预加载策略：当列表前进到 position 时，仅预加载 position+1 的视频，并取消上一次的预加载；
 * - 在初始化阶段（initialPreloadDone=false）尝试预加载列表的第一个视频。
 */
public class PreloadController {

    private static final String TAG = "AliPlayerPreloadController";
    public static final boolean DEBUG = AppUtils.isDebug();

    /**
     * Shared by all instances; a URL is present from the moment its load is queued until the
     * loader reports completion, cancellation or error.
     */
    public static final Set<String> preloadingUrls = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Volatile so the handler published inside the lock is seen by threads taking the unlocked
     * fast path.
     */
    public volatile static Handler workHandler;

    public volatile List<VideoEntity> urlList;
    /**
     * Index last chosen as the preload target (pos+1), not the displayed page; -1 when none.
     */
    public final AtomicInteger currentIndex = new AtomicInteger(-1);
    /**
     * True once the first item of the current list has been queued.
     */
    public volatile boolean initialPreloadDone = false;
    public final MediaLoader mediaLoader;

    public PreloadController() {
        this.mediaLoader = MediaLoader.getInstance();
        initWorkerThread();
    }

    public static boolean isDebugEnabled() {
        return DEBUG;
    }

    public static Set<String> getPreloadingUrls() {
        return preloadingUrls;
    }

    public static String maskUrl(String url) {
        return shortenUrlForLog(url);
    }

    public static void initWorkerThread() {
        // Double-checked locking ensures only one worker thread and one status listener are
        // created per process.
        if (workHandler != null) {
            return;
        }
        synchronized (PreloadController.class) {
            if (workHandler != null) {
                return;
            }
            HandlerThread ht = new HandlerThread("ali_player_preload", Process.THREAD_PRIORITY_BACKGROUND);
            ht.start();
            workHandler = new Handler(ht.getLooper());

            // Each outcome removes the URL from the set, so the same URL can be queued again
            // later.
            MediaLoader.getInstance().setOnLoadStatusListener(new MediaLoader.OnLoadStatusListener() {
                @Override
                public void onCanceled(String url) {
                    getPreloadingUrls().remove(url);
                    if (isDebugEnabled()) {
                        PlayerLog.logDebug(TAG, "onCanceled url=" + maskUrl(url));
                    }
                }

                @Override
                public void onCompleted(String url) {
                    getPreloadingUrls().remove(url);
                    if (isDebugEnabled()) {
                        PlayerLog.logDebug(TAG, "onCompleted url=" + maskUrl(url));
                    }
                }

                @Override
                public void onError(String url, int code, String message) {
                    getPreloadingUrls().remove(url);
                    // Errors are logged even when debug logging is off.
                    PlayerLog.logError(TAG, "onError url=" + maskUrl(url) + " code=" + code + " msg=" + message);
                }
            });
            PlayerLog.logInfo(TAG, "preload infra ready");
        }
    }

    public static void preloadUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // add returns false when the URL is already in flight, so a second request is dropped.
        if (!preloadingUrls.add(url)) {
            if (isDebugEnabled()) {
                PlayerLog.logDebug(TAG, "preload(static) skip-dup url=" + shortenUrlForLog(url));
            }
            return;
        }
        // The static path can run before any instance exists, so the worker thread is ensured
        // here.
        initWorkerThread();
        if (isDebugEnabled()) {
            PlayerLog.logDebug(TAG, "preload(static) url=" + shortenUrlForLog(url));
        }
        workHandler.post(() -> MediaLoader.getInstance().load(url, 2000));
    }

    /**
     * Strips the query, keeps at most the last 32 characters and appends the full raw length. For
     * example, a 50-character URL with "?" at index 40 gives its last 32 pre-query characters plus
     * " len=50"; null or empty gives "<empty>".
     */
    public static String shortenUrlForLog(String raw) {
        if (raw == null || raw.isEmpty()) {
            return "<empty>";
        }
        String base = raw;
        int qidx = base.indexOf('?');
        if (qidx >= 0) {
            base = base.substring(0, qidx);
        }
        int max = 32;
        String tail = base.length() > max ? base.substring(base.length() - max) : base;
        return tail + " len=" + raw.length();
    }

    public final void cancelPreload(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Only URLs still in flight are cancelled; one that already finished or was never queued
        // is skipped.
        if (!preloadingUrls.remove(url)) {
            if (isDebugEnabled()) {
                PlayerLog.logDebug(TAG, "cancel skip-miss url=" + shortenUrlForLog(url));
            }
            return;
        }
        if (isDebugEnabled()) {
            PlayerLog.logDebug(TAG, "cancel url=" + shortenUrlForLog(url));
        }
        // workHandler already exists here because the constructor created it.
        workHandler.post(() -> cancelLoad(url));
    }

    public final boolean hasNextItem(int pos, List<VideoEntity> list) {
        if (list == null) {
            return false;
        }
        int nextPos = pos + 1;
        // For example, pos 2 in a list of 3 gives false, while pos -1 in a non-empty list gives
        // true.
        return nextPos < list.size();
    }

    public final void cancelLoad(String url) {
        mediaLoader.cancel(url);
    }

    public final void loadUrl(String url) {
        mediaLoader.load(url, 2000);
    }

    /**
     * Same dedupe as preloadUrl, but the load goes through this instance's loader and relies on
     * the thread the constructor created.
     */
    public final void enqueueLoad(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!preloadingUrls.add(url)) {
            if (isDebugEnabled()) {
                PlayerLog.logDebug(TAG, "load skip-dup url=" + shortenUrlForLog(url));
            }
            return;
        }
        if (isDebugEnabled()) {
            PlayerLog.logDebug(TAG, "load url=" + shortenUrlForLog(url));
        }
        workHandler.post(() -> loadUrl(url));
    }

    /**
     * Traced with a list of 5 and a cursor of -1: moveToPosition(0) cancels nothing, queues item 1
     * if it is unlocked, and sets the cursor to 1. moveToPosition(1) then cancels item 1, which is
     * now the shown page, and queues item 2. Calling moveToPosition(0) again while the cursor is 1
     * is "dup" and changes nothing.
     */
    public void moveToPosition(int pos) {
        List<VideoEntity> linkedList = this.urlList;
        if (linkedList == null) {
            return;
        }
        int oldPos = currentIndex.get();
        int nextPos = pos + 1;
        String action;
        VideoEntity nextInfo = null;
        if (oldPos == nextPos) {
            action = "dup";
        } else {
            // The bounds check guards both the initial -1 and a list that has shrunk since the
            // target was set.
            if (oldPos >= 0 && oldPos < linkedList.size()) {
                VideoEntity old = linkedList.get(oldPos);
                String oldUrl = old.getVideoUrl();
                cancelPreload(oldUrl);
            }
            if (!hasNextItem(pos, linkedList)) {
                action = "skip-tail";
            } else {
                nextInfo = linkedList.get(nextPos);
                // A null unlocked flag counts as locked.
                if (!Boolean.TRUE.equals(nextInfo.getUnlocked())) {
                    action = "skip-locked";
                } else {
                    enqueueLoad(nextInfo.getVideoUrl());
                    action = "load";
                }
            }
            // Set even at the tail, so the cursor can sit one past the end.
            currentIndex.set(nextPos);
        }
        if (isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("moveToSerial")
                    .append(" pos=").append(pos)
                    .append(" oldPos=").append(oldPos)
                    .append(" nextPos=").append(nextPos)
                    .append(" action=").append(action);
            // Episode ids are appended only when the next item was actually looked up.
            if (nextInfo != null && ("skip-locked".equals(action) || "load".equals(action))) {
                sb.append(" nextSid=").append(nextInfo.getSid())
                        .append(" nextEp=").append(nextInfo.getEpisodeId());
            }
            PlayerLog.logDebug(TAG, sb.toString());
        }
    }

    /**
     * Clears only the cursor and list; queued loads and preloadingUrls are left as they are.
     */
    public void resetState() {
        this.initialPreloadDone = false;
        this.currentIndex.set(-1);
        this.urlList = null;
        if (isDebugEnabled()) {
            PlayerLog.logDebug(TAG, "release: reset preload state");
        }
    }

    /**
     * Null is ignored. The list is compared by identity, so the same instance with changed
     * contents keeps its cursor, while a new instance resets it.
     */
    public void setUrlList(List<VideoEntity> list) {
        if (list == null) {
            return;
        }
        if (this.urlList != list) {
            if (isDebugEnabled()) {
                int oldSize = this.urlList == null ? 0 : this.urlList.size();
                PlayerLog.logDebug(TAG, "setUrlLinkedList reset oldSize=" + oldSize + " newSize=" + list.size());
            }
            this.initialPreloadDone = false;
            this.currentIndex.set(-1);
        }
        this.urlList = list;
        if (!this.initialPreloadDone && !list.isEmpty()) {
            VideoEntity first = list.get(0);
            // If the first item is null or locked, initialPreloadDone stays false, so a later call
            // with the same list tries again.
            if (first != null && Boolean.TRUE.equals(first.getUnlocked())) {
                this.initialPreloadDone = true;
                enqueueLoad(first.getVideoUrl());
                if (isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("initial preload size=").append(list.size())
                            .append(" firstSid=").append(first.getSid())
                            .append(" firstEp=").append(first.getEpisodeId())
                            .append(" url=").append(shortenUrlForLog(first.getVideoUrl()));
                    PlayerLog.logDebug(TAG, sb.toString());
                }
            }
        }
    }
}

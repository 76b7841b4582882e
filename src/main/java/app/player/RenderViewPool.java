/*
 * Keeps at most five AliyunRenderView objects keyed by pager position. lruKeys orders the
 * positions from least to most recently used. obtainViewAt returns the view for a position, taking
 * one from the prewarmed idle pool or creating it. When five views are already active, it releases
 * the least recently used one. prewarm fills the idle pool one view per main-thread idle pass, and
 * releaseViews removes that handler and releases every idle and active view.
 */
package app.player;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.SparseArray;

import com.valvazo.common.util.AppUtils;
import com.calvatec.playervideo.lib.AliyunRenderView;

import java.util.ArrayDeque;

/**
 * RenderViewPool
 *
 * 目标：
 * - 固定池规模（5），按 LRU 策略复用；
 * - 在主线程空闲阶段（IdleHandler）预创建对象，降低首次滑动的卡顿；
 * - 复用策略：优先复用空闲对象，池满时淘汰 LRU 并释放。
 */
public class RenderViewPool {

    private static final int MAX_VIEW_COUNT = 5;

    // LRU追踪器
    public final ArrayDeque<Integer> lruKeys = new ArrayDeque<>(MAX_VIEW_COUNT);
    // 当前已分配位置与视图的映射
    public final SparseArray<AliyunRenderView> activeViews = new SparseArray<>();
    // 预热得到的空闲视图池
    public final ArrayDeque<AliyunRenderView> idleViews = new ArrayDeque<>();
    // 空闲预热 IdleHandler
    public MessageQueue.IdleHandler idleHandler;

    /**
     * 优先从空闲池取出，否则新建。
     */
    public final AliyunRenderView obtainView(Context context) {
        // poll returns null on an empty pool, which falls through to creating a new view.
        AliyunRenderView poolView = idleViews.poll();
        if (poolView != null) {
            return poolView;
        }
        return new AliyunRenderView(context);
    }

    /**
     * 获取指定位置的View，如果已存在则直接返回，否则创建新的
     * @param position ViewPager的当前位置
     * @return 对应位置的View，最多保持5个view
     */
    public AliyunRenderView obtainViewAt(int position) {
        // 无效位置直接返回 null
        if (position < 0) return null;

        // LRU 顺序维护
        if (lruKeys.contains(position)) {
            // remove(Object) drops the boxed key, and re-adding it at the tail marks the position
            // as most recent.
            lruKeys.remove(position);
            lruKeys.addLast(position);
        } else {
            // When five keys are already tracked, a new position is appended only in the eviction
            // branch below.
            if (lruKeys.size() < MAX_VIEW_COUNT) {
                lruKeys.addLast(position);
            }
        }

        AliyunRenderView view = activeViews.get(position);
        if (view == null) {
            if (activeViews.size() < MAX_VIEW_COUNT) {
                view = obtainView(AppUtils.getAppContext());
                activeViews.put(position, view);
            } else {
                // With positions 0 to 4 active, asking for 5 evicts and releases 0 and leaves
                // lruKeys as [1,2,3,4,5].
                int removePosition = lruKeys.pollFirst();
                AliyunRenderView removedView = activeViews.get(removePosition);
                // When the evicted key has no view, nothing is added and null is returned.
                if (removedView != null) {
                    lruKeys.addLast(position);
                    removedView.release();
                    activeViews.remove(removePosition);
                    view = obtainView(AppUtils.getAppContext());
                    activeViews.put(position, view);
                }
            }
        }
        return view;
    }

    /**
     * 预创建view，防止刚开始滑动的时候出现卡顿。
     * - 只在主线程空闲阶段预热；
     * - 逐个创建（每次 idle 回调仅创建一个），“空闲 + 已分配”总数达到上限后停止；
     * - 分配时优先复用空闲对象。
     */
    public void prewarm(Context ctx, int count) {
        // Ignored for a null context, a non-positive count or a prewarm already in progress; the
        // count is capped at five.
        if (ctx == null || count <= 0 || idleHandler != null) return;
        final Context appContext = ctx.getApplicationContext();
        final int limit = Math.min(count, MAX_VIEW_COUNT);

        idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Active views count toward the limit too, so views already handed out reduce how
                // many are prewarmed; returning false unregisters the handler.
                if (idleViews.size() + activeViews.size() >= limit) {
                    idleHandler = null;
                    return false;
                }
                try {
                    idleViews.offer(new AliyunRenderView(appContext));
                } catch (Throwable t) {
                    idleHandler = null;
                    return false;
                }
                if (idleViews.size() + activeViews.size() >= limit) {
                    idleHandler = null;
                    return false;
                }
                return true;
            }
        };

        // Registered on the main looper, so views are built on the main thread whichever thread
        // calls prewarm.
        Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
    }

    /**
     * 释放所有view
     */
    public void releaseViews() {
        // The handler is removed first so no new idle view is created while the pool is being
        // emptied.
        if (idleHandler != null) {
            try {
                Looper.getMainLooper().getQueue().removeIdleHandler(idleHandler);
            } catch (Throwable ignore) {
            }
            idleHandler = null;
        }
        for (AliyunRenderView view : idleViews) {
            if (view != null) {
                view.release();
            }
        }
        idleViews.clear();
        // Active views are reached through the keys tracked in lruKeys.
        for (Integer key : lruKeys) {
            AliyunRenderView v = activeViews.get(key);
            if (v != null) {
                v.release();
            }
        }
        lruKeys.clear();
        activeViews.clear();
    }
}

/*
 * A paging layout manager for a video feed. It reports page selection, auto-play chances, preload
 * hints and child attach/detach events to a PageSwitchListener. On attach it hooks its own
 * PagerSnapHelper, a child-attach listener and a scroll listener to the RecyclerView, and removes
 * both listeners on detach. The scroll listener switches pages mid-drag once the accumulated
 * distance passes half the view height, and onScrollStateChanged settles the page at idle.
 * oldPosition, scrollPosition and the ignoreSnap, locked, autoPlayEnabled and scrollBackPending
 * flags decide which callbacks fire.
 */
package com.calvatec.playervideo.lib;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayerLog;

public class VideoLayoutManager extends AUIVideoListLayoutManager {
    /**
     * Attached to the RecyclerView in onAttachedToWindow; its findSnapView gives the current page.
     */
    public PagerSnapHelper snapHelper2;
    /**
     * Follows the layout's own orientation; used only to measure distances for prefetch.
     */
    public OrientationHelper orientationHelper2;
    public PageSwitchListener listener;
    /**
     * Last page passed to onPageSelected; -1 until the first selection, and restorePosition does
     * nothing while it is negative.
     */
    public int oldPosition = -1;
    /**
     * Last page auto-played or restored. At idle it is compared with the snapped page to tell a
     * real move from staying put.
     */
    public int scrollPosition = -1;
    /**
     * Set when the scroll listener has already auto-played during a forward drag, so the idle
     * handler skips auto-play once and then clears it.
     */
    public boolean ignoreSnap = false;
    public RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * One-shot flag: the next page change seen while scrolling jumps back to oldPosition instead
     * of selecting the new page.
     */
    public boolean scrollBackPending = false;
    public boolean locked = false;
    /**
     * True from drag start until idle. The layout manager's own onScrollStateChanged runs before
     * the scroll listeners, so at idle it still sees true.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Extra pages prefetched beyond the one the base class already prefetches.
     */
    public int adjacentPrefetchCount = 0;

    public VideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initHelpers();
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    public void setListener(PageSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Stops any fling and jumps without animation. It also syncs scrollPosition so the idle
     * handler treats this page as already handled.
     */
    public void restorePosition() {
        if (recyclerView != null && oldPosition >= 0) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(oldPosition);
            scrollPosition = oldPosition;
        }
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // The base class queues the next item first; the code below only adds pages further ahead.
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        final int delta = (getOrientation() == HORIZONTAL) ? dx : dy;
        if (getChildCount() == 0 || delta == 0) {
            // can't support lookahead if size is zero or no scroll
            return;
        }

        // 1 points toward the tail, -1 toward the head
        final int layoutDirection;

        // get the nearest child based on layoutDirection
        if (delta > 0) {
            layoutDirection = 1;
        } else {
            layoutDirection = -1;
        }

        // With direction 1 this is the last attached child; with -1 it is the first.
        final View referenceChild = getEdgeChild(layoutDirection);
        // Example: last child at 7, direction 1, adjacentPrefetchCount 2 gives currentPosition 8,
        // and the loop adds 9 and 10.
        final int currentPosition = getPosition(referenceChild) + layoutDirection;

        // Only forward scrolling adds extra pages; backward scrolling keeps just the base class
        // prefetch.
        if (layoutDirection == 1) {
            // How far the edge child extends past the visible end; clamped to 0 if it is fully
            // inside. Every added page reuses this same distance.
            final int endItemDistanceToEdge =
                    orientationHelper2.getDecoratedEnd(referenceChild) - orientationHelper2.getEndAfterPadding();
            final int initialDistance = Math.max(0, endItemDistanceToEdge);
            for (int i = 0; i < adjacentPrefetchCount; i++) {
                final int position = currentPosition + i + 1;
                // Positions past the adapter's item count are dropped.
                if (position >= 0 && position < state.getItemCount()) {
                    layoutPrefetchRegistry.addPosition(position, Math.max(0, initialDistance));
                }
            }
        }
        com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "collectAdjacentPrefetchPositions layoutDirection:" + layoutDirection);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 200;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        if (recyclerView != null) {
            com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onAttachedToWindow....");
            this.recyclerView = recyclerView;
            // PagerSnapHelper throws IllegalStateException if the RecyclerView already has a
            // different OnFlingListener, such as another snap helper.
            snapHelper2.attachToRecyclerView(recyclerView);
            childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                    com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onChildViewAttachedToWindow....  childCount:" + recyclerView.getChildCount());
                    if (listener != null) {
                        int position = getPosition(view);
                        // A -1 position is reported to the listener as 0.
                        if (position == -1) {
                            position = 0;
                        }
                        com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onChildViewAttachedToWindow....  position:" + position);
                        listener.onChildAttached(position);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (listener != null) {
                        // Unlike attach, a -1 position is passed through unchanged.
                        int position = getPosition(view);
                        PlayerLog.logDebug("VideoLayoutManager", "onChildViewDetachedFromWindow....  position:" + position);
                        listener.onChildDetached(position);
                    }
                }
            };
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
            scrollListener = new RecyclerView.OnScrollListener() {

                // scrollDiff adds up dy since the last drag start or idle; height is captured at
                // drag start.
                public int scrollDiff;
                public int height;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Starting a drag resets the distance, captures the height, enables auto-play
                    // and clears any leftover ignoreSnap.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        height = recyclerView.getMeasuredHeight();
                        scrollDiff = 0;
                        autoPlayEnabled = true;
                        ignoreSnap = false;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollDiff = 0;
                        autoPlayEnabled = false;
                    }
                    com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onChildViewDetachedFromWindow....  newState:" + newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // height stays 0 until the first drag, so scrolling before any drag is
                    // ignored.
                    if (height <= 0 || listener == null) {
                        // Invalid height.
                        return;
                    }
                    scrollDiff = scrollDiff + dy;
                    com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onScrolled....  mScrollDiff:" + scrollDiff);
                    // A negative total means the list moved toward earlier items.
                    if (scrollDiff < 0) {
                        // Dragging down.
                        changeVideoAfterScrolled(false);
                        return;
                    }
                    changeVideoAfterScrolled(true);
                }

                public final void changeVideoAfterScrolled(boolean isNext) {
                    int halfScreenHeight = height / 2;
                    // Example: height 1920 gives a threshold of 960, so a scrollDiff of 500
                    // returns and 1000 continues. scrollDiff is not reset after a switch, so later
                    // calls pass the threshold again but act only when the snapped page differs
                    // from oldPosition.
                    if (Math.abs(scrollDiff) < halfScreenHeight) {
                        // There's still a lot of distance to traveling.
                        return;
                    }
                    View visibleView = snapHelper2.findSnapView(VideoLayoutManager.this);
                    if (visibleView == null) {
                        return;
                    }
                    int position = getPosition(visibleView);
                    com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "changeVideoAfterScrolled....  position:" + position + " mOldPosition:" + oldPosition + " isNext:" + isNext);
                    if (oldPosition != position) {
                        // Auto-plays only on forward drags, and sets ignoreSnap so the idle
                        // handler does not auto-play the same page again.
                        if (autoPlayEnabled && isNext) {
                            listener.onAutoPlay(position, false);
                            scrollPosition = position;
                            ignoreSnap = true;
                        }
                        // Consumes the pending scroll-back: jumps to oldPosition with no selection
                        // or preload, and leaves oldPosition unchanged.
                        if (scrollBackPending) {
                            scrollBackPending = false;
                            VideoLayoutManager.this.scrollPosition = oldPosition;
                            if (VideoLayoutManager.this.recyclerView != null) {
                                VideoLayoutManager.this.recyclerView.stopScroll();
                                VideoLayoutManager.this.recyclerView.scrollToPosition(oldPosition);
                            }
                        } else {
                            // Forward moves hint position - 1 and backward moves position + 1, so
                            // a one-step move from page 4 to 5 preloads 4.
                            if (isNext) {
                                listener.onPreload(position - 1);
                            } else {
                                listener.onPreload(position + 1);
                            }
                            listener.onPageSelected(position);
                            // With oldPosition updated here, the idle handler sees no change and
                            // does not call onPageSelected a second time.
                            oldPosition = position;
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Runs once scrolling settles, after both drags and flings.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View snapView = snapHelper2.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            com.valvazo.common.util.LogUtils.appDebugInfo("VideoLayoutManager", "onScrollStateChanged....  position:" + position + " mOldPosition:" + oldPosition);
            // Returns before oldPosition is updated, so the next unlocked idle still reports this
            // page.
            if (locked) {
                // Don't auto play video.
                // Don't update oldPosition.
                ignoreSnap = false;
                return;
            }
            // Kept before oldPosition is overwritten so the forward check below compares against
            // the page scrolled away from.
            int previousPosition = oldPosition;
            if (oldPosition != position) {
                listener.onPageSelected(position);
                oldPosition = position;
            }
            if (!ignoreSnap) {
                // Only play automatically while not auto-scrolled.
                if (scrollPosition != position) {
                    // We have moved to a new position.
                    if (position > previousPosition && autoPlayEnabled) {
                        listener.onAutoPlay(position, false);
                    }
                    scrollPosition = position;
                } else {
                    // Same page as last time: onAutoPlay gets visible true so the listener can
                    // check the current player state.
                    if (autoPlayEnabled) {
                        // We're still on the same position, check current state.
                        listener.onAutoPlay(position, true);
                    }
                }
            } else {
                // Recover flag.
                ignoreSnap = false;
            }
        }
    }

    public final View getEdgeChild(int direction) {
        // Index 0 for -1 and the last child otherwise; with no children getChildAt gives null,
        // which the prefetch caller avoids by checking getChildCount first.
        int index = direction == -1 ? 0 : getChildCount() - 1;
        return getChildAt(index);
    }

    public final void initHelpers() {
        snapHelper2 = new PagerSnapHelper();
        // Called from the constructor after super, so getOrientation() already holds the
        // constructor's orientation.
        orientationHelper2 = OrientationHelper.createOrientationHelper(this, getOrientation());
    }

    public void markScrollBackPending() {
        scrollBackPending = true;
    }

    public void setAdjacentPrefetchCount(int count) {
        // Stores count - 1 because the base class prefetches one page itself; for example, 3 gives
        // 2 extra pages.
        if (count < 1) {
            throw new IllegalArgumentException("adjacentPrefetchItemCount must not smaller than 1!");
        }
        adjacentPrefetchCount = count - 1;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * onPageSelected comes from both the scroll listener and the idle handler. onAutoPlay gets
     * visible false for a newly reached page and true for the same page. onPreload receives a
     * neighbour of the selected page.
     */
    public interface PageSwitchListener {
        /**
         * Fire when a new page is selected.
         */
        void onPageSelected(int position);

        /**
         * Fire when the video at the position may be played automatically.
         */
        void onAutoPlay(int position, boolean visible);

        /**
         * Fire when a view is detached from the window
         */
        void onChildDetached(int position);

        /**
         * Fire when a view is attached to the window
         */
        void onChildAttached(int position);

        /**
         * Fire when a neighbouring position may be preloaded.
         */
        void onPreload(int position);
    }
}

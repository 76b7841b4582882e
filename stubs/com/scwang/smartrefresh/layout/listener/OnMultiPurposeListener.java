// Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener (not served): told where the
// header and footer are while they move.
package com.scwang.smartrefresh.layout.listener;

import refresh.RefreshFooter;
import refresh.RefreshHeader;

public interface OnMultiPurposeListener {
    default void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    default void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }
}

// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served): a spinner and a status line
// under the content that follows the load-more state and shows "no more data" at the end.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import refresh.RefreshController;
import refresh.RefreshFooter;
import refresh.RefreshLayout;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load complete";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    protected final TextView titleText;
    protected final ProgressBar progressView;
    protected boolean noMoreData;
    protected int finishDuration = 400;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, size, size);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setText(REFRESH_FOOTER_PULLING);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = size / 2;
        addView(titleText, params);
    }

    public ClassicsFooter setTextSizeTitle(float sizeSp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public ClassicsFooter setDrawableSize(float sizeDp) {
        int size = Math.round(sizeDp * getResources().getDisplayMetrics().density);
        progressView.getLayoutParams().width = size;
        progressView.getLayoutParams().height = size;
        progressView.requestLayout();
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        if (noMoreData != noMore) {
            noMoreData = noMore;
            progressView.setVisibility(GONE);
            titleText.setText(noMore ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                titleText.setText(REFRESH_FOOTER_PULLING);
                progressView.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                titleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
            case LoadReleased:
                titleText.setText(REFRESH_FOOTER_LOADING);
                progressView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                titleText.setText(REFRESH_FOOTER_REFRESHING);
                progressView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, int oldState, int newState) {
        onStateChanged(layout, RefreshState.values()[oldState], RefreshState.values()[newState]);
    }

    @Override
    public int onFinish(RefreshController controller, boolean success) {
        progressView.setVisibility(GONE);
        if (noMoreData) {
            return 0;
        }
        titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return finishDuration;
    }

    @Override
    public void onPullingProgress(float percent, int pullOffset, int headerHeight) {
    }

    @Override
    public void onHorizontalDrag(RefreshController controller, int xMovement, int yMovement) {
    }

    @Override
    public void onReleased(boolean isHover, float percent, int pullOffset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshController controller, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}

/*
 * A pull-to-refresh header view: a horizontal row holding a spinner icon, an arrow icon, a 14dp
 * spacer and a status label, centered, with a 40dp minimum height. The refresh layout drives it
 * through callbacks. onStateChanged swaps the label text and chooses which icon shows.
 * onStartAnimator spins the progress drawable, and onFinish stops it, shows a success or failure
 * label and returns 500. setPrimaryColors tints the label and both drawables from the second
 * color, and the drag, release and init callbacks do nothing.
 */
package com.calvatec.app.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.calvatec.app.R;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import refresh.RefreshHeader;
import refresh.RefreshController;
import refresh.RefreshLayout;

@SuppressLint("RestrictedApi")
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Shown while pulling; rotated to 0 degrees for "pull" and to 180 degrees for "release".
     */
    public ImageView arrowView;
    public ImageView progressView;
    public TextView titleView;
    /**
     * Started in onStartAnimator and stopped in onFinish; progressView only displays it.
     */
    public ProgressDrawable progressDrawable;
    public ArrowDrawable arrowDrawable;//指 箭头

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        super(context, attrs, 0);

        View thisView = this;

        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        titleView.setTextSize(12);

        progressDrawable = new ProgressDrawable();
        arrowDrawable = new ArrowDrawable();


        arrowView = new ImageView(context);
        progressView = new ImageView(context);

        progressView.setImageDrawable(progressDrawable);
        arrowView.setImageDrawable(arrowDrawable);

        // Insertion order fixes the row left to right: spinner, arrow, spacer, label. A GONE icon
        // takes no space, so the spacer still separates whichever icon is visible from the text.
        addView(progressView, DensityUtil.dp2px(14), DensityUtil.dp2px(14));
        addView(arrowView, DensityUtil.dp2px(14), DensityUtil.dp2px(14));
        addView(new Space(context), DensityUtil.dp2px(14), DensityUtil.dp2px(14));
        // -2 is WRAP_CONTENT for both width and height.
        addView(titleView, -2, -2);
        thisView.setMinimumHeight(DensityUtil.dp2px(40));

        // Both icons start hidden, so until a state arrives the header shows only the empty label.
        arrowView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }


    @Override
    public void onStateChanged(RefreshLayout refreshController, int oldState, int newState) {
        // Maps the int states to RefreshState by ordinal; a value outside 0 to values().length - 1
        // throws ArrayIndexOutOfBoundsException.
        onStateChanged(refreshController, RefreshState.values()[oldState], RefreshState.values()[newState]);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshController, RefreshState oldState, RefreshState newState) {
        // For None, the reset runs and then the PullDownToRefresh branch runs too. So if oldState
        // was also None, the pulling label and arrow are shown right after being cleared.
        switch (newState) {
            case None:
                titleView.setText("");
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                // falls through
            case PullDownToRefresh:
                // The pulling label is set only when coming from None. Moving back from
                // ReleaseToRefresh to PullDownToRefresh leaves the release label and the
                // 180-degree arrow as they are.
                if (oldState.equals(RefreshState.None)) {
                    titleView.setText(getContext().getResources().getText(R.string.srl_header_pulling));
                    arrowView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    // rotation() animates to an absolute angle, so this turns the arrow back from
                    // 180 to 0.
                    arrowView.animate().rotation(0);
                }
                break;
            case Refreshing:
            case RefreshReleased:
            case ReleaseToTwoLevel:
                // These three states share one label. The spinner is made visible here, but its
                // animation starts only in onStartAnimator.
                titleView.setText(getContext().getResources().getText(R.string.srl_header_refreshing));
                progressView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
            case PullDownCanceled:
                titleView.setText(getContext().getResources().getText(R.string.srl_header_release));
                // Flips the arrow but does not touch visibility, so it shows only if an earlier
                // state made it visible.
                arrowView.animate().rotation(180);
                break;
        }
    }

    /**
     * 开始刷新事件
     */
    @Override
    public void onStartAnimator(RefreshController refreshController, int animProperties, int extendHeight) {
        progressDrawable.start();
    }


    @Override
    public void onHorizontalDrag(RefreshController refreshController, int offset, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(boolean isHover, float percent, int offsetX, int bitmapWidth, int maxDragHeight) {
    }

    public void onInitialized(RefreshController kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPullingProgress(float X, int offset, int extendHeight) {

    }

    /**
     * 刷新完成
     *
     * @param refreshController 刷新布局
     * @param success        数据是否成功刷新(或者加载)
     */
    @Override
    public int onFinish(RefreshController refreshController, boolean success) {
        // Hides the spinner; the arrow's visibility is left as the last state set it.
        progressDrawable.stop();
        progressView.setVisibility(View.GONE);
        if (success) {
            titleView.setText(getContext().getResources().getText(R.string.srl_header_finish));
        } else {
            titleView.setText(getContext().getResources().getText(R.string.srl_header_failed));
        }
        // The same 500 is returned for success and failure.
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        Log.v("setPrimaryColors", String.valueOf(colors.length));
        // Only colors[1] is used, for text, spinner and arrow; with zero or one color nothing
        // changes.
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
            progressDrawable.setColor(colors[1]);
            arrowDrawable.setColor(colors[1]);
        }
    }

    @Override
    public @NonNull View getView() {
        return this;
    }

    @Override
    public @NonNull SpinnerStyle getSpinnerStyle() {
        // Always reports SpinnerStyle.Default.
        return SpinnerStyle.Default;
    }

}

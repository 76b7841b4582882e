/*
 * Stacks three rows vertically (a row of coin tags, a thin TaskSeekBar and a row of labels) and
 * spaces both rows so their items line up with the bar's stop dots. Callers pass the same stop
 * list to buildTags and buildLabels, fill the returned TextViews, and hand the progress to
 * setData, which only forwards it to the bar. reset tears down and recreates all three rows, so
 * views returned earlier are no longer attached.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.calvatec.app.R;

import java.util.ArrayList;
import java.util.List;

public class TaskProgressWrap extends LinearLayout {

    public LinearLayout labelContainer;
    public LinearLayout tagContainer;
    public TaskSeekBar seekBar;

    public TaskProgressWrap(Context context) {
        this(context, null);
    }

    public TaskProgressWrap(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressWrap(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void addLabelContainer(Context context) {
        labelContainer = new LinearLayout(context);
        // The label row is 14dp tall with a 10dp gap below it, placing the labels under the bar.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpTopPx(14));
        params.bottomMargin = (int) ScreenUtil.dpTopPx(10);
        params.topMargin = (int) ScreenUtil.dpTopPx(0);
        labelContainer.setLayoutParams(params);
        labelContainer.setOrientation(HORIZONTAL);
        labelContainer.setPadding(0, 0, 0, 0);
        this.addView(labelContainer);
    }

    public final void addTagContainer(Context context) {
        tagContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpTopPx(52));
        params.bottomMargin = (int) ScreenUtil.dpTopPx(10);
        tagContainer.setLayoutParams(params);
        tagContainer.setOrientation(HORIZONTAL);
        tagContainer.setPadding(0, 0, 0, 0);
        this.addView(tagContainer);
    }

    public final void addSeekBar(Context context) {
        seekBar = new TaskSeekBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpTopPx(5));
        params.gravity = Gravity.START;
        params.leftMargin = 0;
        params.rightMargin = 0;
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setLayoutParams(params);
        this.addView(seekBar);
    }

    /**
     * Positions one fixed-width label per stop so each is centred under a bar dot. The dot spacing
     * is the usable width minus a 25dp inset on both sides, split into stops.size() - 1 gaps; with
     * one stop the divisor is zero and the integer division throws ArithmeticException. itemWith
     * is the label width, itemWidth the dot spacing.
     */
    public List<TextView> buildLabels(List<Integer> stops, int itemWith) {
        LogUtils.appDebugInfo("Task-----", "itemWith:" + itemWith);
        labelContainer.removeAllViews();
        int startFrom = (int) ScreenUtil.dpTopPx(25);
        // Before the first layout pass the width is 0, so the width is estimated from ScreenUtils.getScreenWidth() less
        // 64dp.
        int local = getWidth() == 0 ? (int) (ScreenUtils.getScreenWidth() - ScreenUtil.dpTopPx(64)) : getWidth();
        int itemWidth = (local - startFrom * 2) / (stops.size() - 1);
        List<TextView> dests = new ArrayList<>();
        LogUtils.appDebugInfo("Task", "itemWidth: unitWith:" + itemWidth);
        for (int i = 0; i < stops.size(); i++) {
            TextView textView = new TextView(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWith, (int) ScreenUtil.dpTopPx(14));
            params.gravity = Gravity.CENTER_VERTICAL;
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(0x80ffffff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The first label starts half its width before the 25dp inset. Each later one starts
            // spacing minus label width after the previous one ends, which moves its centre
            // exactly one spacing on. For example, spacing 100px, inset 50px and label 40px give
            // margins 30 then 60, with centres at 50 and 150.
            int leftMargin;
            if (i == 0) {
                leftMargin = startFrom - (itemWith /  2);
            } else {
                leftMargin = itemWidth - itemWith;
            }
            params.leftMargin = leftMargin;
            textView.setLayoutParams(params);
            dests.add(textView);
            labelContainer.addView(textView);
        }
        return dests;
    }

    /**
     * Lays out one 51dp square box per stop, icon above text, with the first box flush left and
     * equal gaps after it, so the last box ends at the right edge. For example, width 400px, box
     * 100px and three stops give a gap of (400 - 300) / 2 = 50 and boxes at 0, 150 and 300.
     */
    public List<TextView> buildTags(List<Integer> stops) {
        tagContainer.removeAllViews();
        int dp51 = (int) ScreenUtil.dpTopPx(51);
        int local;
        // Uses the same pre-layout fallback width as buildLabels.
        if (getWidth() != 0) {
            local = getWidth();
        } else {
            local = (int) (ScreenUtils.getScreenWidth() - ScreenUtil.dpTopPx(64));
        }

        int itemWidth = (local - stops.size() * dp51) / (stops.size() - 1);
        List<TextView> dests = new ArrayList<>();
        int ivWidth = (int) ScreenUtil.dpTopPx(19);
        for (int i = 0; i < stops.size(); i++) {
            TextView textView = new TextView(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(params);
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            ImageView imageView = new ImageView(this.getContext());
            imageView.setImageResource(R.drawable.ic_task_item_coin_top_tag);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ivWidth, ivWidth));
            LinearLayout wrap = new LinearLayout(this.getContext());
            LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(dp51, dp51);
            wrapParams.leftMargin = i == 0 ? 0 : itemWidth;
            wrap.setOrientation(VERTICAL);
            wrap.setLayoutParams(wrapParams);
            wrap.setGravity(Gravity.CENTER);
            wrap.setBackgroundResource(R.drawable.bg_task_top_tag_round_6_gradient);
            wrap.addView(imageView);
            wrap.addView(textView);
            dests.add(textView);
            tagContainer.addView(wrap);
        }
        return dests;
    }

    /**
     * Child order fixes the vertical order: tags on top, bar in the middle, labels at the bottom.
     */
    public final void init(Context context) {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.START);
        addTagContainer(context);
        addSeekBar(context);
        addLabelContainer(context);
    }

    /**
     * Removes every child and rebuilds the three rows in init's order, replacing labelContainer,
     * tagContainer and seekBar with new instances that hold no stop data until setData is called
     * again.
     */
    public void reset(Context context) {
        this.removeAllViews();
        addTagContainer(context);
        addSeekBar(context);
        addLabelContainer(context);
    }

    public void setData(List<Integer> stops, int currentProgress, int max) {
        seekBar.setData(stops, currentProgress, max);
    }
}

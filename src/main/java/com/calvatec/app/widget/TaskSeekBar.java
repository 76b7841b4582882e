/*
 * Draws a stepped progress bar. The stock SeekBar is disabled, given no thumb and a transparent
 * progress drawable, and touch is ignored, so onDraw paints everything itself. setData stores the
 * stops and current progress; each draw finds the last stop reached, fills a white line up to that
 * stop's dot, draws the faint remaining track after it, and paints dots white up to that stop and
 * grey beyond. The fill follows stop indices, not the ratio of progress to max.
 */
package com.calvatec.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;

import java.util.List;

public class TaskSeekBar extends AppCompatSeekBar {
    public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF progressRect = new RectF();
    public RectF trackRect = new RectF();
    public LinearGradient progressShader;
    public LinearGradient dotShader;
    public int thumbRadius;
    public List<Integer> stops;
    /**
     * itemWidth is the dot spacing, recomputed on every draw; paddingStart is the 25dp inset of
     * the first dot.
     */
    public int strokeWidth, max, paddingStart, itemWidth, currentProgress, progress;

    public TaskSeekBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public TaskSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Thumb and progress drawable are cleared so the base class draws nothing visible; sizes are
     * converted from dp once here.
     */
    public final void initView() {
        this.setEnabled(false);
        this.setThumb(null);
        setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setSplitTrack(false);
        trackPaint.setColor(0x33ffffff);
        trackPaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xff4e4e4e);
        inactivePaint.setStyle(Paint.Style.FILL);
        thumbRadius = (int) ScreenUtil.dpTopPx(1.5f);
        activePaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        strokeWidth = (int) ScreenUtil.dpTopPx(1f);
        paddingStart = (int) ScreenUtil.dpTopPx(25);
    }

    public void setData(List<Integer> stops, int currentProgress, int max) {
        this.stops = stops;
        this.max = max;
        this.currentProgress = currentProgress;
        this.setMax(max);
        this.progress = currentProgress;
        this.setProgress(currentProgress);
        invalidate();
    }

    // index of the last stop reached by the current progress, -1 if none
    public final int findCurrentIndex() {
        if (stops == null || stops.isEmpty()) {
            return -1;
        }
        // With stops [10, 20, 30], progress 5 returns -1, 15 returns 0 at i = 1, 25 returns 1 at i
        // = 2, and 35 returns 2 because the last stop is passed.
        for (int i = 0; i < stops.size(); i++) {

            if (i == 0) {
                if (currentProgress < stops.get(i)) {
                    return -1;
                } else if (currentProgress == stops.get(i)) {
                    return 0;
                }
            } else {

                if (currentProgress < stops.get(i)) {
                    return i - 1;
                } else if (currentProgress == stops.get(i)
                        || (i == stops.size() - 1 && currentProgress > stops.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Gives where the unfilled track starts: the x of the reached dot, or 0 when no stop is
     * reached.
     */
    public final int getSegmentStart(int index) {
        return index == -1 ? 0 : (paddingStart + index * itemWidth);
    }

    public final int getDotX(int index) {
        return index == 0 ? paddingStart : (paddingStart + index * itemWidth);
    }

    /**
     * Gives where the fill ends: 0 when no stop is reached, the full width once the last stop is
     * reached, otherwise the reached dot's x.
     */
    public final int getSegmentEnd(int index) {
        if (index == -1) {
            return 0;
        }
        if (index == stops.size() - 1) {
            return this.getWidth();
        }
        return paddingStart + index * itemWidth;
    }

    /**
     * Both gradient colours are white, so the shader paints solid white across the fill.
     */
    public final void updateProgressShader(int index) {
        progressShader = new LinearGradient(0, 0,
                getSegmentEnd(index), 0, new int[]{Color.WHITE, Color.WHITE}, null, Shader.TileMode.CLAMP);
    }

    public final void updateDotShader(float centerX) {
        dotShader = new LinearGradient(centerX - thumbRadius, 0,
                centerX + thumbRadius, 0, new int[]{Color.WHITE, Color.WHITE}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs setData first and at least two stops: null stops throw NullPointerException and a
        // single stop divides by zero.
        itemWidth = (this.getWidth() - this.getPaddingRight() - this.getPaddingLeft() - paddingStart * 2) / (stops.size() - 1);
        LogUtils.appDebugInfo("Task", "itemWidth: seekbar:" + itemWidth);
        int currentIndex = findCurrentIndex();
        float cy = this.getHeight() / 2f;
        updateProgressShader(currentIndex);
        progressRect.set(this.getPaddingLeft(), cy - (strokeWidth / 2f),
                this.getPaddingLeft() + getSegmentEnd(currentIndex), cy + (strokeWidth / 2f));
        progressPaint.setShader(progressShader);
        canvas.drawRoundRect(progressRect, strokeWidth / 2f, strokeWidth / 2f, progressPaint);

        float trackStart = this.getPaddingLeft() + getSegmentStart(currentIndex);
        trackRect.set(trackStart, cy - (strokeWidth / 2f),
                this.getWidth(), cy + (strokeWidth / 2f));
        // Once the last stop is reached the fill already spans the width, so the track is skipped.
        if (currentIndex < stops.size() - 1) {
            canvas.drawRoundRect(trackRect, strokeWidth / 2f, strokeWidth / 2f, trackPaint);
        }
        for (int i = 0; i < stops.size(); i++) {
            Paint paint = i > currentIndex ? inactivePaint : activePaint;
            float cx = this.getPaddingLeft() + getDotX(i);
            updateDotShader(cx);
            // activePaint gets a fresh dot shader on each pass, even when this dot uses
            // inactivePaint.
            activePaint.setShader(dotShader);
            canvas.drawCircle(cx, cy, thumbRadius, paint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returning false leaves every touch unhandled, so the bar can't be dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

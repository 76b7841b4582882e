// Stand-in for the video player engine's subtitle span (com.renvovan.player.utils.ass.BorderedSpan,
// part of the player SDK that can't be had): paints a subtitle run with its background box, outline
// and text colour from a BorderStyle.
package com.renvovan.player.utils.ass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class BorderedSpan extends ReplacementSpan {
    public static class BorderStyle {
        public String fontName;
        public double fontSize;
        public int mPrimaryColour;
        public int mSecondaryColour;
        public int mBackColor;
        public boolean mBold;
        public boolean mItalic;
        public boolean mUnderline;
        public boolean mStrikeOut;
        public int mOutlineColour;
        public int mOutlineWidth;
        public int mShadowWidth;
        public int mShadowColor;
    }

    private final BorderStyle style;

    public BorderedSpan(BorderStyle style) { this.style = style; }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end)) + 2 * style.mOutlineWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * style.mOutlineWidth;
        int color = paint.getColor();
        Paint.Style paintStyle = paint.getStyle();
        if (style.mBackColor != 0) {
            paint.setColor(style.mBackColor);
            canvas.drawRect(x, top, x + width, bottom, paint);
        }
        if (style.mOutlineWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.mOutlineWidth);
            paint.setColor(style.mOutlineColour);
            canvas.drawText(text, start, end, x + style.mOutlineWidth, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.mPrimaryColour != 0 ? style.mPrimaryColour : color);
        canvas.drawText(text, start, end, x + style.mOutlineWidth, y, paint);
        paint.setColor(color);
        paint.setStyle(paintStyle);
    }
}

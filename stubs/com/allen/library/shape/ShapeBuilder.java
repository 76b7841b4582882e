// Stand-in for SuperTextView's ShapeBuilder (com.github.lygttpod:SuperTextView, JitPack only, not
// served): builds the rounded, filled and outlined background that the Shape* views take from
// their app:shapeSolidColor, app:shapeCornersRadius, app:shapeStrokeWidth and app:shapeStrokeColor
// attributes (looked up by name, so a layout needs only the attr resources it uses).
package com.allen.library.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBuilder {
    private static final String[] NAMES = {"shapeSolidColor", "shapeCornersRadius", "shapeStrokeWidth", "shapeStrokeColor"};

    private Integer solidColor;
    private float cornersRadius;
    private int strokeWidth;
    private int strokeColor;

    public static ShapeBuilder from(Context context, AttributeSet attrs) {
        ShapeBuilder builder = new ShapeBuilder();
        if (attrs == null) {
            return builder;
        }
        String pkg = context.getPackageName();
        for (int i = 0; i < NAMES.length; i++) {
            int attrId = context.getResources().getIdentifier(NAMES[i], "attr", pkg);
            if (attrId == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            if (a.hasValue(0)) {
                switch (i) {
                    case 0:
                        builder.solidColor = a.getColor(0, 0);
                        break;
                    case 1:
                        builder.cornersRadius = a.getDimension(0, 0f);
                        break;
                    case 2:
                        builder.strokeWidth = a.getDimensionPixelSize(0, 0);
                        break;
                    default:
                        builder.strokeColor = a.getColor(0, 0);
                        break;
                }
            }
            a.recycle();
        }
        return builder;
    }

    public void into(View view) {
        if (solidColor == null && strokeWidth == 0 && cornersRadius == 0f) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor == null ? 0 : solidColor);
        drawable.setCornerRadius(cornersRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
        if (cornersRadius > 0f) {
            view.setClipToOutline(true);
        }
    }
}

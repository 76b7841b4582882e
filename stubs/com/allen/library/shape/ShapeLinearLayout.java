// Stand-in for SuperTextView's ShapeLinearLayout (com.github.lygttpod:SuperTextView, JitPack only, not
// served): a LinearLayout whose background is the shape its attributes describe.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBuilder.from(context, attrs).into(this);
    }
}

// Stand-in for SuperTextView's ShapeFrameLayout (com.github.lygttpod:SuperTextView, JitPack only, not
// served): a FrameLayout whose background is the shape its attributes describe.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {
    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBuilder.from(context, attrs).into(this);
    }
}

// Stand-in for SuperTextView's ShapeRelativeLayout (com.github.lygttpod:SuperTextView, JitPack only, not
// served): a RelativeLayout whose background is the shape its attributes describe.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBuilder.from(context, attrs).into(this);
    }
}

// Stand-in for SuperTextView's ShapeTextView (com.github.lygttpod:SuperTextView, JitPack only, not
// served): a TextView whose background is the shape its attributes describe.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBuilder.from(context, attrs).into(this);
    }
}

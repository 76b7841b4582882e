// Stand-in for contrarywind's WheelView (com.contrarywind:wheelview, not served). Only a layout
// (pickerview_calender) names it and no code calls it, so it is a plain view.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

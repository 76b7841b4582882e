/*
 * Holds the Context passed at construction in a public final field, and keeps nothing else.
 */
package com.calvatec.app.widget.recycler;

import android.content.Context;

public class GridItemDecoration$Builder {

    public final Context context;

    /**
     * 初始化
     *
     * @param context Context
     */
    public GridItemDecoration$Builder(Context context) {
        this.context = context;
        context.getResources();
    }
}

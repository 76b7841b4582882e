/*
 * Vertical linear layout whose RecyclerView never scrolls vertically, because canScrollVertically
 * always returns false.
 */
package com.calvatec.app.home.view.viewcard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HomeDramaTrailersLayoutRowManager(context: Context):LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}

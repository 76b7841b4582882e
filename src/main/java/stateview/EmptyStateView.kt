package stateview

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calvatec.app.databinding.EmptyVideoListBinding

/**
 * Shows the empty-list view in this layout (made on first use, reused after) and returns it; tapping
 * its refresh text calls [onRefresh] with that text.
 */
fun FrameLayout.showEmptyView(current: View?, onRefresh: (String) -> Unit): View {
    val view = current ?: EmptyVideoListBinding.inflate(LayoutInflater.from(context), this, false).let { binding ->
        binding.tvRefresh.setOnClickListener { onRefresh(binding.tvRefresh.text.toString()) }
        addView(binding.root)
        binding.root
    }
    view.visibility = View.VISIBLE
    visibility = View.VISIBLE
    return view
}

/** Hides the empty-list view shown by [showEmptyView], if any. */
fun FrameLayout.hideEmptyView(current: View?) {
    current?.visibility = View.GONE
}

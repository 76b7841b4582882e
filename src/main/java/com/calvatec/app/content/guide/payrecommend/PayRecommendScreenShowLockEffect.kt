/*
 * Dispatches the lock action on every call, then shows the fragment's float view at most once per
 * shown state.
 */
package com.calvatec.app.content.guide.payrecommend

import com.calvatec.app.databinding.FragmentHomeVideoBinding
import com.calvatec.app.shortvideo.ShortVideoFragment
import unnamed.BooleanState
import unnamed.FloatViewHolder
import unnamed.ShowLockAction

suspend fun showLockEffect(
    actions: PayRecommendActions,
    holder: FloatViewHolder?,
    shown: BooleanState<Boolean>
) {
    actions.dispatch(ShowLockAction)
    if (!shown.value) {
        // Set before the holder and binding checks, so a null holder or an unready binding still
        // uses up the single show.
        shown.value = true
        if (holder != null) {
            val fragment = holder.fragment as ShortVideoFragment
            if (fragment.isBindingReady()) {
                (fragment.binding as FragmentHomeVideoBinding).floatView.show()
            }
        }
    }
}

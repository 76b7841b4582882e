/*
 * Full-screen popup showing an image and today's watched count, which dismisses itself and then
 * hands control back through onWatch or onClose. Callers set shareImage, both counts and both
 * callbacks before it is created, because onCreate reads them through updateUi.
 */
package com.calvatec.app.shortvideo

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupUnlockImageBinding
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.load

class AdUnlockPopup : FullScreenPopupView {
    var shareImage: String? = null

    var watchTime: Int = 0
    var totalTime: Int = 0
    constructor(context: Context) : super(context)
    /**
     * Bound lazily to popupImplView, so it is first used only once the popup layout exists.
     */
    private val binding: PopupUnlockImageBinding by lazy { PopupUnlockImageBinding.bind(popupImplView) }
    lateinit var onWatch: ()->Unit
    lateinit var onClose: ()->Unit
    override fun getImplLayoutId(): Int {
        return R.layout.popup_unlock_image
    }

    override fun onCreate() {
        super.onCreate()
        updateUi()
    }

    fun updateUi(){
        // With watchTime 2 and totalTime 5 the label ends in (2/5).
        val watchedText =binding.ivImage.resources.getString( R.string.watched_today)+"("+watchTime+"/"+totalTime+")"
        binding.ivImage.load(shareImage)
        binding.tvWatched.text=watchedText
        binding.ivClose.click { dismissWith(onClose) }
        binding.llWatch.click { dismissWith(onWatch) }
    }

}

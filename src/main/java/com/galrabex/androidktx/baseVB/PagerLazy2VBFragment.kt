package com.galrabex.androidktx.baseVB

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A ViewPager2 page whose setup waits until it is first shown: ViewPager2 resumes only the current
 * page, so the first onResume runs initView and initData, and each onResume/onPause calls
 * onShow/onHide.
 */
abstract class PagerLazy2VBFragment<VB : ViewBinding> : Fragment() {
    protected var _binding: VB? = null
    val binding: VB get() = _binding!!
    private var initialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            initView()
            initData()
        }
        onShow()
    }

    override fun onPause() {
        super.onPause()
        onHide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        initialized = false
    }

    /** Whether initView and initData have run for the current view. */
    fun isInit(): Boolean = initialized

    open fun isViewDestroyed(): Boolean = _binding == null

    abstract fun initView()

    abstract fun initData()

    open fun onShow() {}

    open fun onHide() {}
}

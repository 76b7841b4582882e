/*
 * Extends BaseKTSimpleActivity with a BaseViewModel whose error LiveData is routed to onError, and
 * applies LocaleManager to the base context. After super.onCreate it runs initObservable, initData
 * and initListener in that order.
 */
package com.valvazo.base.base

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.valvazo.common.baseview.BaseView
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.common.util.LocaleManager

abstract class BaseKTMVActivity<VM : BaseViewModel, VB : ViewBinding> : BaseKTSimpleActivity<VB>(),
    BaseView {

    abstract val viewModel : BaseViewModel

    abstract fun initObservable()

    open fun initData() {
        // Forwards with isFirst true; subclasses override the nullable-argument overload to load
        // their data.
        initData(true)
    }

    open fun initData(isFirst: Boolean?) {

    }

    open fun initListener() {

    }

    open override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        LocaleManager.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Errors reach onError only while the activity is at least started, because LiveData
        // observers bound to this owner require that.
        viewModel.getErrorInfoMutableLiveData().observe(this) { err -> this.onError(err) }
        initObservable()
        initData()
        initListener()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    abstract override fun onError(errorInfo: Throwable)
}

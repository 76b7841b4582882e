/*
 * Inflates a fragment's ViewBinding by reflection, wires a subclass-supplied BaseViewModel to its
 * lifecycle and error LiveData, styles the status bar with ImmersionBar and reports visibility
 * changes to Tracker. onCreate reads the arguments, and onCreateView calls prepareView and then
 * inflates. onViewCreated sets mActivity before running the init hooks in a fixed order.
 */
package com.valvazo.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.valvazo.common.baseview.BaseView
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R
import com.valvazo.common.baseview.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 基类fragment
 *
 */
abstract class BaseKTFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment(), BaseView,
    PageInfoHolder {
    /**
     * Set in onCreateView; reading it or binding any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VB
    lateinit var mActivity: FragmentActivity
    val binding: VB get() = mViewBinding

    abstract fun createViewModel(): VM

    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(inflater: LayoutInflater): VB {
        val genericSuperclass = javaClass.genericSuperclass
        if (genericSuperclass !is ParameterizedType) {
            throw IllegalArgumentException("BaseKTFragment 子类必须声明泛型参数 <VM, VB>")
        }
        // Reads the second type argument of the direct superclass. Only a class that extends
        // BaseKTFragment with concrete <VM, VB> works; a further subclass without its own type
        // arguments hits the exception above.
        val vbClass = genericSuperclass.actualTypeArguments[1] as Class<VB>
        val method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // Invokes the binding class's static one-argument inflate, passing no parent view group.
        return method.invoke(null, inflater) as VB
    }

    open fun initData(isFirst: Boolean = true) {}

    open fun initListener() {}

    /**
     * Reuses initData with isFirst false, so subclasses can tell a reload from the first call made
     * in onViewCreated.
     */
    open fun reloadData() {
        initData(false)
    }

    abstract fun loadData()

    open fun getTitleBar(): View? {
        return null;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments(arguments)
    }
    
    open fun initArguments(arguments:Bundle?){
        restoreJumpInfo(arguments)
    }

    open fun initPrepare() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        prepareView()
        mViewBinding = inflateBinding(inflater)
        return mViewBinding.root
    }

    open fun prepareView() {}


    /**
     * With a title bar, the status bar is transparent and the title bar is pushed below it.
     * Otherwise the bar is filled with the mapped colour, for example BLACK uses bar_dack, with
     * dark icons only for WHITE. It needs mActivity, so it must be called after onViewCreated.
     */
    fun setStatusBarColor(color: BaseSimpleActivity.BarColcr) {
        if (getTitleBar() != null) {
            ImmersionBar.with(mActivity).reset().statusBarDarkFont(false, 1f)
                .transparentStatusBar().navigationBarColor(R.color.black, 0.9f)
                .titleBarMarginTop(getTitleBar()).init()
        } else {
            var res: Int = R.color.white
            when (color) {
                BaseSimpleActivity.BarColcr.WHITE -> res = R.color.white
                BaseSimpleActivity.BarColcr.BLACK -> res = R.color.bar_dack
                BaseSimpleActivity.BarColcr.GRAY -> res = R.color.color_primary
            }
            ImmersionBar.with(mActivity).reset()
                .statusBarDarkFont(color == BaseSimpleActivity.BarColcr.WHITE)
                .statusBarColorInt(ContextCompat.getColor(mActivity, res), 0f)
                .navigationBarColor(R.color.black, 0.9f)
                .fitsSystemWindows(true)
                .init()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity()
        // createViewModel is called twice here and once more in onDestroy. removeObserver only
        // detaches what was added when each call returns the same object.
        lifecycle.addObserver(createViewModel())
        createViewModel().getErrorInfoMutableLiveData()
            .observe(viewLifecycleOwner) { err: Throwable -> this.onError(err) }
        initPrepare()
        initView()
        loadData()
        initData()
        initListener()
    }

    abstract fun initView()

    override fun onDestroy() {
        lifecycle.removeObserver(createViewModel())
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Tracker is notified before the framework callback; onResume, onPause and onHiddenChanged
        // follow the same order.
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    abstract override fun onError(errorInfo: Throwable)

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }
}

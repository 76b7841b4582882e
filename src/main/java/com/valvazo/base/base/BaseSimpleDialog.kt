package com.valvazo.base.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.valvazo.base.R
import com.valvazo.common.util.MainThreadExecutor

/**
 * Base for dialogs whose view comes from a ViewBinding; the binding exists only between
 * onCreateView and onDestroyView.
 */
abstract class BaseSimpleDialog<VIEW_BINDING : ViewBinding> : DialogFragment() {

    /**
     * Flag indicating whether the dialog can be dismissed by user
     *
     * 对话框能否被用户取消
     */
    private var cancelable = true

    /**
     * The animation when the dialog show and dismiss
     *
     * 对话框显示隐藏动画
     */
    private var animationEnabled: Boolean = false


    /**
     * Volatile so a read off the main thread sees the null written in onDestroyView.
     */
    @Volatile
    private var binding: VIEW_BINDING? = null
    fun getBinding(): VIEW_BINDING? = binding
    fun requireBinding(): VIEW_BINDING =
        binding ?: throw IllegalStateException("Dialog binding is only available while its view exists")

    //待执行的操作，视图销毁时统一移除
    private val pendingActions = mutableSetOf<Runnable>()

    private var gravity = Gravity.BOTTOM
    /**
     *  Whether the dialog window fills the full height
     */
    fun isFullHeight() : Boolean{
        return false
    }

    /**
     * createBinding
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VIEW_BINDING

    /***
     * Post an action tied to the current dialog binding.
     * The action is skipped if the binding has changed before execution.
     *
     * Post一个与当前对话框绑定绑定的操作。如果在执行前绑定已经改变，则跳过该操作。
     *
     * @param binding   The binding used to post the action.
     * @param delayMillis   The optional delay in milliseconds if needed.
     * @param action   The action to execute on the main thread.
     */
    fun postWithBinding(
        binding: VIEW_BINDING? = this.getBinding(),
        delayMillis: Long = 0L,
        action: VIEW_BINDING.() -> Unit
    ) {
        // Ignore if there is no initialized binding.
        //如果没有初始化绑定，则忽略
        if (binding == null) return
        // Create a runnable that executes the action only if the binding remains the same.
        // 创建一个runnable，仅在绑定保持不变的情况下执行操作。
        synchronized(pendingActions) {
            // Checked under the same lock onDestroyView takes, so a task can never be queued after
            // the set was drained for a stale binding.
            if (this.binding !== binding) return
            val task = object : Runnable {
                override fun run() {
                    synchronized(pendingActions) {
                        // The task removes itself first so the set only holds actions still
                        // waiting to run.
                        pendingActions.remove(this)
                    }
                    // Re-checked at run time: if the view was destroyed or recreated meanwhile,
                    // the action is dropped rather than run on an old binding.
                    if (this@BaseSimpleDialog.binding === binding) binding.action()
                }
            }
            pendingActions.add(task)
            MainThreadExecutor.runOnMainThreadDelayed(task, delayMillis)
        }
    }

    /**
     * set animation state
     *
     * 设置动画状态
     *
     * @param enableAnimation
     */
    fun setAnimationEnabled(enableAnimation: Boolean) {
        this.animationEnabled = enableAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gravity is fixed at BOTTOM here, so the dialog style is always chosen before any view
        // exists; setStyle must run in onCreate to take effect.
        when(gravity) {
            Gravity.BOTTOM -> {
                setStyle(STYLE_NORMAL, R.style.dialog)
            }
            else -> {
                setStyle(STYLE_NORMAL, R.style.AlertDialogStyle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return requireBinding().root
    }

    override fun onDestroyView() {

        synchronized(pendingActions) {
            // Clearing the binding inside the lock makes any postWithBinding racing with this call
            // see null and return before adding a task.
            binding = null
            //清洗表队，清理避免引起内存泄露
            pendingActions.forEach { action ->
                MainThreadExecutor.removeRunnable(action)
            }
            pendingActions.clear()
        }

        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applied here rather than at construction so the private flag is combined with the
        // DialogFragment's own setting once its dialog exists.
        isCancelable = isCancelable && cancelable
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                //透明背景
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView.setPadding(0, 0, 0, 0)
                //设置窗口 gravity
                window.setGravity(gravity)
                //设置窗口动画
                if (animationEnabled)
                    // Only BOTTOM and TOP have animations; any other gravity keeps the style's
                    // default.
                    when(gravity) {
                        Gravity.BOTTOM -> {
                            window.setWindowAnimations(R.style.AnimBottom)
                        }
                        Gravity.TOP -> {
                            window.setWindowAnimations(R.style.AnimTop)
                        }
                    }

                //设置窗口 param
                window.attributes.apply {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    if (!isFullHeight()) {
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        this.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    // Assigning flags replaces every existing window flag with dim-behind alone,
                    // not just adding it.
                    this.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    this.dimAmount = 0.6f
                }.let {
                    // The edited attributes are written back so the window applies the new size
                    // and dim.
                    window.attributes = it
                }
            }
        }
    }

}

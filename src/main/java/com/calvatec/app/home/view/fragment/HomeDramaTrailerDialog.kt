/*
 * Shows a full-screen dialog that slides in from the bottom and describes an upcoming drama:
 * cover, title, episode count, description, release time and a remind-me toggle. onCreate copies
 * the launch arguments into fields, onCreateDialog builds and styles the window, onCreateView
 * inflates the binding, and onViewCreated fills the views and wires the clicks. The reservation
 * itself is kept in TrailerCache under dramaId. The remind field tracks the latest toggle so that
 * onDismiss can pass it, with position, to the DismissListener. Tapping the cover opens jumpScheme
 * through AppRouter.
 */
package com.calvatec.app.home.view.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.TimeUtils
import com.calvatec.app.R
import com.calvatec.app.databinding.ViewDramaTrailerDialogBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.ClickEventUtil
import listener.DismissListener
import app.home.cache.TrailerCache.TrailerRegistry
import app.ui.AppRouter
import toast.ToastUtil
import app.image.RoundedCornerTransform
import java.util.Locale

class HomeDramaTrailerDialog : DialogFragment() {
    /**
     * Created once in onCreateView and reused after that; every view access in onViewCreated goes
     * through it.
     */
    private var binding: ViewDramaTrailerDialogBinding? = null

    private var title:String? = null
    private var coverUrl:String? = null
    private var description:String? = null
    private var dramaId:String? = null
    private var episodeNum = 0
    /**
     * Starts from the isRemind argument, not from TrailerCache, and is changed only by the
     * remind-me click handlers.
     */
    private var remind = false
    private var releaseTime = 0L
    private var position = -1
    private var jumpScheme:String? = null
    var listener: DismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSlideDialog)
        // When arguments exist, a missing "position" key gives getInt's default of 0, not this
        // field's -1, so -1 remains only when no arguments were set at all.
        arguments?.let {
            title = it.getString("title")
            coverUrl = it.getString("imgUrl")
            description = it.getString("des")
            dramaId = it.getString("dramaId")
            jumpScheme = it.getString("jumpScheme")
            episodeNum = it.getInt("epNum")
            remind = it.getBoolean("isRemind")
            position = it.getInt("position")
            releaseTime = it.getLong("releaseTime")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.Theme_Light_NoTitle_ViewerDialog)
        // Touching outside does not close the dialog, so it closes through the close icon, the
        // cover jump, or the back key.
        dialog.setCanceledOnTouchOutside(false)
        if (dialog.window != null) {
            applyWindowStyle(dialog.window!!)
        }
        if (dialog.window != null)
            dialog.window!!.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        // This sets the host activity's status bar colour, not the dialog window's.
        activity?.window?.statusBarColor = requireActivity().getColor(R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the existing binding if the view was already inflated once
        if (binding == null) {
            binding = ViewDramaTrailerDialogBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes the final remind flag and the list position to the listener, so the caller can
        // update the matching item after any toggles made in the dialog.
        listener?.onDismissed(remind, position)
    }

    private fun applyWindowStyle(window: Window) {
        // The same style is used for the enter and exit animation and, in onCreate, for the dialog
        // style.
        window.setWindowAnimations(R.style.BottomSlideDialog)
        window.decorView.setPadding(0, 0, 0, 0)
        val attr = window.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attr
        window.setGravity(Gravity.CENTER)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after onCreateDialog has built the window that ImmersionBar styles.
        ImmersionBar.with(this).reset().statusBarDarkFont(false, 1.0f).transparentStatusBar()
            .navigationBarColor(com.valvazo.base.R.color.black, 0.9f).init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.ivClose.setOnClickListener {
                Tracker.onClick(it)
                dismiss()
            }

            binding.ivCover.apply {
                val placeholder = AppPlaceholders.bannerDefault(context)
                // Glide.with(this) ties the load to the fragment's lifecycle. The banner
                // placeholder is shown while loading and also on failure, and the corners are
                // rounded with a 12dp radius.
                Glide.with(this@HomeDramaTrailerDialog)
                    .load(coverUrl)
                    .placeholder(placeholder)
                    .transform(
                        RoundedCornerTransform(
                            this@HomeDramaTrailerDialog.context,
                            ScreenUtil.dpTopPx(12f)
                        )
                    )
                    .error(placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
            }

            binding.tvTitle.text = title
            // The label resource is followed directly by the number, so an episodeNum of 12 shows
            // the label and then "12".
            binding.tvEp.text = "${binding.tvEp.resources.getString(R.string.ep_tips)}$episodeNum"
            binding.tvDes.text = description

            // A releaseTime of 0 or less leaves tvTime with its layout text. Otherwise the value
            // is multiplied by 1000 before it is formatted.
            if (releaseTime > 0){
                binding.tvTime.text = getString(R.string.release_time_tips)+ " " + TimeUtils.getLongToTimeStrLong(
                    releaseTime * 1000,
                    Locale.getDefault(),
                    "MM/dd/yyyy HH:mm"
                )
            }

            // The initial look comes from TrailerCache, so it matches any earlier reservation even
            // if the isRemind argument differs.
            updateRemindMeView(TrailerRegistry.contains(dramaId), binding.flRemindMe, binding.tvRemindMe)

            binding.flRemindMe.setOnClickListener {
                Tracker.onClick(it)
                val reserved = TrailerRegistry.contains(dramaId)
                if (!reserved) {
                    (requireActivity() as? HomeActivity)?.askNotificationPermission { success: Boolean, toSet: Boolean ->
                        if (success) {
                            TrailerRegistry.add(dramaId)
                            updateRemindMeView(true,binding.flRemindMe, binding.tvRemindMe)
                            remind = true
                            ToastUtil.show(requireActivity().resources?.getString(R.string.drama_reserved_success_tips))
                        } else {
                            // toSet marks the case where permission has to be granted in system
                            // settings, so the user is told and then sent there.
                            if (toSet) {
                                ToastUtil.show(requireActivity().resources.getString(R.string.turn_on_notification_tips))
                                AppUtils.jumpSystemSetNotification(requireActivity())
                            }
                        }
                    }
                } else {
                    TrailerRegistry.remove(dramaId)
                    // Reads the cache again after removal instead of passing false, so the view
                    // shows what the cache now holds.
                    updateRemindMeView(TrailerRegistry.contains(dramaId), binding.flRemindMe, binding.tvRemindMe)
                    remind = false
                    ToastUtil.show(requireActivity()?.resources?.getString(R.string.remove_reserved_tips))

                }

                ClickEventUtil.sendClickRemindMeEvent(dramaId, "details_page", if (reserved) "1" else "0")
            }

            binding.flImage.setOnClickListener {
                Tracker.onClick(it)
                // When jumpScheme is null or empty, the tap is tracked but the dialog stays open.
                if (!TextUtils.isEmpty(jumpScheme)) {
                    AppRouter.openScheme(jumpScheme)
                    dismiss()
                }
            }

            // Lets a long description scroll inside the fixed bounds of tvDes.
            binding.tvDes.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    /**
     * Only the text and the left icon depend on reserved; the background and text colour are the
     * same in both states.
     */
    fun updateRemindMeView(
        reserved: Boolean,
        flRemindMe: FrameLayout,
        tvRemindMe: TextView
    ) {
        flRemindMe.setBackgroundResource(R.drawable.bg_corner_4_222222)
        tvRemindMe.setTextColor(resources.getColor(R.color.color_CCFFFFFF))
        tvRemindMe.setText(
            if (reserved) R.string.drama_reserved_tips else R.string.drama_trailer_time_tips
        )

        val drawable = resources.getDrawable(
            if (reserved) R.drawable.ic_reserved_left else R.drawable.ic_remind_me_left
        )
        val dp = ScreenUtil.dpTopPx(20f)
        // setCompoundDrawables uses the drawable's own bounds, so the icon needs an explicit 20dp
        // square; without these bounds it would not be drawn at that size.
        drawable.setBounds(0, 0, dp.toInt(), dp.toInt())
        tvRemindMe.setCompoundDrawables(drawable, null, null, null)
    }

    companion object
}

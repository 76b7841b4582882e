/*
 * A full-screen dialog that collects an email address and binds it through RewardsViewModel. Each
 * edit stores the text, hides the error and restyles the submit button by whether the field is
 * empty. Submit does nothing on empty input and shows the error for an invalid address. A valid
 * address is passed to the view model, and the popup dismisses once the result arrives.
 */
package com.calvatec.app.rewards.xpopup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvazo.base.util.StringUtil
import com.calvatec.app.R
import com.calvatec.app.databinding.XpopupBindEmailBinding
import com.calvatec.app.rewards.viewmodel.RewardsViewModel
import toast.ToastUtil

class BindEmailPopup(
    ctx: Context,
    val viewModel: RewardsViewModel
) : FullScreenPopupView(ctx) {

    override fun getImplLayoutId(): Int = R.layout.xpopup_bind_email

    private lateinit var binding: XpopupBindEmailBinding
    /**
     * Holds the latest field text; it is written only by the text watcher.
     */
    private var email: String? = null

    override fun onCreate() {
        super.onCreate()
        binding = XpopupBindEmailBinding.bind(popupImplView)
    }

    override fun onShow() {
        super.onShow()

        binding.ivClose.setOnClickListener(::onCloseClick)

        binding.etEmail.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                setEmail(editable?.toString())
                onEmailTextChanged(editable?.toString())
                // Editing always clears a shown error, so the error stays up only until the next
                // change.
                showEmailError(false)
            }
        })
        binding.tvSubmit.setOnClickListener(::onSubmitClick)

    }

    private fun setEmail(value: String?) {
        this.email = value
    }

    private fun onEmailTextChanged(content: String?) {
        updateSubmitButton(content)
    }

    private fun showEmailError(isShow: Boolean) {
        setEmailErrorVisible(isShow)
    }

    private fun submitBindEmail(){
        // The empty-string fallback is not reached from onSubmitClick, which rejects null or empty
        // text first.
        viewModel.bindEmail(email?:""){
            onBindResult(it)
        }
    }

    private fun onBindResult(success: Boolean) {
        // The popup dismisses on both outcomes; only success shows a toast.
        if(success){
            ToastUtil.showText(context.resources.getString(R.string.bind_email_success_tips))
        }
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        Tracker.onClick(view)
        dismiss()
    }

    private fun onSubmitClick(view: View?) {
        Tracker.onClick(view)
        val text = email
        // Empty input is ignored silently, with no error shown.
        if (!text.isNullOrEmpty()) {
            if (StringUtil.isValidEmail(text)) {
                submitBindEmail()
            } else {
                setEmailErrorVisible(true)
            }
        }
    }

    /**
     * Only the look changes; the button stays clickable, and onSubmitClick does its own checks.
     */
    private fun updateSubmitButton(content: String?) {
        val hasContent = !content.isNullOrEmpty()
        binding.tvSubmit.setBackgroundResource(
            if (hasContent) R.drawable.ic_xpopup_bind_email_enable_bg
            else R.drawable.ic_xpopup_bind_email_disable_bg
        )
        val colorRes = if (hasContent) R.color.color_64FF8C else R.color.color_80FFFFFF
        binding.tvSubmit.setTextColor(resources.getColor(colorRes))
    }

    private fun setEmailErrorVisible(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the error's space in the layout, so showing it does not
        // shift other views.
        binding.tvEmailError.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        if (isShow) {
            // Showing the error also styles the submit button as if the field were empty, though
            // the text stays.
            updateSubmitButton(null)
        }
    }
}

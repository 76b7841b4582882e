/*
 * Shows the user's own invite code for copying and lets them claim another user's code, with all
 * data coming from InviteViewModel. initData attaches observers to the invite-info and bind-result
 * LiveData and then asks the ViewModel to load. The observers fill in the code, lock or unlock the
 * claim input and button, and react to a claim attempt. initView wires the clicks: the share
 * button copies the code and the claim button sends the typed code. An enabled claim button uses
 * ic_task_btn1 with black text, and a disabled one uses ic_button_bg4 with white text.
 */
package com.calvatec.app.profile.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityInviteBinding
import com.calvatec.app.profile.viewmodel.InviteViewModel
import com.calvatec.app.rewards.xpopup.RewardsRulesPopup
import com.calvatec.app.rewards.xpopup.RewardsSuccessPopup
import com.galrabex.androidktx.baseVB.BaseVBActivity
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.getVM
import toast.ToastUtil

@Route(path = "/user/invite")
class InviteActivity: BaseVBActivity<ActivityInviteBinding>() {
    /**
     * Created lazily on first use, which is either initData or a claim tap.
     */
    private val viewModel by lazy {
        getVM(InviteViewModel::class.java)
    }
    private fun showRulesPopup() {
        val rulers =
            """1. The same invitation code can only be used to redeem rewards once per account.
2. Each invitation code has a validity period and can only be redeemed within this period.
3. There is a limit to the number of people who can redeem an invitation code. Once this limit is reached, it can no longer be redeemed."""
        XPopup.Builder(this).isDestroyOnDismiss(true).navigationBarColor(resources.getColor(R.color.black))
            .asCustom(RewardsRulesPopup(this).apply {
                setContent(rulers)
            }).show()
    }

    private fun showSuccessPopup(message: String) {
        XPopup.Builder(this).isDestroyOnDismiss(true).navigationBarColor(resources.getColor(com.valvazo.base.R.color.black)).asCustom(
            RewardsSuccessPopup(this, null, 0)
                .setTexts("Success",message,"")
        ).show()
    }
    override fun initView() {
        binding.toolbar.actionBackView.click { finish() }
        binding.tvRules.click { showRulesPopup() }
        binding.shareBtn.click {
            // Nothing has been loaded into tvCode until inviteInfo emits, so a tap before then
            // does nothing.
            if (binding.tvCode.text.isNullOrEmpty())
                return@click
            // The clip label is left empty. Only the code text matters to the paste target.
            val clip = ClipData.newPlainText("", binding.tvCode.text)
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(clip)
            showSuccessPopup("Your code has been copied successfully! Share it with your friends now to earn 100 coins.")
        }

        binding.claimBtn.click {
            // Only an empty field is rejected here. Whitespace-only input still goes to
            // bindInviteCode.
            if (binding.textInputCode.text.isNullOrEmpty()) {
                ToastUtil.show("Invition Code is empty!")
                return@click
            }
            viewModel.bindInviteCode(binding.textInputCode.text.toString())
        }
    }

    override fun initData() {
        viewModel.inviteInfo().observe(this) {
            // Null emissions are ignored, so the views keep whatever they showed before.
            if(it == null)
                return@observe
            binding.tvCode.text = it.inviteCode
            // canBind controls both the button and the input field. For example, canBind = false
            // gives a grey ic_button_bg4 button with white text and a locked field showing
            // bindInviteCode.
            binding.claimBtn.isEnabled = it.canBind
            if (binding.claimBtn.isEnabled) {
                binding.claimBtn.setBackgroundResource(R.drawable.ic_task_btn1)
                binding.claimBtn.setTextColor(getColor(R.color.black))
            } else {
                binding.claimBtn.setBackgroundResource(R.drawable.ic_button_bg4)
                binding.claimBtn.setTextColor(getColor(R.color.white))
            }
            binding.textInputCode.isEnabled = it.canBind
            binding.textInputCode.setText(it.bindInviteCode)
        }
        // A success locks the button against a second claim but leaves the input field enabled. A
        // failure re-enables the button so the user can retry.
        viewModel.bindResult().observe(this) {
            if (it.success) {
                showSuccessPopup("Invitation code claimed successfully!")
                binding.claimBtn.isEnabled = false
                binding.claimBtn.setBackgroundResource(R.drawable.ic_button_bg4)
                binding.claimBtn.setTextColor(getColor(R.color.white))
            } else {
                binding.claimBtn.isEnabled = true
                binding.claimBtn.setBackgroundResource(R.drawable.ic_task_btn1)
                binding.claimBtn.setTextColor(getColor(R.color.black))
                ToastUtil.show("Invitation Code is invalid!")
            }
        }
        // Loading is requested only after both observers are attached.
        viewModel.loadInviteInfo()
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InviteActivity::class.java)
            // Starts the screen with an empty extras Bundle, so it receives no arguments.
            intent.putExtras(Bundle())
            context.startActivity(intent)
        }
    }


}

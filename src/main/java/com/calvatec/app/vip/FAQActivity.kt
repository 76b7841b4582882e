/*
 * Shows the FAQ screen registered at the /user/faq route, whose three rows open agreement pages.
 * The service and auto-renewal rows build a localized address with getLocaleUrl and open it in
 * AgreementActivity, while the subscription row navigates through AppRouter. The screen also sets
 * a transparent status bar with light icons over a dark navigation bar.
 */
package com.calvatec.app.vip

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R
import com.valvazo.base.base.BaseSimpleActivity
import com.valvazo.base.login.view.activity.AgreementActivity
import com.calvatec.app.databinding.ActivityFaqBinding
import app.ui.AppRouter

@Route(path = "/user/faq")
class FAQActivity : BaseSimpleActivity<ActivityFaqBinding>() {
    override fun initView() {
        mViewBinding
            .itemVipServiceAgreement
            .setOnClickListener {
                // Each handler passes the clicked view to the applog Tracker before acting.
                Tracker.onClick(it)
                openServiceAgreement()
            }
        mViewBinding
            .itemAutoMactic
            .setOnClickListener {
                Tracker.onClick(it)
                openAutoRenewalAgreement()
            }
        mViewBinding
            .itemSubscribe
            .setOnClickListener {
                Tracker.onClick(it)
                AppRouter.navigate("/user/vip/subscription_agreement")
            }
    }

    fun openAutoRenewalAgreement(){
        // Opens the same page as the service agreement, with an autoRenewal fragment added to the
        // path argument.
        AgreementActivity.start(this,getLocaleUrl("https://web.example", "vip-service-agreement#autoRenewal"),"")
    }
    fun openServiceAgreement(){
        AgreementActivity.start(this,getLocaleUrl("https://web.example", "vip-service-agreement"),"")
    }

    override fun onError(errorInfo: Throwable?) {

    }

    override fun isOnCreateSetImmersionBar(): Boolean = true


    override fun setImmersionBar() {
        // R here is the base module's, so the black color resource comes from that module.
        ImmersionBar.with(mActivity)
            .reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .navigationBarColor(R.color.black, 0.9f)
            .init()
    }
}

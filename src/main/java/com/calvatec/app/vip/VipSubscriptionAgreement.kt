/*
 * Shows the VIP subscription agreement. initView reads the weekly, yearly and monthly
 * continuous-subscription prices from GlobalCacheUtil's shared price map. buildAgreementText then
 * joins the title and seven HTML sections from string resources into the text view. Only section
 * two passes through replacePrices, which swaps fixed price literals for the cached prices.
 * setImmersionBar gives the screen a transparent status bar with light icons and a nearly opaque
 * black navigation bar.
 */
package com.calvatec.app.vip

import android.text.Html
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R as BaseR
import com.valvazo.base.base.BaseSimpleActivity
import com.valvazo.common.util.GlobalCacheUtil
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivitySubscriptionAgreementBinding

@Route(path = "/user/vip/subscription_agreement")
class VipSubscriptionAgreement : BaseSimpleActivity<ActivitySubscriptionAgreementBinding>() {

    /**
     * These fields become null when the map has no entry for a key, and replacePrices treats null
     * and empty the same.
     */
    private var weeklyPrice: String? = ""
    private var yearlyPrice: String? = ""
    private var monthlyPrice: String? = ""

    override fun initView() {
        weeklyPrice = GlobalCacheUtil.getInstance().vipSkuPriceMap["GOODS_TYPE_VIP_CONTINUOUS_WEEKLY"] as String?
        yearlyPrice = GlobalCacheUtil.getInstance().vipSkuPriceMap["GOODS_TYPE_VIP_CONTINUOUS_YEARLY"] as String?
        monthlyPrice = GlobalCacheUtil.getInstance().vipSkuPriceMap["GOODS_TYPE_VIP_CONTINUOUS_MONTHLY"] as String?

        mViewBinding.vipSubscribeExplain.text = buildAgreementText(true)
    }

    /**
     * initView always passes true, so section two gets the cached prices. Each resource is parsed
     * by Html.fromHtml and appended to a StringBuilder, which keeps only the characters and drops
     * the spans.
     */
    private fun buildAgreementText(isReplace: Boolean): StringBuilder {
        var section2Content = getString(R.string.section2_content)
        if (isReplace) {
            section2Content = replacePrices(section2Content)
        }

        val agreementHtml = StringBuilder().apply {
            append(Html.fromHtml(getString(R.string.subscription_terms_title)))
            append(Html.fromHtml(getString(R.string.section1_title)))
            append(Html.fromHtml(getString(R.string.section1_content)))
            append(Html.fromHtml(getString(R.string.section2_title)))
            append(Html.fromHtml(section2Content))
            append(Html.fromHtml(getString(R.string.section3_title)))
            append(Html.fromHtml(getString(R.string.section3_content)))
            append(Html.fromHtml(getString(R.string.section4_title)))
            append(Html.fromHtml(getString(R.string.section4_content)))
            append(Html.fromHtml(getString(R.string.section5_title)))
            append(Html.fromHtml(getString(R.string.section5_content)))
            append(Html.fromHtml(getString(R.string.section6_title)))
            append(Html.fromHtml(getString(R.string.section6_content)))
            append(Html.fromHtml(getString(R.string.section7_title)))
            append(Html.fromHtml(getString(R.string.section7_content)))
        }
        return agreementHtml
    }

    override fun onError(errorInfo: Throwable) {
    }

    override fun isOnCreateSetImmersionBar(): Boolean = true

    override fun setImmersionBar() {
        ImmersionBar.with(mActivity).reset()
            .statusBarDarkFont(false, 1f)
            .transparentStatusBar()
            .navigationBarColor(BaseR.color.black, 0.9f)
            .init()
    }

    /**
     * Each swap has its own try block. A failure in the yearly step returns the text without the
     * weekly swap, while a failure in the weekly step keeps the yearly result. An empty or null
     * price leaves its literal in place: with yearlyPrice "€249,99", every "$269.99" becomes
     * "€249,99".
     */
    private fun replacePrices(content: String): String {
        var result = content
        try {
            if (!TextUtils.isEmpty(yearlyPrice)) {
                result = result.replace("\$269.99", yearlyPrice ?: "", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }
        try {
            if (!TextUtils.isEmpty(weeklyPrice)) {
                result = result.replace("\$39.99", weeklyPrice ?: "", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}

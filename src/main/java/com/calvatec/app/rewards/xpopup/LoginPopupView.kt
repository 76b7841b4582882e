/*
 * Bottom sheet offering Google or Facebook login, a back button, and an agreement sentence with
 * two tappable phrases. The phrases open AgreementActivity with a URL tagged by locale. onCreate
 * looks up the views, builds the spans, and registers this class as the click listener for the
 * three buttons. onClick dispatches on which view was tapped and reports to PopupManager: false
 * for back, true for either login choice. The public getters and setters expose the stored
 * activity, popup model and views.
 */
package com.calvatec.app.rewards.xpopup

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvazo.base.login.view.activity.AgreementActivity
import com.valvazo.common.util.LocaleManager
import com.calvatec.app.R
import com.calvatec.app.util.PopupManager
import com.calvatec.app.util.PopupModel
import config.UrlProvider
import app.ui.FacebookLoginUtil
import app.ui.GoogleLoginUtil

class LoginPopupView(activity: Activity, private var popup: PopupModel) :
    BottomPopupView(activity), View.OnClickListener {

    /**
     * Used for opening the agreement pages and for Facebook login; setMActivity can swap it.
     */
    private var mActivity: Activity = activity

    private var tv_agreement:TextView?=null
    private var tv_cancel:ImageView?=null
    private var tv_google:View?=null
    private var tv_facebook:View?=null

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_login_view
    }

    /**
     * addInnerContent() runs during construction, before onCreate has looked up any of the views.
     */
    init {
        addInnerContent()
    }

    override fun onCreate() {
        super.onCreate()

        // The non-null cast throws if the layout has no tv_agreement view; the same holds for
        // iv_back below.
        tv_agreement =findViewById<View>(R.id.tv_agreement) as TextView
        setAgreement()
        tv_facebook = findViewById<View>(R.id.lay_login_by_facebook)
        tv_google = findViewById<View>(R.id.lay_login_by_google)
        tv_cancel = findViewById<View>(R.id.iv_back) as ImageView
        tv_cancel?.setOnClickListener(this)
        tv_facebook?.setOnClickListener(this)
        tv_google?.setOnClickListener(this)

    }

    /**
     * Caps the sheet at 58% of the value XPopupUtils.getScreenHeight returns; for 2000 that gives 1160.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.58).toInt()
    }

    private fun setAgreement() {
        val content =
            resources.getString(R.string.i_agree_to_the_user_service_agreement_and_privacy_policy_terms)
        val keyServiceStr =
            resources.getString(R.string.user_service_agreement)
        // Each key phrase must appear verbatim inside the full localized sentence. indexOf gives
        // -1 otherwise, and setSpan throws for a negative start.
        val keyServiceStrIndex = content.indexOf(keyServiceStr)
        val keyServiceStrLength =
            resources.getString(R.string.user_service_agreement).length

        val keyPrivacyStr =
            resources.getString(R.string.privacy_policy_terms)
        val keyPrivacyStrIndex = content.indexOf(keyPrivacyStr)
        val keyPrivacyStrLength =
            resources.getString(R.string.privacy_policy_terms).length

        val serviceColorSpan =
            ForegroundColorSpan(resources.getColor(R.color.color_text_666666))
        val privacyColorSpan =
            ForegroundColorSpan(resources.getColor(R.color.color_text_666666))
        val ssb = SpannableStringBuilder()
        ssb.append(content)
        val service = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Forces the underline on, so the link phrase is underlined whatever the paint's
                // earlier setting.
                ds.isUnderlineText = true
            }
        }
        ssb.setSpan(
            service, keyServiceStrIndex, keyServiceStrIndex + keyServiceStrLength,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            serviceColorSpan,
            keyServiceStrIndex,
            keyServiceStrIndex + keyServiceStrLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true

            }
        }

        ssb.setSpan(
            privacy, keyPrivacyStrIndex, keyPrivacyStrIndex + keyPrivacyStrLength,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            privacyColorSpan,
            keyPrivacyStrIndex,
            keyPrivacyStrIndex + keyPrivacyStrLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv_agreement?.text = ssb
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan
        // onClick handlers.
        tv_agreement?.movementMethod = LinkMovementMethod.getInstance()

    }

    fun openUserAgreement() {
        val privacyUrlWebsite = UrlProvider.getWebSite()
        val url = buildUrl(privacyUrlWebsite, "user-agreement")
        val title = resources.getString(R.string.user_service_agreement)
        AgreementActivity.start(mActivity, url, title)
    }

    /**
     * An empty website falls back to UrlProvider.getWebSite(). With site W, path "privacy" and
     * language "en", the result is "W/privacy?local=en". Both callers already pass getWebSite().
     */
    fun buildUrl(website: String, urlPath: String): String {
        var website = website
        if (TextUtils.isEmpty(website)) {
            website = UrlProvider.getWebSite()
        }
        val localLang = LocaleManager.getLocale().language
        return "$website/$urlPath?local=$localLang"
    }

    fun loginWithFacebook() {
        FacebookLoginUtil.getInstance().loginWithPermissions(mActivity)
    }


    fun loginWithGoogle() {
        // Unlike Facebook login, this call takes no activity; it relies on the GoogleLoginUtil
        // instance's own setup.
        GoogleLoginUtil.getInstance().launchSignIn()
    }

    fun openPrivacyPolicy() {
        val privacyUrlWebsite = UrlProvider.getWebSite()
        val url = buildUrl(privacyUrlWebsite, "privacy")
        val title = resources.getString(R.string.privacy_policy_terms)
        AgreementActivity.start(mActivity, url, title)

    }

    fun getMActivity(): Activity {
        return mActivity
    }

    fun setMActivity(mActivity: Activity) {
        this.mActivity = mActivity
    }


    fun getPopup(): PopupModel {
        return popup
    }

    fun setPopup(popup: PopupModel) {
        this.popup = popup
    }

    /**
     * onClick compares the tapped view against these fields, so replacing a view here changes
     * which taps are recognised.
     */
    fun getTv_agreement(): TextView? {
        return tv_agreement
    }

    fun setTv_agreement(tv_agreement: TextView?) {
        this.tv_agreement = tv_agreement
    }

    fun getTv_cancel(): ImageView? {
        return tv_cancel
    }

    fun setTv_cancel(tv_cancel: ImageView?) {
        this.tv_cancel = tv_cancel
    }

    fun getTv_facebook(): View? {
        return tv_facebook
    }

    fun setTv_facebook(tv_facebook: View?) {
        this.tv_facebook = tv_facebook
    }

    fun getTv_google(): View? {
        return tv_google
    }

    fun setTv_google(tv_google: View?) {
        this.tv_google = tv_google
    }


    /**
     * Views that match none of the three fields are only tracked. Back dismisses before reporting,
     * while the login choices report without dismissing the sheet here.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v) {
            tv_cancel -> {
                dismiss()
                PopupManager.report(popup, false)
            }

            tv_google -> {
                loginWithGoogle()
                PopupManager.report(popup,true)
            }

            tv_facebook -> {
                loginWithFacebook()
                PopupManager.report(popup, true)
            }
        }

    }
}

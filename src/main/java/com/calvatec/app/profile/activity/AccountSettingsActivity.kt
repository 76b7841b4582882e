/*
 * Shows an account settings screen with a Facebook row and a Google row that report whether each
 * account is linked, and lets the user link an unlinked one. Link state comes from the view
 * model's flows. These flows are first filled from the local login cache, then refreshed when the
 * screen opens and on every resume. The classic LinerBarLayout rows are kept in step with that
 * state through AndroidView. Tapping an unlinked row either reuses a token held in GlobalCacheUtil
 * or starts the SDK sign-in whose listener was registered in onCreate. Either way the token goes
 * to a bind check, which leads to the bind call or a failure popup. Errors from the bind call come
 * back through the view model's error LiveData, and pendingBindSource supplies the account name
 * for the popup.
 */
package com.calvatec.app.profile.activity

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.error.ErrorInfo
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.calvatec.app.R
import com.calvatec.app.profile.viewmodel.AccountSettingViewModel
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.XpopupUtil
import com.calvatec.app.widget.LinerBarLayout
import app.ui.FacebookLoginUtil
import app.ui.GoogleLoginUtil
import toast.ToastUtil
import theme.ThemeColors
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState
import org.json.JSONObject

/**
 * Registered with ARouter under this path, so the screen can be opened by its route string.
 */
@Route(path = "/user/account_setting")
class AccountSettingsActivity : BaseComposeActivity<AccountSettingViewModel>(AccountSettingViewModel::class) {

    /**
     * Each field holds the token from the latest SDK sign-in or from GlobalCacheUtil.
     * bindThirdPartyAccount reads the one that matches the source and passes it to loginWithToken
     * even when it is null.
     */
    private var googleToken: String? = null
    private var facebookToken: String? = null

    /**
     * Each label has three roles: the click-event name, the source name shown in the bind-fail
     * popup, and the key that bindThirdPartyAccount compares against to choose between Google and
     * Facebook. Changing one changes all three.
     */
    private val googleLabel = "Google"
    private val facebookLabel = "Facebook"
    /** Pending third-party source name for dialog context */
    private var pendingBindSource: String = ""

    @Composable
    override fun createContent(vm: AccountSettingViewModel) {
        accountSettingCompose(vm)
    }

    @Composable
    fun accountSettingCompose(vm: AccountSettingViewModel) {
        val context = LocalContext.current
        // Collected as Compose State so that the AndroidView update blocks below, which read
        // .value, run again whenever the view model changes a bind flag.
        val facebookEnableState = vm.facebookBind.collectAsState()
        val googleEnableState = vm.googleBind.collectAsState()
        // Keyed on Unit, so this runs once when the content enters composition. The cached login
        // flags give the rows an immediate state, and then loadBindStatus is called to refresh
        // them.
        LaunchedEffect(Unit) {
            val isBoundGoogle = LocalDataSource.getInstance().isGoogleLoginCache
            vm.setGoogleBindState(isBoundGoogle)
            val isBoundFacebook = LocalDataSource.getInstance().isFacebookLoginCache
            vm.setFacebookBindState(isBoundFacebook)
            vm.loadBindStatus()
        }

        Surface(modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.pageBackground())) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(ThemeColors.pageBackground())
                    .padding(horizontal = 15.dp)
                    .fillMaxSize()
            ) {
                // 标题栏
                val backAction = TitleBarAction.ClickableAction().apply {
                    onClick = {
                        closePage(this@AccountSettingsActivity)
                    }
                }
                val action: ActionWrap = ActionWrap(
                    backAction = backAction,
                )
                CommonTitleBar(
                    state = TitleBarState(
                        title = context.getString(R.string.account_settings),
                        titleSize = 20.sp,
                        backIcon = R.drawable.ic_back_arrow,
                        titleBarColors = TitleBarColors(Color.Transparent, Color.White, Color.White),
                        fontWeight = FontWeight.Black,
                        actionWrap = action
                    )
                )

                Column(
                    Modifier.padding(top = 25.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // Facebook
                    val interactionSourceFacebook = remember { MutableInteractionSource() }
                    // The factory builds the view once. The update block runs after it and again
                    // whenever facebookEnableState changes, so the text, tag and arrow always
                    // follow the current flag.
                    AndroidView(
                        factory = { context ->
                            createFacebookBar(context)
                        },
                        update = { linerBarLayout ->
                            updateFacebookBar(facebookEnableState, context, this@AccountSettingsActivity, linerBarLayout)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(ThemeColors.cardBackground(), RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = interactionSourceFacebook,
                                indication = null,
                                onClick = { onFacebookRowClick(facebookEnableState, this@AccountSettingsActivity) }
                            )
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Google
                    val interactionSource = remember { MutableInteractionSource() }
                    // The Google row works like the Facebook row above, except that
                    // updateGoogleBar sets no bonus tag.
                    AndroidView(
                        factory = { context ->
                            createGoogleBar(context)
                        },
                        update = { linerBarLayout ->
                            updateGoogleBar(googleEnableState, context, linerBarLayout)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(ThemeColors.cardBackground(), RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onGoogleRowClick(googleEnableState, this@AccountSettingsActivity) }
                            )
                    )
                }
            }
        }
    }


    private fun closePage(accountSettingsActivity: AccountSettingsActivity) {
        accountSettingsActivity.finish()
    }

    /**
     * Sets only the parts that never change: the 32 dp icon and 10 dp side padding, converted to
     * pixels, plus the label. Text that depends on link state is left to updateFacebookBar.
     */
    private fun createFacebookBar(context: Context): LinerBarLayout {
        return LinerBarLayout(context).apply {
            setIconImage(R.drawable.ic_account_facebook, ScreenUtil.dpTopPx(32f).toInt())
            this.setBarText(context.getString(R.string.facebook))
            setPadding(
                ScreenUtil.dpTopPx(10f).toInt(),
                0,
                ScreenUtil.dpTopPx(10f).toInt(),
                0
            )
        }
    }

    /**
     * Only an unlinked row reacts, and a tap on a linked row does nothing. An unlinked tap starts
     * the token lookup or the SDK sign-in and sends a click event named with facebookLabel.
     */
    private fun onFacebookRowClick(facebookEnableState: State<Boolean>, accountSettingsActivity: AccountSettingsActivity) {
        if (facebookEnableState.value == false) {
            accountSettingsActivity.loginWithCachedToken(false)
            ClickEventUtil.sendThirdLoginClickEvent(accountSettingsActivity.facebookLabel)
        }
    }

    private fun updateFacebookBar(facebookEnableState: State<Boolean>, context: Context, accountSettingsActivity: AccountSettingsActivity, facebookBar: LinerBarLayout) {
        // Example: when unlinked, the right text is unlink_tip, the middle tag is "100" followed
        // by the bonus string, and the arrow shows. When linked, the right text is linked_tip, the
        // tag is cleared to empty, and the arrow is hidden.
        val tagText = context.getString(if (facebookEnableState.value == true) R.string.linked_tip else R.string.unlink_tip)
        facebookBar.setRightText(tagText)
        if (facebookEnableState.value == false)
            facebookBar.setMiddleTagText("100" + accountSettingsActivity.getString(R.string.bonus))
        else
            facebookBar.setMiddleTagText("")
        facebookBar.setArrowVisible(!facebookEnableState.value)
    }

    private fun createGoogleBar(context: Context): LinerBarLayout {
        return LinerBarLayout(context).apply {
            setIconImage(R.drawable.ic_account_google, ScreenUtil.dpTopPx(32f).toInt())
            this.setBarText(context.getString(R.string.google))
            setPadding(
                ScreenUtil.dpTopPx(10f).toInt(),
                0,
                ScreenUtil.dpTopPx(10f).toInt(),
                0
            )
        }
    }

    private fun onGoogleRowClick(googleEnableState: State<Boolean>, accountSettingsActivity: AccountSettingsActivity) {
        if (googleEnableState.value == false) {
            accountSettingsActivity.loginWithCachedToken(true)
            ClickEventUtil.sendThirdLoginClickEvent(accountSettingsActivity.googleLabel)
        }
    }


    /**
     * Same mapping as updateFacebookBar, but it never touches the middle tag.
     */
    private fun updateGoogleBar(googleEnableState: State<Boolean>, context: Context, googleBar: LinerBarLayout) {
        val tagText = context.getString(if (googleEnableState.value == true) R.string.linked_tip else R.string.unlink_tip)
        googleBar.setRightText(tagText)
        googleBar.setArrowVisible(!googleEnableState.value)
    }

    /**
     * Both SDK helpers get their listeners here, before any row can be tapped, so a later
     * launchSignIn or loginWithPermissions reports back into this activity. The error observer is
     * tied to this activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerGoogleLogin()
        registerFacebookLogin()

        observeErrors()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both helpers were set up with this activity in onCreate, so they are released when it is
        // destroyed.
        GoogleLoginUtil.getInstance().release()
        FacebookLoginUtil.getInstance().release();
    }

    private fun registerFacebookLogin() {
        FacebookLoginUtil.getInstance().login(this,
            object : FacebookLoginUtil.LoginListener {
                override fun onLoginSuccess(userInfo: JSONObject?, token: String?) {
                    // The token is written both to the field, which bindThirdPartyAccount reads,
                    // and to GlobalCacheUtil. Keeping it in GlobalCacheUtil lets a later tap skip
                    // the SDK through loginWithCachedToken.
                    facebookToken = token
                    GlobalCacheUtil.getInstance().facebookToken = token
                    loginWithThirdParty(facebookLabel, facebookToken, "THIRD_PARTY_LOGIN_TYPE_FACEBOOK")
                    // Only whether a token arrived is logged, never the token itself.
                    LogUtils.appDebugInfo(logTag, "facebookToken received: ${!facebookToken.isNullOrEmpty()}")
                }

                override fun onLoginError(errorCode: Int, errorMsg: String?) {
                    // A null message gives an empty toast.
                    ToastUtil.showToast(errorMsg?:"")
                    LogUtils.appDebugInfo(logTag, "onFacebookLoginFailure: errorCode:$errorCode, errorMsg:$errorMsg")
                }
            })
    }

    private val logTag = "ThirdLoginAccountSettings"

    private fun registerGoogleLogin() {
        GoogleLoginUtil.getInstance().signIn(this,
            object : GoogleLoginUtil.GoogleLoginListener {
                override fun onLoginSuccess(googleSignInAccount: GoogleSignInAccount?) {
                    // For a null account the idToken is null. It is still cached and passed on,
                    // and loginWithThirdParty turns it into an empty string for the check.
                    googleToken = googleSignInAccount?.idToken
                    GlobalCacheUtil.getInstance().googleToken = googleSignInAccount?.idToken
                    loginWithThirdParty(googleLabel, googleToken, "THIRD_PARTY_LOGIN_TYPE_GOOGLE")
                    LogUtils.appDebugInfo(logTag, "googleToken received: ${!googleToken.isNullOrEmpty()}")
                }

                override fun onLoginError(errorCode: Int, errorMsg: String?) {
                    ToastUtil.showToast(errorMsg?:"")
                    LogUtils.appDebugInfo(logTag, "onGoogleLoginFailure: errorCode:$errorCode, errorMsg:$errorMsg")
                }
            })
    }

    /**
     * A null token is sent to the check as an empty string. The callback receives whether the
     * account is already bound to another user and passes that flag to onBindCheckResult.
     */
    private fun loginWithThirdParty(thirdPartySource: String, token: String?, loginType: String) {
        viewModel.checkThirdBind(
            loginType,
            token?:""
        ) { bindAlready ->
            onBindCheckResult(this@AccountSettingsActivity, thirdPartySource, bindAlready)
        }
    }

    /** Trigger third-party login: try cached token first, then fall back to SDK */
    private fun loginWithCachedToken(isGoogle: Boolean) {
        // Example: a Google tap with a non-empty cached token runs the bind check at once. With a
        // null or empty token it calls launchSignIn, and the success callback registered in
        // onCreate stores the new token and runs the same check.
        if (isGoogle) {
            val token = GlobalCacheUtil.getInstance().googleToken
            if (!token.isNullOrEmpty()) {
                googleToken = token
                loginWithThirdParty(googleLabel, googleToken, "THIRD_PARTY_LOGIN_TYPE_GOOGLE")
            } else {
                GoogleLoginUtil.getInstance().launchSignIn()
            }
        } else {
            val token = GlobalCacheUtil.getInstance().facebookToken
            if (!token.isNullOrEmpty()) {
                facebookToken = token
                loginWithThirdParty(facebookLabel, facebookToken, "THIRD_PARTY_LOGIN_TYPE_FACEBOOK")
            } else {
                // For Facebook the SDK path is loginWithPermissions, which ends in the
                // onLoginSuccess registered in registerFacebookLogin.
                FacebookLoginUtil.getInstance().loginWithPermissions(this@AccountSettingsActivity)
            }
        }
    }

    /**
     * There are three outcomes. If the account is not bound elsewhere, it binds. If it is bound
     * elsewhere and the local cache marks a new visitor login, it binds anyway. If it is bound
     * elsewhere and this is not a visitor, only the failure popup is shown. The log line is
     * written only when the account is bound elsewhere.
     */
    private fun onBindCheckResult(activity: AccountSettingsActivity, thirdPartySource: String, isBoundByOther: Boolean) {
        if (isBoundByOther) {
            val isVisitor = LocalDataSource.getInstance().isNewVisitorLoginCache
            if (isVisitor) {
                activity.bindThirdPartyAccount(thirdPartySource)
            } else {
                activity.showBindFailPopup(thirdPartySource)
            }
            LogUtils.appDebugInfo(activity.logTag, "checkIsBindOtherUser isBind:$isBoundByOther isVisitor:$isVisitor")
        } else {
            activity.bindThirdPartyAccount(thirdPartySource)
        }
    }

    private fun bindThirdPartyAccount(thirdPartySource: String) {
        // Example: source "Google" gives bindType 3 with googleToken. Any other source, here
        // "Facebook", gives 2 with facebookToken.
        val bindType = if (googleLabel == thirdPartySource) 3 else 2
        // Stored before the call because an error from loginWithToken arrives later through
        // errorInfoLiveData, and handleBindError uses this name in its popup. It stays empty until
        // the first bind attempt.
        pendingBindSource = thirdPartySource
        val bindToken = if (googleLabel == thirdPartySource) googleToken else facebookToken
        viewModel.loginWithToken(bindType, bindToken)
    }

    /** Observe error livedata and show bind-fail popup when third-party account is bound to another user */
    private fun observeErrors() {
        viewModel.errorInfoLiveData.observe(this) { errorInfo ->
            handleBindError(errorInfo)
        }
    }

    private fun handleBindError(errorInfo: ErrorInfo?) {
        // A null ErrorInfo is ignored without a toast or a log.
        errorInfo?.let {
            // This error from the bind call is shown as the bind-fail popup instead of a toast,
            // naming the source of the latest bind attempt.
            if ("ERROR_REASON_THIRD_PARTY_BIND_WITH_OTHER_USER" == it.errorReason) {
                showBindFailPopup(pendingBindSource)
            } else {
                // If the third-party token fails the verification,
                // the GlobalCacheUtil needs to be cleared
                if ("ERROR_REASON_THIRD_PARTY_TOKEN_VALID_FAILED" == it.errorReason) {
                    // Both tokens are cleared whichever one was used, so the next tap on either
                    // row goes back to SDK sign-in in loginWithCachedToken.
                    GlobalCacheUtil.getInstance().googleToken = null
                    GlobalCacheUtil.getInstance().facebookToken = null
                }
                // Every error except the bound-to-other case ends in this toast, including the
                // token-verification failure once the cache is cleared.
                ToastUtil.showMessage(it.message)
            }
            LogUtils.appDebugInfo(logTag, "errorInfo: $it")
        }
    }

    private fun showBindFailPopup(thirdPartySource: String?) {
        // The source name fills the placeholder in the content text. The two lambdas route the
        // popup's buttons to onBindConfirmed and onBindCancelled.
        XpopupUtil.getInstance(this)
            .showThirdLoginPopup(
                false, 10f,
                getString(R.string.bind_fail_title), String.format(getString(R.string.third_login_bind_error_content), thirdPartySource),
                getString(R.string.confirm), getString(R.string.cancel), true,
                { onBindConfirmed() }, { onBindCancelled() }
            )
    }

    private fun onBindConfirmed() {
    }

    private fun onBindCancelled() {
    }

    override fun onResume() {
        super.onResume()
        // Returning from an SDK sign-in screen resumes this activity, so both rows refresh then.
        // On first start this call runs alongside the one in the LaunchedEffect.
        viewModel.loadBindStatus()
    }
}

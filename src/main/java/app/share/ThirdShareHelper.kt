/*
 * Keeps the shared state for third-party share and Google sign-in flows, and sends activity
 * results back to the caller's callback. share() saves the platform, callback, image path and
 * launcher in this object's fields. It then builds a Twitter compose intent, shows a Facebook
 * share dialog, or copies text to the clipboard. The host passes activity results to
 * handleActivityResult, which picks its branch from the saved platform. Because all state lives in
 * one singleton, each share() call replaces the platform, callback and image of the call before
 * it.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.FacebookException
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.valvazo.common.util.AppUtils
import com.calvatec.app.R
import com.calvatec.app.shortvideo.ThirdAuthResult
import com.calvatec.app.shortvideo.ThirdPlatform
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.core.toJson
import java.io.File
import java.net.URL
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.share.Sharer

/**
 * Silences deprecation warnings across the whole object, so the deprecated SDK calls it makes
 * compile without warnings.
 */
@Suppress("DEPRECATION")
object ThirdShareHelper {

    /**
     * Only the Google branch of handleActivityResult reads this, and it acts only on results
     * carrying 100, so whatever starts Google sign-in has to use this value.
     */
    private const val GOOGLE_REQUEST_CODE = 100
    /**
     * Used as handleActivityResult's default request code and as the code the Facebook share
     * callback is registered for.
     */
    const val DEFAULT_REQUEST_CODE = 101
    /**
     * Created on first access, then shared by every Facebook dialog registration and by
     * handleActivityResult's Facebook branch, so dialog results reach the registered
     * FacebookShareCallback.
     */
    val callbackManager: CallbackManager by lazy { createCallbackManager() }
    val defaultRequestCode: Int get() = DEFAULT_REQUEST_CODE
    /**
     * Assigned from outside; Twitter results whose code is not 101 are forwarded to it, and are
     * dropped while it is null.
     */
    var twitterLoginButton: TwitterLoginButton? = null
    /**
     * Replaced on each share() call; every path here passes null except a successful Google
     * sign-in, which passes the account data.
     */
    var callback: ((ThirdAuthResult?) -> Unit)? = null
    /**
     * Picks the handleActivityResult branch; with the default None, that method runs only the
     * image cleanup.
     */
    var platform = ThirdPlatform.None
    /**
     * Saved by share(); only the Twitter path launches through it.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds share()'s image argument until handleActivityResult deletes a local file and clears
     * it.
     */
    var imagePath = ""

    /**
     * Starts the Facebook SDK with a completion callback that logs, and sets SDK debug mode to
     * match AppUtils.isDebug().
     */
    fun initialize(context: Context) {
        FacebookSdk.sdkInitialize(context) {
            logInitialized(context)
        }
        FacebookSdk.setIsDebugEnabled(AppUtils.isDebug())
        // 调试模式下启用日志
        if (AppUtils.isDebug()) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_INFO)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS)
        }
    }

    /**
     * 初始化回调
     */
    private fun logInitialized(context: Context) {
        // Logs the anonymous app device GUID under the "Facebook" tag, and only when
        // AppUtils.isDebug() is true.
        if (AppUtils.isDebug()) {
            LogUtils.i("Facebook", "onInitialized")
            LogUtils.i("Facebook", "userId =  ${AppEventsLogger.getAnonymousAppDeviceGUID(context)}")
        }
    }

    private fun createCallbackManager(): CallbackManager = CallbackManager.Factory.create()

    /**
     * Branches on the platform saved by the last share() call, not on anything in data. Example:
     * after share with CopyLink, a result with code 101 calls callback(null), while code 5 only
     * triggers the image cleanup.
     */
    fun handleActivityResult(requestCode: Int = defaultRequestCode, resultCode: Int, data: Intent?) {
        when (platform) {
            ThirdPlatform.Twitter -> {
                // Code 101 counts as the end of a share and reports null; any other code is handed
                // to twitterLoginButton as a login result.
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                } else {
                    twitterLoginButton?.onActivityResult(requestCode, resultCode, data)
                }
            }

            ThirdPlatform.Facebook -> {
                // Passes on every result whatever its code; the CallbackManager matches it against
                // the request code each dialog registered.
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }

            ThirdPlatform.CopyLink -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            ThirdPlatform.Google -> {
                if (requestCode == GOOGLE_REQUEST_CODE) {
                    try {
                        // getResult throws ApiException when sign-in failed, and the catch below
                        // swallows it, so the callback is not invoked at all in that case.
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                        LogUtils.v(account)
                        LogUtils.i("ThirdShareHelper", "google${account?.toJson()}")
                        // A null account also skips the callback; missing id, name, photo URL or
                        // email become empty strings.
                        if (account != null) {
                            callback?.invoke(
                                ThirdAuthResult(
                                    uid = account.id ?: "",
                                    name = account.displayName ?: "",
                                    avatar = account.photoUrl?.toString() ?: "",
                                    email = account.email ?: ""
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // 登录失败时忽略
                    }
                }
            }

            ThirdPlatform.Line -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            ThirdPlatform.Instagram -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            ThirdPlatform.Whatsapp -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            ThirdPlatform.Messager -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            else -> {}
        }
        // Runs after every result, whatever the platform. A local image path (one that does not
        // contain "http") is deleted and then cleared, so a later result cannot handle the
        // same path again. Remote URLs are left untouched.
        if (imagePath.isNotEmpty() && !imagePath.contains("http")) {
            FileUtils.delete(imagePath)
            imagePath = ""
        }
    }

    /**
     * @param platform 平台
     * @param text 文本内容
     * @param url 链接地址
     * @param image 图片地址
     * @param includeText 剪贴板是否包含文本
     */
    fun share(
        activity: Activity,
        platform: ThirdPlatform,
        text: String,
        url: String = "",
        image: String = "",
        useAndroidToast: Boolean = false,
        launcher: ActivityResultLauncher<Intent>,
        includeText: Boolean = false,
        onFinish: (ThirdAuthResult?) -> Unit
    ) {
        // Saved before branching so that handleActivityResult and FacebookShareCallback, which run
        // later, see this call's platform, callback and image.
        this.platform = platform
        this.callback = onFinish
        this.imagePath = image
        activityLauncher = launcher
        when (platform) {
            ThirdPlatform.Twitter -> {
                val builder = TweetComposer.Builder(activity)
                builder.text(text)
                if (image.isNotEmpty()) {
                    // The image is taken as a local file path and wrapped as a file Uri.
                    builder.image(Uri.fromFile(File(image)))
                }
                if (url.isNotEmpty()) {
                    // URL(url) throws MalformedURLException for a string without a known protocol,
                    // before anything is launched.
                    builder.url(URL(url))
                }
                // Nothing is launched when activityLauncher is null.
                activityLauncher?.launch(builder.createIntent())
            }

            ThirdPlatform.Facebook -> {
                val shareDialog = ShareDialog(activity)
                // Each Facebook share registers a new FacebookShareCallback on the shared
                // callbackManager for request code 101.
                shareDialog.registerCallback(
                    callbackManager,
                    FacebookShareCallback()
                    , defaultRequestCode
                )
                // Availability is checked for link content; a non-empty image then picks a photo
                // share that leaves out text and url, otherwise text becomes the quote with an
                // optional link.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    if (image.isNotEmpty()) {
                        val sharePhoto = SharePhoto.Builder().setImageUrl(Uri.fromFile(File(image))).build()
                        val content = SharePhotoContent.Builder().addPhoto(sharePhoto).build()
                        shareDialog.show(content)
                    } else {
                        val shareContentBuilder = ShareLinkContent.Builder()
                            .setQuote(text)
                        if (url.isNotEmpty()) {
                            shareContentBuilder.setContentUrl(Uri.parse(url))
                        }
                        shareDialog.show(shareContentBuilder.build())
                    }
                } else {
                    // Falls back to the English text when resources is null.
                    val message =
                        activity.resources?.getString(R.string.upgrade_facebook)
                            ?: "Please upgrade your Facebook APP!"
                    showMessage(useAndroidToast, message)
                }
            }

            ThirdPlatform.CopyLink -> {
                // With includeText, text "Watch this" and url "u" copy as "Watch this  u", with
                // two spaces. This path calls no callback; one runs only if handleActivityResult
                // later gets code 101.
                if (includeText) {
                    ClipboardUtils.copyText("$text  $url")
                } else {
                    ClipboardUtils.copyText(url)
                }
                val message =
                    activity.resources?.getString(R.string.link_copied) ?: "Link copied to clipboard."
                showMessage(useAndroidToast, message)
            }

            else -> {}
        }
    }

    /**
     * Shows the platform Toast using AndroidKTX.context when useAndroidToast is true; otherwise it
     * uses ToastUtils.showShort.
     */
    fun showMessage(useAndroidToast: Boolean, message: String) {
        if (useAndroidToast) {
            Toast.makeText(AndroidKTX.context, message, Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.showShort(message)
        }
    }

    /**
     * Success, cancel and error all report null to the saved callback, so the argument does not
     * tell them apart.
     */
    class FacebookShareCallback : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            callback?.invoke(null)
        }

        override fun onCancel() {
            callback?.invoke(null)
        }

        override fun onError(error: FacebookException) {
            // The error is only printed before null is reported.
            error.printStackTrace()
            callback?.invoke(null)
        }
    }
}

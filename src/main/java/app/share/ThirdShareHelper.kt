package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.h
import com.blankj.utilcode.util.m
import com.blankj.utilcode.util.u_2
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
import Z1.a_2
import u1.i
import u1.k
import u1.v_2

/**
 * Singleton share and sign-in helper. It keeps one pending platform, callback, launcher and image
 * path at a time, so a second share started before the first result arrives replaces them.
 */
@Suppress("DEPRECATION")
object ThirdShareHelper {

    private const val GOOGLE_REQUEST_CODE = 100
    const val DEFAULT_REQUEST_CODE = 101
    val callbackManager: i by lazy { createCallbackManager() }
    val defaultRequestCode: Int get() = DEFAULT_REQUEST_CODE
    var twitterLoginButton: TwitterLoginButton? = null
    var callback: ((ThirdAuthResult?) -> Unit)? = null
    var platform = ThirdPlatform.None
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var imagePath = ""

    fun initialize(context: Context) {
        v_2.Q(context) {
            logInitialized(context)
        }
        v_2.Y(AppUtils.isDebug())
        // 调试模式下启用日志
        if (AppUtils.isDebug()) {
            v_2.j(LoggingBehavior.REQUESTS)
            v_2.j(LoggingBehavior.GRAPH_API_DEBUG_INFO)
            v_2.j(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
            v_2.j(LoggingBehavior.DEVELOPER_ERRORS)
        }
    }

    /**
     * 初始化回调
     */
    private fun logInitialized(context: Context) {
        if (AppUtils.isDebug()) {
            u_2.j("Facebook", "onInitialized")
            u_2.j("Facebook", "userId =  ${AppEventsLogger.b.b(context)}")
        }
    }

    private fun createCallbackManager(): i = i.b_2.a()

    /**
     * Sends a result to the platform saved by the last share call. If share was never called,
     * platform stays None and only the image-path cleanup runs.
     */
    fun handleActivityResult(requestCode: Int = defaultRequestCode, resultCode: Int, data: Intent?) {
        when (platform) {
            ThirdPlatform.Twitter -> {
                // Composer results come back under defaultRequestCode. Any other code is passed to
                // twitterLoginButton, which does nothing while that button is null.
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                } else {
                    twitterLoginButton?.onActivityResult(requestCode, resultCode, data)
                }
            }

            ThirdPlatform.Facebook -> {
                // The Facebook result is handed to the shared callbackManager, and
                // FacebookShareCallback then reports it. No callback is invoked here directly.
                callbackManager.a(requestCode, resultCode, data)
            }

            ThirdPlatform.CopyLink -> {
                if (requestCode == defaultRequestCode) {
                    callback?.invoke(null)
                }
            }

            ThirdPlatform.Google -> {
                // Only GOOGLE_REQUEST_CODE (100) is handled here. Any other request code is
                // ignored, and the callback is not invoked.
                if (requestCode == GOOGLE_REQUEST_CODE) {
                    try {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                        u_2.v(account)
                        u_2.j("ThirdShareHelper", "google${account?.toJson()}")
                        // A null account, or any exception thrown while reading the task, leaves
                        // the callback uninvoked, so the caller gets no result on failure.
                        if (account != null) {
                            callback?.invoke(
                                ThirdAuthResult(
                                    id = account.id ?: "",
                                    name = account.displayName ?: "",
                                    avatarUrl = account.photoUrl?.toString() ?: "",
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
        // contain "http") is passed to m.d and then cleared, so a later result cannot handle the
        // same path again. Remote URLs are left untouched.
        if (imagePath.isNotEmpty() && !imagePath.contains("http")) {
            m.d(imagePath)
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
        // These must be stored before launching, because handleActivityResult reads platform,
        // callback and imagePath when the result returns.
        this.platform = platform
        this.callback = onFinish
        this.imagePath = image
        activityLauncher = launcher
        when (platform) {
            ThirdPlatform.Twitter -> {
                val builder = TweetComposer.Builder(activity)
                builder.text(text)
                if (image.isNotEmpty()) {
                    // The image is treated as a local file path, not a URL.
                    builder.image(Uri.fromFile(File(image)))
                }
                if (url.isNotEmpty()) {
                    // URL(url) throws MalformedURLException if the string is not a valid URL.
                    builder.url(URL(url))
                }
                activityLauncher?.launch(builder.createIntent())
            }

            ThirdPlatform.Facebook -> {
                val shareDialog = ShareDialog(activity)
                // Registers the shared callbackManager under defaultRequestCode (101), which
                // matches the code that handleActivityResult forwards for Facebook.
                shareDialog.l(
                    callbackManager,
                    FacebookShareCallback()
                    , defaultRequestCode
                )
                // When this check fails, nothing is shown except the upgrade message, and onFinish
                // is not invoked.
                if (ShareDialog.k.d(ShareLinkContent::class.java)) {
                    // When an image is given, a photo share is sent instead of a link share, and
                    // the text and url are not used.
                    if (image.isNotEmpty()) {
                        val sharePhoto = SharePhoto.a_2().m(Uri.fromFile(File(image))).d()
                        val content = SharePhotoContent.a_2().n(sharePhoto).p()
                        shareDialog.p(content)
                    } else {
                        val shareContentBuilder = ShareLinkContent.a_2()
                            .p(text)
                        if (url.isNotEmpty()) {
                            shareContentBuilder.h(Uri.parse(url))
                        }
                        shareDialog.p(shareContentBuilder.n())
                    }
                } else {
                    val message =
                        activity.resources?.getString(R.string.upgrade_facebook)
                            ?: "Please upgrade your Facebook APP!"
                    showMessage(useAndroidToast, message)
                }
            }

            ThirdPlatform.CopyLink -> {
                // With includeText set, the text and url are joined by two spaces, for example
                // "Hi" and "x.io" become "Hi  x.io".
                if (includeText) {
                    h.b("$text  $url")
                } else {
                    h.b(url)
                }
                // onFinish is not invoked here. It only fires if a later result with
                // defaultRequestCode arrives while the platform is still CopyLink.
                val message =
                    activity.resources?.getString(R.string.link_copied) ?: "Link copied to clipboard."
                showMessage(useAndroidToast, message)
            }

            else -> {}
        }
    }

    fun showMessage(useAndroidToast: Boolean, message: String) {
        if (useAndroidToast) {
            Toast.makeText(AndroidKTX.context, message, Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.x(message)
        }
    }

    /**
     * Every outcome, including success, cancel and error, reports null to the pending callback.
     */
    class FacebookShareCallback : k<a_2> {
        override fun onSuccess(result: a_2) {
            callback?.invoke(null)
        }

        override fun onCancel() {
            callback?.invoke(null)
        }

        override fun a(error: FacebookException) {
            error.printStackTrace()
            callback?.invoke(null)
        }
    }
}

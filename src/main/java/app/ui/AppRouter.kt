/*
 * The app's router over ARouter: opens a route path (with a bundle or one string extra), a
 * "/path?query" URL or an app scheme link. A URL whose path has no route is intercepted, so
 * nothing opens for it.
 */
package app.ui

import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter

object AppRouter {

    private const val APP_SCHEME = "shortdrama://"

    @JvmStatic
    @JvmOverloads
    fun navigate(path: String, data: Bundle? = null) {
        ARouter.getInstance().build(path).with(data).navigation()
    }

    @JvmStatic
    fun navigate(path: String, key: String, value: String) {
        ARouter.getInstance().build(path).withString(key, value).navigation()
    }

    fun navigateWith(path: String, key: String, value: String) = navigate(path, key, value)

    fun navigateWithParam(path: String, key: String, value: String) = navigate(path, key, value)

    fun navigateWithBundle(path: String, bundle: Bundle) = navigate(path, bundle)

    @JvmStatic
    fun open(path: String) = navigate(path)

    /** Opens "/path?a=1": the query parameters reach the target's @Autowired fields. */
    fun navigateToUrl(urlString: String, data: Bundle = Bundle()) {
        ARouter.getInstance().build(Uri.parse(urlString)).with(data).navigation()
    }

    fun openUrl(url: String) = navigateToUrl(url)

    /** Opens an app scheme link such as "shortdrama:///content/preorder/page?source=push". */
    fun openScheme(scheme: String?) {
        if (scheme.isNullOrEmpty()) return
        val url = if (scheme.startsWith(APP_SCHEME)) "/" + scheme.removePrefix(APP_SCHEME).trimStart('/') else scheme
        if (!interceptUrl(url)) openUrl(url)
    }

    /** True when no route serves the URL's path. */
    fun interceptUrl(url: String): Boolean {
        return try {
            LogisticsCenter.completion(ARouter.getInstance().build(Uri.parse(url)))
            false
        } catch (e: NoRouteFoundException) {
            true
        }
    }

    fun inject(target: Any) {
        ARouter.getInstance().inject(target)
    }
}

package com.calvatec.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

class WebBrowserHelper private constructor(
    private val context: Context,
    private val uri: Uri?,
    private val toolbarColor: Int?,
    private val showTitle: Boolean,
    private val startEnterAnim: Int?,
    private val startExitAnim: Int?,
    private val exitEnterAnim: Int?,
    private val exitExitAnim: Int?,
    private val closeButtonIcon: Bitmap?,
    private val packageName: String?
) {

    fun launch() {

        if (uri == null) {
            throw IllegalArgumentException("URL cannot be null. Please call setUrl() in the builder.")
        }

        val builder = CustomTabsIntent.Builder()


        toolbarColor?.let {
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(it)
                .build()
            builder.setDefaultColorSchemeParams(defaultColors)
        }


        builder.setShowTitle(showTitle)


        if (startEnterAnim != null && startExitAnim != null) {
            builder.setStartAnimations(context, startEnterAnim, startExitAnim)
        }


        if (exitEnterAnim != null && exitExitAnim != null) {
            builder.setExitAnimations(context, exitEnterAnim, exitExitAnim)
        }


        closeButtonIcon?.let {
            builder.setCloseButtonIcon(it)
        }

        // Build the CustomTabsIntent from the configured builder
        val customTabsIntent = builder.build()

        // Optional: Force launch with a specific browser package
        packageName?.let {
            customTabsIntent.intent.`package` = it
        }
        val referrerUri = "android-app://${context.packageName}".toUri()

        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,referrerUri)

        // Launch the URL
        try {
            customTabsIntent.launchUrl(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    class Builder(private val context: Context) {
        private var uri: Uri? = null

        private var toolbarColor: Int? = null
        private var showTitle: Boolean = true

        private var startEnterAnim: Int? = null

        private var startExitAnim: Int? = null

        private var exitEnterAnim: Int? = null

        private var exitExitAnim: Int? = null
        private var closeButtonIcon: Bitmap? = null
        private var packageName: String? = null


        fun setUrl(url: String): Builder {
            this.uri = url.toUri()
            return this
        }


        fun setUri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        /**
         * Sets the toolbar color.
         * @param colorRes A color resource ID (e.g., R.color.my_color).
         */
        fun setToolbarColorRes(@ColorRes colorRes: Int): Builder {
            this.toolbarColor = ContextCompat.getColor(context, colorRes)
            return this
        }

        /**
         * Sets the toolbar color.
         * @param color An integer color value (e.g., Color.RED).
         */
        fun setToolbarColorInt(@ColorInt color: Int): Builder {
            this.toolbarColor = color
            return this
        }

        /**
         * Sets whether the page title should be shown in the toolbar.
         * @param show true to show the title, false to hide it.
         */
        fun setShowTitle(show: Boolean): Builder {
            this.showTitle = show
            return this
        }

        /**
         * Sets custom animations for the activity transition.
         * @param startEnter Animation for the entering activity.
         * @param startExit Animation for the exiting activity.
         * @param exitEnter Animation for the re-entering activity when it's dismissed.
         * @param exitExit Animation for the exiting activity when it's dismissed.
         */
        fun setAnimations(
            @AnimRes startEnter: Int,
            @AnimRes startExit: Int,
            @AnimRes exitEnter: Int,
            @AnimRes exitExit: Int
        ): Builder {
            this.startEnterAnim = startEnter
            this.startExitAnim = startExit
            this.exitEnterAnim = exitEnter
            this.exitExitAnim = exitExit
            return this
        }

        /**
         * Sets a custom close button icon.
         * @param bitmap The Bitmap to use for the close button.
         */
        fun setCloseButtonIcon(bitmap: Bitmap): Builder {
            this.closeButtonIcon = bitmap
            return this
        }

        fun setForcePackage(pkg: String): Builder {
            this.packageName = pkg
            return this
        }

        fun build(): WebBrowserHelper {
            return WebBrowserHelper(
                context, uri, toolbarColor, showTitle,
                startEnterAnim, startExitAnim, exitEnterAnim, exitExitAnim,
                closeButtonIcon, packageName
            )
        }

        fun launch() {
            build().launch()
        }
    }
}

package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.campaign.AttributionV2Manager
import app.player.PlayNextTracker
import app.ui.AppRouter
import com.valvazo.base.login.view.activity.AgreementActivity
import com.valvazo.playhouse.model.entity.UserCampData
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

class URLHandler {

    companion object {

        private const val APP_SCHEME = "shortdrama"
        private const val APP_DOMAIN_APP = "shortdrama.example"
        private const val APP_DOMAIN_US = "shortdrama-us.example"

        private const val HOST_FOR_YOU = "foryou"
        private const val HOST_WATCH = "watch"
        private const val HOST_PROFILE = "profile"
        private const val HOST_WEB_VIEW = "webview"
        private const val HOST_LOGIN = "login"
        private const val HOST_WATCH_ADS = "watchads"
        private const val HOST_REWARDS = "rewards"
        private const val HOST_RECHARHE = "recharge"
        private const val HOST_Invite = "invite"

        /** The app's drama-detail link opens the drama's episodes in the player, with the link's dramaId and index. */
        private const val DRAMA_DETAIL_PATH = "/content/drama/detail"
        private const val PLAYER_PATH = "/content/drama/continue_play"

        /**
         * Only the exact detail path is rewritten, and its query is kept. For example,
         * "/content/drama/detail?dramaId=5&index=2" becomes
         * "/content/drama/continue_play?dramaId=5&index=2", while "/content/drama/detail/x" is
         * left unchanged.
         */
        private fun String.toPlayerRoute(): String =
            if (substringBefore('?') == DRAMA_DETAIL_PATH) PLAYER_PATH + removePrefix(DRAMA_DETAIL_PATH) else this

        /**
         * Keys are compared with the jump key worked out in open. Each handler class needs a
         * no-argument constructor, because open creates it with
         * getDeclaredConstructor().newInstance().
         */
        private val handlerRegister: Map<String, Class<out SRUrlJumper>> = mapOf(
            HOST_PROFILE to ProfileHandler::class.java,
            HOST_WATCH to WatchEpisodeHandler::class.java,
            HOST_WEB_VIEW to WebViewHandler::class.java,
            HOST_FOR_YOU to ForyouHandler::class.java,
            HOST_LOGIN to LoginHandler::class.java,
            HOST_WATCH_ADS to WatchAdsHandler::class.java,
            HOST_REWARDS to RewardsHandler::class.java,
            HOST_RECHARHE to RechargeHandler::class.java,
            HOST_Invite to InviteHandler::class.java,
        )

        private fun Uri.checkAppSchemeIsValid(): Boolean {
            /**
             * Apart from the normal app scheme verification, links whose
             * host is one of the app's web domains are accepted too.
             */
            return scheme == APP_SCHEME
                    || host == APP_DOMAIN_APP
                    || host == APP_DOMAIN_US
        }

        fun open(
            uri: Uri,
            activity: Activity,
            attributionInfo: UserCampData? = null
        ): Boolean {
            // An empty link returns false before any parsing.
            if (uri.toString().isEmpty()) return false
            // Null parts become empty strings, so the later comparisons and logs need no null
            // checks.
            val scheme = uri.scheme ?: ""
            val path = uri.path ?: ""
            val host = uri.host ?: ""
            var openTab = ""
            if (uri.toString().startsWith("shortdrama:///")) {
                Log.d("launchedByURIIntent", "uri:$uri")
                openTab = uri.toString().replace("shortdrama:///", "/")
            } else if (uri.toString().startsWith("shortdrama://")
                && !uri.toString().contains("shortdrama://?")
            ) {
                openTab = uri.toString().replace("shortdrama://", "/")

            }
            openTab = openTab.toPlayerRoute()
            openTab.let {
                if (!TextUtils.isEmpty(it)) {
                    if (AppRouter.interceptUrl(it)) {
                        // No route serves it: the handler registered for its host or first segment may (below).
                    } else {
                        // The scene is read once, when the page info is built. getPushSource then
                        // reads pushInfo only at call time.
                        val isPushChannel =
                            PlayNextTracker.scene == "PLAY_NEXT_DRAMAS_SCENE_PUSH"
                        object : IPageInfo {
                            override fun getCampaignName(): String? {
                                // Attribution data passed in wins over the link's own campaign
                                // query parameter.
                                return attributionInfo?.campaign ?: uri.getQueryParameter("campaign")
                            }

                            override fun getDpChannel(): String? {
                                return attributionInfo?.dpChannel
                                    ?: AttributionV2Manager.getResolveTypeLabel()
                            }

                            override fun getPageName(): String {
                                return ""
                            }

                            override fun getPushSource(): String? {
                                return if (isPushChannel) PlayNextTracker.pushInfo else null
                            }

                        }.jumpToUrl(openTab)
                        // A routed jump returns here, so neither the handler table nor the web
                        // fallback is tried.
                        return true
                    }
                }
            }
            Log.d("launchedByURIIntent", "urlHost = $host  path = $path")
            if (uri.checkAppSchemeIsValid()) {
                var jumpPath: String? =
                    (if (path.isEmpty()) host else path).split("?").firstOrNull()
                jumpPath = jumpPath?.trimStart('/')?.substringBefore('/')
                Log.d("launchedByURIIntent", "jumpPath = $jumpPath ")
                jumpPath?.let { jumpKey ->
                    var query = ""
                    query = uri.toString().split("$jumpKey?").lastOrNull() ?: ""
                    Log.d("launchedByURIIntent", "jumpPath = $jumpPath query =$query ")

                    // A key with no registered handler falls through to the scheme check below.
                    handlerRegister[jumpKey]?.let {
                        // A new handler is built on each call and is given the whole uri.
                        val urlHandler = it.getDeclaredConstructor().newInstance()
                        urlHandler.jump(activity, uri)
                        return true
                    }
                }
            }
            // An app-domain https link whose key has no handler still reaches this branch and
            // opens in AgreementActivity. Any scheme other than http or https returns false.
            when (scheme) {
                "http", "https" -> {
                    AgreementActivity.start(activity, uri.toString(), "")
                    return true
                }
                else -> return false
            }
        }

        /**
         * Unlike open, this matches the marker with contains, so it can appear anywhere in the
         * string. There is no handler table or web fallback and no result, and nothing happens
         * when interceptUrl returns true.
         */
        fun openAppActivity(
            uri: Uri
        ) {
            if (uri.toString().isEmpty()) return
            var openTab = ""
            if (uri.toString().contains("shortdrama:///")) {
                Log.d("openAppActivity", "uri:$uri")
                openTab = uri.toString().replace("shortdrama:///", "/")
            } else if (uri.toString().contains("shortdrama://")
                && !uri.toString().contains("shortdrama://?")
            ) {
                openTab = uri.toString().replace("shortdrama://", "/")

            }
            openTab = openTab.toPlayerRoute()
            openTab.let {
                if (!TextUtils.isEmpty(it)) {
                    if (AppRouter.interceptUrl(it)) {
                        return
                    } else {
                        AppRouter.openUrl(it)

                    }
                }
            }
        }

        /**
         * Same rewrite and check as the variant above, but the jump goes through jumpToUrl on the
         * IPageInfo receiver, so the caller's page info goes along with it.
         */
        fun IPageInfo.openAppActivity(
            uri: Uri
        ) {
            if (uri.toString().isEmpty()) return
            var openTab = ""
            if (uri.toString().contains("shortdrama:///")) {
                Log.d("openAppActivity", "uri:$uri")
                openTab = uri.toString().replace("shortdrama:///", "/")
            } else if (uri.toString().contains("shortdrama://")
                && !uri.toString().contains("shortdrama://?")
            ) {
                openTab = uri.toString().replace("shortdrama://", "/")

            }
            openTab = openTab.toPlayerRoute()
            openTab.let {
                if (!TextUtils.isEmpty(it)) {
                    if (AppRouter.interceptUrl(it)) {
                        return
                    } else {
                        jumpToUrl(it)
                    }
                }
            }
        }


    }
}

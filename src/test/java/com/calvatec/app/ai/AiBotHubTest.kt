package com.calvatec.app.ai

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import com.valvazo.common.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J30: the AI hub's feed of bot posts, and liking a post (follow) against the AI chat host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiBotHubTest {
    private lateinit var vm: AiBotMainViewModel

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppUtils.setAppContext(context)
        AndroidKTX.init(context)
        // the host has a network with internet
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        OkExt.baseUrl("chatAi", BackendServer.start() + "/")
        vm = AiBotMainViewModel()
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    @Test
    fun feedLoadsAndALikeIsKeptByTheServer() {
        vm.loadPosts()
        waitFor { vm.postsFlow.value.isNotEmpty() }
        val post = vm.postsFlow.value.first { it.botMini?.name == "Lina" }
        assertEquals("A barista who remembers every order.", post.content)

        vm.createRelation(post.id!!, "POST_RELATION_TYPE_LIKE")
        waitFor { vm.postsFlow.value.first { it.id == post.id }.relations.orEmpty().isNotEmpty() }
        val liked = vm.postsFlow.value.first { it.id == post.id }
        assertEquals("POST_RELATION_TYPE_LIKE", liked.relations!!.single().type)
        assertEquals(1, liked.stat?.likeCount)

        vm.removeRelation(post.id!!, "POST_RELATION_TYPE_LIKE")
        waitFor { vm.postsFlow.value.first { it.id == post.id }.relations.orEmpty().isEmpty() }
    }

    @Test
    fun aLikeOfAPostTheServerDoesNotKnowLeavesTheFeedAsItWas() {
        vm.loadPosts()
        waitFor { vm.postsFlow.value.isNotEmpty() }
        val before = vm.postsFlow.value
        vm.createRelation("post-none", "POST_RELATION_TYPE_LIKE")
        vm.loadConversations(false)
        waitFor { !vm.conversationsLoadingFlow.value }
        Thread.sleep(300)
        assertEquals(before, vm.postsFlow.value)
    }
}

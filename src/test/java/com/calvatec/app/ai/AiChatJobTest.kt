package com.calvatec.app.ai

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.ai.activity.AiChatActivity
import com.calvatec.app.ai.viewmodel.AiChatViewModel
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import com.calvatec.stub.backend.StandInOrders
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import storage.PreferenceStore
import java.util.Locale

/** The bot chat page (/ai/chat_page) against the stand-in, with its diamond and input rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AiChatJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<StandInBackendApplication>()
    private val send get() = app.getString(R.string.input_place_text)

    @Before
    fun online() {
        AndroidKTX.init(app)
        StandInSession.online(app)
        val host = BackendServer.start() + "/"
        OkExt.baseUrl("chatAi", host).baseUrl("okhttp", host)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        PreferenceStore.putBoolean("ai_level_guide_is_first_show", true)
    }

    /** The stand-in's user of this device, with [diamonds] and no chat with bot 301 yet. */
    private fun user(diamonds: Int) = StandInOrders.user(LocalDataSource.getInstance().token).apply {
        this.diamonds = diamonds
        chats.remove("301")
        closeness.remove("301")
    }

    private fun chat(intent: Intent, check: (AiChatViewModel) -> Unit) = ActivityScenario.launch<AiChatActivity>(intent).use { scenario ->
        var vm: AiChatViewModel? = null
        scenario.onActivity { vm = it.viewModel }
        StandInSession.await { vm!!.messages.value.takeIf { it.isNotEmpty() } }
        check(vm!!)
    }

    private fun say(vm: AiChatViewModel, text: String, reply: String) {
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        compose.onAllNodesWithText(send).onLast().performClick()
        StandInSession.await { vm.messages.value.firstOrNull { it.textContent.orEmpty().contains(reply) }?.takeIf { !vm.sendingOrTyping.value } }
    }

    /** From a tapped link: send, reply options, edit, inspirations, clear memory, a level up, diamonds by ad, recharge. */
    @Test
    fun chatWithABotFromItsLink() {
        val intent = try {
            AppStart.launch("shortdrama:///ai/chat_page?botId=301").also { assertEquals(AiChatActivity::class.java, it.javaClass) }.intent
        } finally {
            AppStart.close()
        }
        val user = user(30)
        chat(intent) { vm ->
            StandInSession.await { vm.diamondBalance.value.takeIf { it == 30 } }
            say(vm, "hello", "I'm Lina. A barista")
            say(vm, "meet me at the gate", "Tell me more about gate.")
            // Reply options for my first message: one is picked, and the messages after it go.
            compose.onNodeWithText("hello").performTouchInput { longClick() }
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Why do you say \"hello\"?").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Why do you say \"hello\"?").performSemanticsAction(SemanticsActions.OnClick)
            compose.onAllNodesWithText(send).onLast().performSemanticsAction(SemanticsActions.OnClick)
            StandInSession.await { vm.messages.value.takeIf { it.size == 2 && it.last().textContent == "Why do you say \"hello\"?" } }
            // Edited in my own words; the stand-in keeps the edit.
            compose.onAllNodesWithText("Why do you say \"hello\"?").onLast().performTouchInput { longClick() }
            compose.waitUntil(20_000) { compose.onAllNodesWithText(app.getString(R.string.reply_options_tips)).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("see you at noon")
            compose.onAllNodesWithText(send).onLast().performSemanticsAction(SemanticsActions.OnClick)
            StandInSession.await { vm.messages.value.lastOrNull()?.takeIf { it.textContent == "see you at noon" } }
            StandInSession.await { user.chats["301"]!!.firstOrNull { it["textContent"] == "see you at noon" } }
            // Inspirations cost 2 diamonds; one picked is sent.
            compose.onNodeWithText(app.getString(R.string.ai_chat_inspiration)).performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Tell me about yourself, Lina.").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(28, StandInSession.await { vm.diamondBalance.value.takeIf { it == 28 } })
            compose.onNodeWithText("Tell me about yourself, Lina.").performClick()
            StandInSession.await { vm.messages.value.lastOrNull()?.takeIf { it.textContent.orEmpty().startsWith("Lina smiles") } }
            // Clear memory (confirmed in its popup): only the greeting is left.
            compose.onNodeWithText("···").performClick()
            compose.onNodeWithText(app.getString(R.string.clear_ai_chat_tip)).performClick()
            val popup = StandInSession.await { shadowOf(app).latestPopupWindow }
            popup.contentView.findViewById<TextView>(R.id.tv_confirm).performClick()
            StandInSession.await { vm.messages.value.takeIf { it.size == 1 } }
            assertFalse(GlobalCacheUtil.getInstance().getBotListData("301").orEmpty().any { (it as AiChatItemMessage).textContent == "see you at noon" })
            // The fifth message reaches closeness level 2: the title and the level dialog show it.
            say(vm, "one more thing", "Tell me more about thing.")
            say(vm, "and another", "Tell me more about another.")
            StandInSession.await { vm.levelGuideVisible.value.takeIf { it } }
            assertEquals(2, vm.closenessState.value.level)
            compose.onNodeWithText(app.getString(R.string.level_got_it_tips)).performClick()
            // Diamonds by a rewarded ad, from the diamond box's dialog.
            compose.onNodeWithText("28").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Watch").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Watch").performSemanticsAction(SemanticsActions.OnClick)
            StandInSession.await { vm.diamondBalance.value.takeIf { it == 33 } }
            compose.waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.iaa_reward_received) }
            // Recharge: a diamond pack's order is made, and it stays unpaid.
            val pack = vm.diamondGoods.value.first()
            // the buy button holds the selected pack's price, after the packs' tiles
            compose.onAllNodesWithText(pack.syncPrices?.takeIf { it.isNotEmpty() } ?: String.format(Locale.US, "$%.2f", pack.price / 100.0), useUnmergedTree = true)
                .onLast().onParent().performSemanticsAction(SemanticsActions.OnClick)
            val order = StandInSession.await { user.orders.firstOrNull { it["fromScene"] == "PAY_ORDER_FROM_SCENE_AI_BOT_CHAT" } }
            assertEquals(pack.id, order["goodsId"])
            assertEquals("PAY_ORDER_STATUS_UNPAID", order["status"])
        }
    }

    /** Diamonds short: an inspiration is refused and a message is not sent; each opens the diamond packs instead. */
    @Test
    fun diamondsShortOpenTheDiamondPacks() {
        StandInSession.bootstrapDeviceUser()
        val user = user(0)
        chat(Intent(app, AiChatActivity::class.java).putExtra("botId", "301")) { vm ->
            compose.onNodeWithText(app.getString(R.string.ai_chat_inspiration)).performClick()
            assertEquals(app.getString(R.string.diamond_not_remind), StandInSession.await { ShadowToast.getTextOfLatestToast() })
            StandInSession.await { vm.goodsDialogVisible.value.takeIf { it } }
            vm.setGoodsDialogVisible(false)
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("hello")
            compose.onAllNodesWithText(send).onLast().performClick()
            StandInSession.await { vm.goodsDialogVisible.value.takeIf { it } }
            assertEquals(1, vm.messages.value.size)
            assertEquals(1, user.chats["301"]!!.size)
            assertEquals(0, user.diamonds)
        }
    }

    /** An empty or blank input can't be sent. */
    @Test
    fun emptyInputIsNotSent() {
        StandInSession.bootstrapDeviceUser()
        user(30)
        chat(Intent(app, AiChatActivity::class.java).putExtra("botId", "301")) { vm ->
            compose.onAllNodesWithText(send).onLast().assertIsNotEnabled()
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("   ")
            compose.onAllNodesWithText(send).onLast().assertIsNotEnabled()
            assertFalse(vm.messages.value.any { it.type == "MESSAGE_TYPE_USER_REPLY" })
        }
    }
}

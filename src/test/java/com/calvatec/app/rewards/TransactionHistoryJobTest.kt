package com.calvatec.app.rewards

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.UserSession
import com.calvatec.app.R
import com.calvatec.app.profile.ProfileScreens
import com.calvatec.app.profile.activity.TransactionPageActivity
import com.calvatec.app.profile.fragment.TransactionFragment
import com.calvatec.app.repository.RewardsRepository
import com.calvatec.app.rewards.viewmodel.RewardsViewModel
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.pay.TransactionBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.UserRepository

/** The profile tab's wallet detail opens the transaction history, whose coins tab lists the day's check-in reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class TransactionHistoryJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun walletDetailListsTheCheckInReward() {
        val home = ProfileScreens.profileTab()
        StandInSession.await { UserSession.getInstance().currentUser?.token?.takeIf { it.isNotEmpty() } }
        val rewards = RewardsViewModel(RewardsRepository(), UserRepository())
        StandInSession.next(rewards.checkedInLiveData) { rewards.checkedIn() }

        // The wallet detail shows once the goods list has VIP plans (the seed has one).
        val detail = StandInSession.await { home.findViewById<View>(R.id.llWalletDetail).takeIf { it.visibility == View.VISIBLE } }
        detail.performClick()
        val history = ProfileScreens.next() as TransactionPageActivity
        val root = history.window.decorView
        var list: RecyclerView? = null
        val bonus = StandInSession.await {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            list = history.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById(R.id.recycler_view)
            list?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_bonus)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        // One record: the stand-in's first check-in day gives 5 bonus coins.
        assertEquals("+5", bonus)
        assertEquals(1, (list!!.adapter as BaseQuickAdapter<*, *>).data.size)
    }

    /** The spent tab, recreated as after a rotation, still asks for what was spent: the check-in reward is not listed. */
    @Test
    fun spentTabKeepsItsTypeWhenRecreated() {
        ProfileScreens.profileTab()
        StandInSession.await { UserSession.getInstance().currentUser?.token?.takeIf { it.isNotEmpty() } }
        val rewards = RewardsViewModel(RewardsRepository(), UserRepository())
        StandInSession.next(rewards.checkedInLiveData) { rewards.checkedIn() }
        val history = Robolectric.buildActivity(TransactionPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), TransactionPageActivity::class.java).putExtra("tagindex", 1)).setup()
        fun spentTab() = StandInSession.await {
            val root = history.get().window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            history.get().supportFragmentManager.findFragmentByTag("f1") as TransactionFragment?
        }
        spentTab()
        history.recreate()
        val spent = StandInSession.await { spentTab().viewModel.pagedResultLiveData.value as BasePagedResult<TransactionBean>? }
        history.pause().stop().destroy()
        assertTrue(spent.list.all { it.amount < 0 })
    }
}

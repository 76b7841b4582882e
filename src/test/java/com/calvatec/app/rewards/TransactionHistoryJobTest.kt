package com.calvatec.app.rewards

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.profile.viewmodel.TransactionHistoryViewModel
import com.calvatec.app.repository.RewardsRepository
import com.calvatec.app.rewards.viewmodel.RewardsViewModel
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.pay.TransactionBean
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.PreferenceStore
import user.UserRepository

/** J82: the wallet history (the view model behind /user/wallet/history) lists the day's check-in reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionHistoryJobTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()


    @Test
    fun historyListsTheCheckInReward() {
        StandInSession.pointAtStandIn(context)
        PreferenceStore.putString("key_unique_device_id", "history-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        val rewards = RewardsViewModel(RewardsRepository(), UserRepository())
        val checked = StandInSession.next(rewards.checkedInLiveData) { rewards.checkedIn() } as RewardsNewBean
        assertEquals(false, checked.checkInTasks.canCheckIn)

        val history = TransactionHistoryViewModel()
        @Suppress("UNCHECKED_CAST")
        val page = StandInSession.next(history.getPagedResultLiveData()) { history.loadTransactions("", 0) } as BasePagedResult<TransactionBean>
        assertEquals(1, page.list.size)
        assertEquals(0, page.list[0].isRecharge)
    }
}

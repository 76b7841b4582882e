package com.calvatec.app.rewards

import com.calvatec.app.start.StandInSession
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import app.data.UserSession
import com.calvatec.app.repository.ApiException
import com.calvatec.app.repository.RewardsRepository
import com.calvatec.app.rewards.viewmodel.RewardsViewModel
import com.calvatec.stub.backend.BackendServer
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import network.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.PreferenceStore
import user.UserRepository

/** The rewards center's actions (check-in, tasks, claim) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardsCenterTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: RewardsViewModel

    @Before
    fun setUp() {
        StandInSession.pointAtStandIn(context)
        // A new device user for each test.
        PreferenceStore.putString("key_unique_device_id", "rewards-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        viewModel = RewardsViewModel(RewardsRepository(), UserRepository())
    }


    private fun bonus(page: Any?) = (page as RewardsNewBean).walletInfo.totalEnableBouns

    @Test
    fun checkInAddsTheDaysCoinsOnce() {
        val page = StandInSession.next(viewModel.rewardsDetailLiveData) { viewModel.getRewardsDetail() } as RewardsNewBean
        assertEquals(true, page.checkInTasks.canCheckIn)
        val dayCoins = page.checkInTasks.checkInDetails[0].earnBonusAmount

        val checked = StandInSession.next(viewModel.checkedInLiveData) { viewModel.checkedIn() } as RewardsNewBean
        assertEquals(bonus(page) + dayCoins, bonus(checked))
        assertEquals(false, checked.checkInTasks.canCheckIn)

        // A second check-in the same day adds nothing.
        val again = StandInSession.next(viewModel.checkedInLiveData) { viewModel.checkedIn() }
        assertEquals(bonus(checked), bonus(again))
    }

    @Test
    fun aCompletedTaskPaysItsRewardOnce() {
        val task = "TASK_TYPE_TURN_ON_NOTIFICATION"
        // Not done yet: nothing to claim.
        val early = StandInSession.next(viewModel.dailyTaskErrorLiveData) { viewModel.taskFinish(task, null) }
        assertTrue(early is ApiException)

        StandInSession.next(viewModel.taskClickLiveData) { viewModel.taskClick(task, 0) }
        val claim = StandInSession.next(viewModel.taskFinishLiveData) { viewModel.taskFinish(task, null) } as TaskClaimResponse
        assertEquals(20, claim.claimBonusAmount)

        val twice = StandInSession.next(viewModel.dailyTaskErrorLiveData) { viewModel.taskFinish(task, null) }
        assertTrue(twice is ApiException)
    }
}

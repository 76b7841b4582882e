/*
 * Turns RewardsRepository flows into LiveData updates for the rewards screen. Each public method
 * launches a coroutine in viewModelScope, collects one repository flow and branches on Result2:
 * Success data goes to that action's LiveData, Loading is ignored, and Error goes to a dedicated
 * error LiveData, the inherited errorInfoMutableLiveData, both, or, for bindEmail, only the
 * callback. Calling a method again starts another collection alongside any still running.
 */
package com.calvatec.app.rewards.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvazo.common.baseview.BaseViewModel
import com.valvazo.playhouse.model.entity.rewards.DailyTasks
import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse
import com.calvatec.app.repository.Result2
import com.calvatec.app.repository.RewardsRepository
import kotlinx.coroutines.launch
import user.UserRepository
import callback.BindEmailCallback

class RewardsViewModel constructor(
        private val rewardsRepository: RewardsRepository,
        userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Read once at construction and not refreshed by this class.
     */
    val userInfo = userRepository.getUserInfo()

    /**
     * Every stream is typed Any?, so observers must cast the payload to the type the matching
     * repository call emits.
     */
    val rewardsDetailLiveData = MutableLiveData<Any?>()

    val checkedInLiveData = MutableLiveData<Any?>()
    val taskClickLiveData = MutableLiveData<Any?>()
    val bindEmailLiveData = MutableLiveData<Any?>()
    val taskFinishLiveData = MutableLiveData<Any?>()
    /**
     * Set only by failed checkedIn and taskFinish calls, which also post to
     * errorInfoMutableLiveData.
     */
    val dailyTaskErrorLiveData = MutableLiveData<Any?>()
    val watchLiveData = MutableLiveData<Any?>()
    val claimLiveData = MutableLiveData<Any?>()
    /**
     * Fed only by getRewardsDetail, which does not post to errorInfoMutableLiveData, so a detail
     * failure shows up only here.
     */
    val rewardsDetailErrorLiveData = MutableLiveData<Any?>()

    /**
     * The outcome reaches the caller through the callback; a failure sets no LiveData at all.
     */
    fun bindEmail(email: String?, callback: BindEmailCallback) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly inside
            // collect is allowed.
            rewardsRepository.bindEmail(email).collect {
                when (it) {
                    is Result2.Success -> {
                        bindEmailLiveData.value = it.data
                        // The callback runs after bindEmailLiveData is set, so code reacting to
                        // true already sees the new value.
                        callback.onResult(true)
                    }
                    is Result2.Error -> {
                        callback.onResult(false)
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }

    fun checkedIn() {
        viewModelScope.launch {
            rewardsRepository.checkIn().collect {
                when (it) {
                    is Result2.Success -> {
                        checkedInLiveData.value = it.data
                    }
                    is Result2.Error -> {
                        dailyTaskErrorLiveData.value = it.throwable
                        errorInfoMutableLiveData.value = it.throwable
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }

    fun getRewardsDetail() {
        viewModelScope.launch {
            rewardsRepository.getRewardsDetail().collect {
                when (it) {
                    is Result2.Success -> {
                        rewardsDetailLiveData.value = it.data
                    }
                    is Result2.Error -> {
                        rewardsDetailErrorLiveData.value = it.throwable
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }

    fun startWatch() {
        viewModelScope.launch {
            // Failures reach the UI only through errorInfoMutableLiveData.
            rewardsRepository.applyCompleteTaskWithAd().collect {
                when (it) {
                    is Result2.Success -> {
                        watchLiveData.value = it.data
                    }
                    is Result2.Error -> {
                        errorInfoMutableLiveData.value = it.throwable
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }

    fun taskClick(email: String?, position: Int) {
        viewModelScope.launch {
            rewardsRepository.tryCompleteTask(email).collect {
                when (it) {
                    is Result2.Success -> {
                        taskClickLiveData.value = it.data
                    }
                    is Result2.Error -> {
                        // As in startWatch, failures go only to the shared error stream.
                        errorInfoMutableLiveData.value = it.throwable
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }

    fun taskFinish(email: String?, targetTaskDetail: DailyTasks.TaskDetails?) {
        viewModelScope.launch {
            // The success payload must be a TaskClaimResponse, or the cast below throws inside the
            // coroutine.
            rewardsRepository.claimTaskRewards(email).collect {
                when (it) {
                    is Result2.Success -> {
                        // Attach the claimed task to the response before publishing it
                        (it.data as TaskClaimResponse).targetTask = targetTaskDetail
                        // Observers receive the response with targetTask already set, so they can
                        // match it to the claimed task.
                        taskFinishLiveData.value = it.data
                    }
                    is Result2.Error -> {
                        dailyTaskErrorLiveData.value = it.throwable
                        errorInfoMutableLiveData.value = it.throwable
                    }
                    is Result2.Loading -> {
                    }
                }
            }
        }
    }
}

/*
 * The daily check-in popup of the home screen: shown when the last reward task hint marks the
 * home page; without a hint it does not show.
 */
package pageindex

import com.calvatec.app.popup.PopupRequest
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.valvazo.playhouse.model.entity.rewards.RewardTaskHint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import popupcore.PopupUseCase

class RewardCheckInUseCase : PopupUseCase {
    override val popupType: PopupEnumType = PopupEnumType.POPUP_REWARD_CHECK_IN

    val taskHint = MutableStateFlow<RewardTaskHint?>(null)

    override fun resultFlow(): Flow<PopupRequest?> = flow {
        val rewardHint = taskHint.value ?: return@flow
        emit(if (rewardHint.pages[HOME_PAGE] == true) PopupRequest.RewardCheckIn else PopupRequest.NoPopup)
    }

    companion object {
        private const val HOME_PAGE = "home"
    }
}

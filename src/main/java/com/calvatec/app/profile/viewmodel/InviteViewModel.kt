package com.calvatec.app.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import kotlinx.coroutines.launch

/**
 * The invite screen: the user's own invite code with the code they bound (if any), and binding a
 * friend's code, which the server accepts once per account.
 */
class InviteViewModel : ViewModel() {

    private val inviteInfoMutable = MutableLiveData<InviteInfoModel?>()
    private val bindResultMutable = MutableLiveData<BindInviteCodeSuccess>()

    fun inviteInfo(): LiveData<InviteInfoModel?> = inviteInfoMutable

    fun bindResult(): LiveData<BindInviteCodeSuccess> = bindResultMutable

    fun loadInviteInfo() {
        viewModelScope.launch {
            inviteInfoMutable.value = "v1/users/invite/get_invite_info".http().params(emptyMap<String, Any>(), true)
                .post<ShortVideoResponse<InviteInfoModel>>().await()?.data
        }
    }

    fun bindInviteCode(code: String) {
        viewModelScope.launch {
            val response = "v1/users/invite/bind_invite_code".http().params(mapOf("invite_code" to code), true)
                .post<ShortVideoResponse<BindInviteCodeSuccess>>().await()
            bindResultMutable.value = response?.data ?: BindInviteCodeSuccess(false)
        }
    }
}

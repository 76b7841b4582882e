/*
 * Wraps ProfileUseCase.refreshBalance() three ways: a fire-and-forget launch on the IO scope, a
 * suspending wait for its first emission that is not a ProfileDataUseCase, and a Boolean flow
 * flagging such emissions.
 */
package com.calvatec.app.profile.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.calvatec.app.profile.usecase.ProfileDataUseCase

/**
 * 钱包余额用例
 * 专门用于充值成功后更新钱包余额数据
 */
class WalletBalanceUseCase(
    private val useCase: ProfileUseCase
) {

    /**
     * SupervisorJob means one failed refresh does not cancel later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    /**
     * 充值成功后更新余额
     * 在后台协程中刷新，专门用于充值成功后调用
     */
    fun refreshAfterPurchase() {
        scope.launch {
            refreshBalance()
        }
    }
    
    /**
     * 普通刷新余额
     * 挂起直到收到第一个不是 ProfileDataUseCase 的状态
     */
    suspend fun refreshBalance() = useCase.refreshBalance().first {
        it !is ProfileDataUseCase
    }

    /**
     * The flow is obtained once, at construction.
     */
    val balanceLoaded: Flow<Boolean> =
        useCase.refreshBalance().map {
            it !is ProfileDataUseCase
        }

}

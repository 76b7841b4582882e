/*
 * Exposes a suspending runDiagnostics that passes its URL, context and appendLog callback
 * unchanged to NetworkToolUtil.runDiagnostics and returns when that call returns.
 */
package com.calvatec.app.tool

import android.content.Context
import com.obrovan.library.titlebar.compose.base.viewmodel.BaseComposeViewModel
import com.calvatec.app.util.NetworkToolUtil

class NetworkToolViewModel : BaseComposeViewModel() {
    suspend fun runDiagnostics(fullUrl: String, context: Context, appendLog: (String) -> Unit) {
        NetworkToolUtil.runDiagnostics(fullUrl, context, appendLog)
    }
}

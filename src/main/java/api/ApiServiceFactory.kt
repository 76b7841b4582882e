/*
 * Builds the app's Retrofit services on the app's base URL.
 */
package api

import com.calvatec.app.net.AppConfigService
import network.RetrofitHelper
import unnamed.RetrofitClient

object ApiServiceFactory {
    fun createAppConfigService(): AppConfigService =
        RetrofitClient.instance.create(AppConfigService::class.java, RetrofitHelper.getInstance().getBaseUrl())
}

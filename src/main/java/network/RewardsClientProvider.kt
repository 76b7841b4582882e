package network

import com.calvatec.app.net.RewardsService
import unnamed.RetrofitClient

/** The rewards service on the app's base URL. */
object RewardsClientProvider {
    fun provideService(): RewardsService =
        RetrofitClient.instance.create(RewardsService::class.java, RetrofitHelper.getInstance().getBaseUrl())
}

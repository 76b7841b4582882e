package network

import com.calvatec.app.net.FeedbackChatService
import unnamed.RetrofitClient

/** The feedback-chat service on the app's base URL. */
object FeedbackClientProvider {
    fun provideService(): FeedbackChatService =
        RetrofitClient.instance.create(FeedbackChatService::class.java, RetrofitHelper.getInstance().getBaseUrl())
}

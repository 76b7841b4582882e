/*
 * A Firebase messaging service that turns pushes carrying a data map into a tappable notification,
 * reports each receipt to analytics, and uploads new push tokens. onNewToken sends the token at
 * once when a user id exists. Otherwise retryPushToken polls for the id on a single-threaded
 * scheduler every 3 seconds, at most four times, and then sends the token anyway. getResources is
 * wrapped so that a missing boolean resource falls back to the system value instead of throwing.
 */
package com.calvatec.app.firebase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calvatec.app.R
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import unnamed.AnalyticsTracker
import unnamed.JsonSerializer
import unnamed.NumberLog
import unnamed.PushTokenCallback
import unnamed.PushTokenRequest
import unnamed.UserManager

open class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * A single thread runs the scheduled retries one at a time, so they never overlap.
     */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Remaining retries: this counts down from 4 and is reset to 4 once the token is sent.
     */
    var retryCount = 4

    init {
        Log.d(TAG, "Google 推送： MyFirebaseMessagingService......... ")
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * 获取用户id重试
     */
    fun retryPushToken(token: String) {
        // Trace: with no user id, counts 4, 3, 2 and 1 each schedule another try 3 s later. At
        // count 0 the else branch posts the token even though the id is still empty, about 12 s
        // after the first call.
        if (TextUtils.isEmpty(UserManager.getUserId()) && retryCount > 0) {
            NumberLog.logCount(retryCount, "Google 推送： retryPushToken: count:", TAG)
            retryCount--
            executor.schedule(
                Runnable {
                    retryPushToken(token)
                },
                3,
                TimeUnit.SECONDS
            )
        } else {
            retryCount = 4
            Log.d(TAG, "Google 推送：postPushToken...")
            PushTokenRequest().apply {
                this.token = token
            }.execute(PushTokenCallback)
        }
    }

    /**
     * Every call returns a new wrapper around the base resources, and fallbacks are only printed
     * to stderr.
     */
    final override fun getResources(): Resources {
        val baseResources = super.getResources()
        return NotificationResourcesWrapper(
            source = baseResources,
            onFallback = { resId, error, systemValue ->
                System.err.println(
                    "Google 通知权限：复制资源异常：resId=$resId, exception=${error.toString()}, 系统资源=${systemValue ?: "null"}"
                )
            }
        )
    }

    public final override fun getStartCommandIntent(intent: Intent?): Intent? {
        Log.d(TAG, "Google 推送： getStartCommandIntent......... ");
        return super.getStartCommandIntent(intent)
    }

    final override fun onMessageSent(msgId: String) {
        Log.d(TAG, "Google 推送： onMessageSent......... ");
        super.onMessageSent(msgId)
    }

    final override fun onSendError(msgId: String, exception: Exception) {
        Log.d(TAG, "Google 推送： onSendError......... ");
        super.onSendError(msgId, exception)
    }

    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "Google 推送： onMessageReceived......... ");
        Log.e(TAG, "Google 推送： onMessageReceived.... message =  " + remoteMessage.data)
        // 处理接收到的消息
        if (remoteMessage.data.isEmpty()) return
        // Title, body and jumpUrl come from the data map. The report is sent only after the
        // notification is posted, so a failure while posting skips the report.
        try {
            sendNotification(
                remoteMessage.data["title"],
                remoteMessage.data["body"],
                remoteMessage.data["jumpUrl"],
                remoteMessage.data
            )
            reportPushReceived(remoteMessage.data)
        } catch (e: Exception) {
            // A CancellationException is rethrown, while other errors are printed and not
            // rethrown.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }

    }

    final override fun onNewToken(token: String) {
        Log.d(
            TAG,
            "Google 推送： Refreshed token: $token"
        )
        // 获取新的 token
        // 发送到服务器
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            PushTokenRequest().apply {
                this.token = token
            }.execute(PushTokenCallback)
            return
        }
        retryPushToken(token)
    }

    fun sendNotification(
        title: String?,
        messageBody: String?,
        jumpUrl: String?,
        params: Map<String, String>?
    ) {
        val channelId = getString(R.string.default_notification_channel_id)
        Log.e(TAG, "Google 推送： sendNotification channelId $channelId params:$params")


        // The notification opens jumpUrl through an ACTION_VIEW intent. The extras mark the intent
        // as coming from a notification and carry its title and the whole data map as JSON.
        val uri = jumpUrl?.let { Uri.parse(it) }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("from_notification", true)
        intent.putExtra("from_notification_title", title)
        intent.putExtra("from_notification_all_data", JsonSerializer().toJson(params))
        // FLAG_IMMUTABLE stops receivers from altering the wrapped intent, and Android 12 and
        // later require a mutability flag.
        val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        val clickPendingIntent = PendingIntent.getActivity(
            /* context = */ this,
            /* requestCode = */ 0,
            /* intent = */intent,
            /* flags = */pendingFlags
        )

        val builder = NotificationCompat
            .Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_logo)
            .setColor(getColor(R.color.black))
            .setAutoCancel(true)
            .setContentIntent(clickPendingIntent)
            .build()
        // The built Notification's defaults are changed after build to add the default sound.
        builder.defaults = builder.defaults or Notification.DEFAULT_SOUND
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // A fixed id of 0 means each new push replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0 /* ID of notification */, builder)

    }

    companion object {
        private const val TAG = "MessagingService"

        @JvmField
        var maxRetries = 5

        /**
         * Builds the push_receive properties: an empty jump type or config id becomes "", and an
         * empty dramaId becomes "0". With null params, the event is sent with an empty JSON
         * object.
         */
        @JvmStatic
        fun reportPushReceived(params: Map<String, String>?) {
            val data = JSONObject()
            try {
                if (params != null) {
                    val pushJumpType = params.get("pushJumpType")
                    val dramaId = params.get("dramaId")
                    val pushConfigId = params.get("pushConfigId")
                    data.put(
                        "push_jump_type",
                        if (TextUtils.isEmpty(pushJumpType)) "" else pushJumpType
                    )
                    data.put("drama_id", if (TextUtils.isEmpty(dramaId)) "0" else dramaId)
                    data.put("config_id", if (TextUtils.isEmpty(pushConfigId)) "" else pushConfigId)
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
            AnalyticsTracker.track("push_receive", data)
        }
    }
}

/*
 * Receives push messages and registration tokens from Firebase Cloud Messaging, shows each data
 * message as a system notification and reports its receipt as an analytics event. Two static
 * helpers work without a service instance: one creates the default high-importance channel, and
 * one fetches the current token and re-initializes Firebase if the fetch call throws. A token
 * delivered to onNewToken is posted through GoogleServiceChecker right away if LocalDataSource
 * already holds a token. Otherwise it is retried every three seconds on this instance's scheduler
 * until one appears or the retries run out. onMessageReceived hands the data map first to
 * sendNotification and then to reportPushReceived.
 */
package com.calvatec.app.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import toast.ToastUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valvazo.base.base.BaseApplication;
import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.calvatec.app.R;

import googleservice.GoogleServiceChecker;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import analytics.EventTracker2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared by every fetchToken call in the process and only ever decremented, so at most five
     * re-initialization attempts happen in total.
     */
    public static int initRetryCount = 5;


    public MyFirebaseMessagingService() {
        Log.d("MessagingService", "Google 推送： MyFirebaseMessagingService......... ");
    }

    /**
     * 创建一个默认的通知渠道
     */
    public static void createDefaultChannel() {
        // Uses the application's context, so it can run before any service instance exists. The id
        // is the same resource that sendNotification posts to, and on Android 8 and later a
        // notification on a channel that was never created is not shown.
        String channelId = BaseApplication.instance.getBaseContext().getString(R.string.default_notification_channel_id);

        String name = BaseApplication.instance.getBaseContext().getResources().getString(R.string.app_name);

        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("This is the default notification channel");
        NotificationManager notificationManager = BaseApplication.instance.getBaseContext().getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void fetchToken() {
        try {
            // The listener runs asynchronously. A failed task is only logged, plus a toast in
            // debug builds, and is not retried, unlike an exception thrown while starting the
            // request.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        Log.d("MessagingService", "Google 推送： Fetching FCM registration token isSuccessful, FCM Token = " + token);
                        GoogleServiceChecker.getInstance().postPushToken(token);
                    } else {
                        Log.e("MessagingService", "Google 推送： Fetching FCM registration token failed", task.getException());
                        if (AppUtils.isDebug()) {
                            ToastUtil.show("Google推送连接失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Example: if getInstance throws because no default FirebaseApp exists, the app is
            // initialized and fetchToken recurses. After five such failures the counter is 0 and
            // the exception is swallowed.
            if (initRetryCount > 0) {
                FirebaseApp.initializeApp(AppUtils.getAppContext());
                initRetryCount--;
                fetchToken();
            }
        }

    }


    /**
     * Owned by this service instance and shut down in onDestroy; its single thread runs the
     * delayed calls scheduled by submitTokenWithRetry.
     */
    public ScheduledExecutorService scheduler
            = Executors.newSingleThreadScheduledExecutor();
    /**
     * Remaining delayed retries for the current token; set back to 4 whenever a token is posted.
     */
    public int pushRetryCount = 4;

    public final void submitToken(String token) {
        submitTokenWithRetry(token);
    }

    @Override
    public void onDestroy() {
        scheduler.shutdown();
        super.onDestroy();
    }

    public final void submitTokenWithRetry(String token) {
        // Waits for LocalDataSource to hold a token before posting the push token, but posts
        // anyway once the retries are used up. Example with the local token empty throughout:
        // calls at 0, 3, 6 and 9 seconds drop the count from 4 to 0, and the call at about 12
        // seconds posts.
        if (TextUtils.isEmpty(LocalDataSource.getInstance().getToken()) && pushRetryCount > 0) {
            Log.d("MessagingService", "Google 推送： retryPushToken: count:" + pushRetryCount);
            pushRetryCount--;
            scheduler.schedule(() ->
                            submitToken(token),
                    3L, TimeUnit.SECONDS);
        } else {
            pushRetryCount = 4;
            Log.d("MessagingService", "Google 推送：postPushToken...");
            GoogleServiceChecker.getInstance().postPushToken(token);
        }
    }


    @Override
    public Intent getStartCommandIntent(Intent intent) {
        Log.d("MessagingService", "Google 推送： getStartCommandIntent......... ");
        return super.getStartCommandIntent(intent);
    }


    public final void reportPushReceived(Map<String, String> data) {
        JSONObject param = new JSONObject();
        try {
            if (data != null) {
                String jumpTypeKey = "pushJumpType";
                String jumpType = "";
                if (data.containsKey(jumpTypeKey)) {
                    jumpType = data.get(jumpTypeKey);
                }

                String did = "dramaId";
                String dId = "0";
                if (data.containsKey(did)) {
                    dId = data.get(did);
                }

                String configId = "pushConfigId";

                String t_id = "";
                if (data.containsKey(configId)) {
                    t_id = data.get(configId);
                }
                // TextUtils.isEmpty also catches keys that are present but map to null or an empty
                // value, giving "" for jump type and config id and "0" for the drama id.
                param.put("push_jump_type", TextUtils.isEmpty(jumpType) ? "" : jumpType);
                param.put("drama_id", TextUtils.isEmpty(dId) ? "0" : dId);
                param.put("config_id", TextUtils.isEmpty(t_id) ? "" : t_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tracked even when data is null or building the JSON failed, in which case the parameters
        // are empty or partial.
        EventTracker2.getInstance().track("push_receive",param);

    }

    public final void sendNotification(String title, String body, String image, Map<String, String> data) {


        String channelId = getString(R.string.default_notification_channel_id);

        Log.e("MessagingService", "Google 推送： sendNotification channelId " + channelId + " params:" + data);


        // A null jumpUrl gives an ACTION_VIEW intent with no data URI; otherwise the system picks
        // the activity to open from the URI.
        Uri uri = image == null ? null : Uri.parse(image);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("from_notification", true);
        intent.putExtra("from_notification_title", title);
        // The whole data map is serialized to JSON so the opened activity can read every push
        // field from a single extra.
        intent.putExtra("from_notification_all_data", new Gson().toJson(data));
        // Request code 0 means every notification shares one PendingIntent slot; its extras are
        // replaced each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setColor(getColor(R.color.black))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        // Adds the default sound on top of the builder settings; on Android 8 and later the
        // channel's own sound setting applies instead.
        notification.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new push replace the one still shown instead of stacking
        // beside it.
        notificationManager.notify(0, notification);

    }

    /**
     * 接收app后台推送，发送pending notification 通知
     *
     * @param message Remote message that has been received.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d("MessagingService", "Google 推送： onMessageReceived......... ");
        Log.e("MessagingService", "Google 推送： onMessageReceived.... message =  " + message.getData());
        // Messages with an empty data map end here, so nothing is shown or tracked for them.
        if (message.getData().isEmpty()) {
            return;
        }
        try {
            String title = message.getData().get("title");
            String body = message.getData().get("body");
            String taskId = message.getData().get("taskId");
            String image = message.getData().get("jumpUrl");
            // The notification is posted before tracking, and both calls share this try block, so
            // an exception in sendNotification skips the analytics event.
            sendNotification(title, body, image, message.getData());
            reportPushReceived(message.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only logs and defers to FirebaseMessagingService, as do getStartCommandIntent and
     * onSendError.
     */
    @Override
    public void onMessageSent(@NonNull String s) {
        Log.d("MessagingService", "Google 推送： onMessageSent......... ");
        super.onMessageSent(s);

    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("MessagingService", "Google 推送： Refreshed token: " + token);
        super.onNewToken(token);
        if (!TextUtils.isEmpty(LocalDataSource.getInstance().getToken())) {
            GoogleServiceChecker.getInstance().postPushToken(token);
        } else {
            submitTokenWithRetry(token);
        }

    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        Log.d("MessagingService", "Google 推送： onSendError......... ");
        super.onSendError(s, e);
    }
}

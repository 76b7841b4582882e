/*
 * Logs each broadcast it receives, including the intent's extras, at error level. It takes no
 * other action, so a click delivered here only leaves a log entry.
 */
package com.calvatec.app.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Notification的点击事件的Receiver
 *
 */
public class NotificationClickedReceiver extends BroadcastReceiver {

    public NotificationClickedReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NotificationClicked", "NotificationClickedReceiver onReceive ......" + intent.getExtras());

    }

}

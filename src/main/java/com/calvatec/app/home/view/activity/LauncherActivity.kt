/*
 * Shows the splash screen, then hands the launch intent over to HomeActivity and finishes, so this
 * activity never stays on the back stack; a relaunch into an existing task just finishes.
 */
package com.calvatec.app.home.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent

import com.bytedance.applog.tracker.Tracker

import unnamed.LaunchSplash
import unnamed.LaunchSplashApi31
import unnamed.SplashCallback

class LauncherActivity : Activity() {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch reaches the tracker before normal dispatch.
        Tracker.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(bundle: Bundle?) {
        val splash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) LaunchSplashApi31(this) else LaunchSplash(this)
        splash.install()
        super.onCreate(bundle)
        splash.setCallback(SplashCallback(13))
        // Started again from the launcher while the app's task already exists: just return to it.
        if (!isTaskRoot && intent.action == "android.intent.action.MAIN" && intent.hasCategory("android.intent.category.LAUNCHER") && intent.data == null) {
            finish()
            return
        }
        try {
            // The copy keeps the launch intent's action, data and extras, and its flags are reset
            // to zero.
            val intent2 = Intent(intent).apply {
                setClass(this@LauncherActivity, HomeActivity::class.java)
                setFlags(DEFAULT_FLAG)
            }
            startActivity(intent2)
        } finally {
            finish()
        }
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/*
 * Opens the login screen by calling the static method startLoginMainActivity(Context, String) on
 * LoginMainActivity through reflection. It uses the application context and the caller's tag.
 */
package com.valvazo.playhouse.model.util

import android.content.Context
import android.util.Log
import com.valvazo.common.util.AppUtils
import com.calvatec.app.login.LoginMainActivity

object LoginUtil {
    fun loginActivity(tag:String) {
        try {
            // reads a static field of LoginMainActivity before the reflective call
            LoginMainActivity.DEFAULT_ZERO
            // getMethod finds only public methods. invoke with a null receiver needs the method to
            // be static on the JVM, or it throws. Any failure is printed and logged, never
            // rethrown.
            val method = LoginMainActivity::class.java.getMethod(
                "startLoginMainActivity",
                Context::class.java,
                String::class.java
            )
            method.invoke(null, AppUtils.getAppContext(), tag)
        }catch (e:Exception){
            e.printStackTrace()
            Log.e("LoginUtil", e.message ?: "loginActivity error", e)
        }
    }
}

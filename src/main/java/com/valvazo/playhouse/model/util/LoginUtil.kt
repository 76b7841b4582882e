package com.valvazo.playhouse.model.util

import android.content.Context
import android.util.Log
import com.valvazo.common.util.AppUtils

object LoginUtil {
    fun loginActivity(tag:String) {
        try {
            // found by name: this module does not see the app's LoginMainActivity
            val method = Class.forName("com.calvatec.app.login.LoginMainActivity").getMethod(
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

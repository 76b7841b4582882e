/*
 * Routed activity that passes a URL to an external app. onCreate reads the "url" extra, starts an
 * ACTION_VIEW intent for it, prints any launch exception (for example, when no app can handle it)
 * and then finishes.
 */
package com.calvatec.app.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/outer_web_view")
class WebViewBridgeActivity : AppCompatActivity() {

    @Autowired
    @JvmField
    var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra("url")
        url?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            finish()
        }
    }
}

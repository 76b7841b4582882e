/*
 * Looks up a query parameter first in the intent's data URI, then in string extras containing
 * "key=", parsing each such value appended to a placeholder scheme and host; any exception yields
 * null.
 */
package com.valvazo.common.util

import android.content.Intent
import android.net.Uri

object IntentUtil {
    //intent中的内容就很规范化的情况下用这个处理
    fun getIntentQueryParameter(intent: Intent?, key: String): String? {
        try {
            var queryValue: String? = intent?.data?.getQueryParameter(key)
            if (queryValue != null && queryValue.isNotEmpty()) {
                return queryValue
            }

            //intent中的内容不太规范化的情况下用这个处理，key带scheme，extras带scheme
            intent?.extras?.keySet()?.forEach { extraKey ->
                val value = intent.extras?.getString(extraKey)
                // When several extras match, the last one wins, and its result may be null.
                if (value?.contains("$key=") == true) {
                    queryValue =
                        Uri.parse("scheme://host$value").getQueryParameter(key)
                }
            }
            return queryValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}

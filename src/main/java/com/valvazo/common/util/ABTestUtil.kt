/*
 * Parses the A/B test array saved in PreferenceStore, keeps it in an in-memory cache and answers
 * group checks from it. saveABTestJson stores a new array and empties the cache, so the next read
 * parses it again.
 */
package com.valvazo.common.util

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import storage.PreferenceStore

object ABTestUtil {
    var cacheList = mutableListOf<ABTestInfo>()
    var cacheJson: String? = ""
    val gson = Gson()

    /**
     * 判断skuUi 是否属于新版ui
     */
    @JvmStatic
    fun isSkuUiNewGroup(): Boolean {
        val abTestInfos = getABTestInfo()
        if (abTestInfos.isNullOrEmpty()) {
            return false
        }
        val abTestInfo =
            abTestInfos.find { it.testKey == "ab_sku_ui_new" }
        // Only the key's presence counts here, and testGroup is ignored.
        return abTestInfo != null
    }

    /**
     * 获取ab test实验值
     */
    fun getABTestInfo(): List<ABTestInfo> {
        try {
            // An empty parsed list leaves the cache empty, so every call re-reads preferences.
            if (cacheList.isNotEmpty()) {
                return cacheList
            }
            val abTestJson =
                PreferenceStore.getString("key_ab_test_rules_json", "[]")
            val listType = object : TypeToken<List<ABTestInfo>>() {}.type
            val data = gson.fromJson<List<ABTestInfo>>(abTestJson, listType)
            cacheList.clear()
            cacheList.addAll(data)
            return data
        } catch (e: Exception) {
            // Parse failures yield an empty list.
            return mutableListOf()
        }
    }

    /**
     * 首页banner ab test 旧版启用老布局 新版启用新布局
     * old_ new_
     */
    fun getHomeCardABTestPre(): String {
        val list = getABTestInfo()
        val old = list.find { it.testKey == "home_Component_Test_old" }
        // The old key wins whatever its testGroup is. The new key needs testGroup true, and
        // otherwise the result is "".
        return if (old != null) {
            "old_"
        } else {
            val new = list.find { it.testKey == "home_Component_Test_new" }
            if (new != null && new.testGroup == true) "new_" else ""
        }
    }

    /**
     * 保存ab test json 返回true时表示已更新
     */
    fun saveABTestJson(testJson: String?): Boolean {
        // Identical non-null JSON returns false, while null is always stored again as "[]".
        if (testJson != null && testJson == cacheJson) {
            return false
        }
        var value = testJson ?: "[]"
        cacheJson = testJson
        // Anything not bracketed as an array is stored as "[]".
        if (!value.startsWith("[") || !value.endsWith("]")) {
            value = "[]"
        }
        PreferenceStore.putString("key_ab_test_rules_json", value)
        cacheList = mutableListOf()
        return true
    }
}

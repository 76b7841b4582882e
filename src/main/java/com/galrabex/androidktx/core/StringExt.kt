/*
 * Provides String helpers that apply a discount to a price string with BigDecimal, test whether
 * text parses as a JSON array or object, and split a URL's query into a map. The functions are
 * independent and share no state.
 */
package com.galrabex.androidktx.core

import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取折扣价格
 * @param rawPriceStr 商品原始价格
 * @param discountRate 减免比例,结果为原价乘以 (1 - discountRate)
 */
fun String.getDiscountedPrice(rawPriceStr: String, discountRate: Double): String {
    var result: String
    val notReplacePrice = rawPriceStr.replace("[^0-9.]".toRegex(), "")
    if (notReplacePrice.isEmpty()) {
        return rawPriceStr
    }
    // The leftover non-numeric text, such as "¥", is kept as the currency mark.
    val notReplacePriceDigit = rawPriceStr.replace("[0-9.]".toRegex(), "").trim()
    try {
        val notReplacePriceDecimal = BigDecimal(notReplacePrice)
        // Going through toString keeps 0.2 as exactly 0.2 rather than its binary expansion.
        val discountRateDecimal = BigDecimal(discountRate.toString())
        // 12.50 × (1 − 0.2) = 10.000, rounded half-up to 10.00.
        val discount = notReplacePriceDecimal.multiply(BigDecimal.ONE.subtract(discountRateDecimal)).setScale(2, RoundingMode.HALF_UP).toString()
        val firstChar = rawPriceStr.trim().firstOrNull()
        // A leading digit puts the mark after the number, as in "10.00 元"; otherwise it goes
        // before, as in "¥10.00".
        result = if (firstChar != null && firstChar.isDigit()) {
            "$discount $notReplacePriceDigit"
        } else {
            "$notReplacePriceDigit$discount"
        }
    } catch (e: Exception) {
        // Input like "1.2.3" makes BigDecimal throw, so the raw string is returned.
        e.printStackTrace()
        result = rawPriceStr
    }
    return result
}


/**
 * 是否是 JsonArray
 */
fun String?.isJsonArray(): Boolean {
    if (this == null) return false

    try {
        JSONArray(this)
    } catch (ex: JSONException) {
        return false
    }
    return true
}

/**
 * 是否是 JsonObject
 */
fun String?.isJsonObject(): Boolean {
    if (this == null) return false

    try {
        JSONObject(this)
    } catch (ex: JSONException) {
        return false
    }
    return true
}

/**
 * 解析地址后的参数
 */
fun String.parseQueryParams(): MutableMap<String, String> {
    // indexOf gives -1 when there is no '?', so after the +1 a value of 0 means no query.
    val questionMarkIndex = this.indexOf("?") + 1
    val maps: MutableMap<String, String> = HashMap()
    if (questionMarkIndex > 0) {
        val paramsStr = this.substring(questionMarkIndex, this.length)
        paramsStr.split("&").forEach {
            if (it.contains("=")) {
                // Only the first two parts count: "a=b=c" stores a→b, and a repeated key
                // overwrites the earlier value.
                val keyValueArr = it.split("=")
                if (keyValueArr.size > 1) {
                    maps[keyValueArr[0]] = keyValueArr[1]
                }
            }
        }
    }

    return maps
}

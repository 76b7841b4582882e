package com.galrabex.androidktx.core

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Any?.toJson(): String = Gson().toJson(this)

/** Splits the list into groups of [count] items (the last may be shorter). */
fun <T> List<T>.groupByCount(count: Int): List<List<T>> = chunked(count.coerceAtLeast(1))

fun Long.toDateString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * The price text [template] (e.g. "$9.99") with its amount replaced by the amount of [price]
 * less the [discount] fraction (0.3 takes 30 % off), to two decimals.
 */
fun getDiscountedPrice(template: String?, price: String?, discount: Double): String {
    val text = template ?: return ""
    val amount = Regex("""\d+(?:[.,]\d+)?""").find(price ?: text)?.value ?: return text
    val value = amount.replace(',', '.').toDoubleOrNull() ?: return text
    val discounted = String.format(Locale.US, "%.2f", value * (1 - discount))
    val target = Regex("""\d+(?:[.,]\d+)?""").find(text) ?: return text
    return text.replaceRange(target.range, discounted)
}

@JvmName("getDiscountedPriceOf")
fun String.getDiscountedPrice(price: String?, discount: Double): String = getDiscountedPrice(this, price, discount)

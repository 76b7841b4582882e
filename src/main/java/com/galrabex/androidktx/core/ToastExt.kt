package com.galrabex.androidktx.core

import com.blankj.utilcode.util.ToastUtils

/**
 * 显示 toast
 * @param text 要显示的文本内容
 */
fun Any.toast(text: String?) {
    // Null or empty text shows nothing.
    if (text != null && text.isNotEmpty()) {
        ToastUtils.showShort(text)
    }
}

/**
 * 显示 long toast
 * @param text 要显示的文本内容
 */
fun Any.toastLong(text: String?) {
    // Null or empty text shows nothing.
    if (text != null && text.isNotEmpty()) {
        ToastUtils.showLong(text)
    }
}

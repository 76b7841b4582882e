/*
 * Small numeric helpers for random sampling and for rounding up to tens.
 */
package com.valvazo.common.util

import kotlin.random.Random

object MathUtil {
    /**
     * 随机采样
     * [percent] 采样的概率 取值范围 0-100
     */
    fun isSample(percent: Int): Boolean {
        // nextInt(100) yields 0..99, so percent 30 is true about 30% of the time; 0 or less is
        // never true and 100 or more is always true.
        val next = Random.nextInt(100)
        return if (next < percent) {
            return true
        } else {
            false
        }
    }




    /**
     * 如果不是10的倍数，向上取整到10的倍数
     */
    fun roundToNearestTen(number: Int): Int {
        // For positive input, 23 becomes 30 and 20 stays 20.
        return when {
            number % 10 == 0 -> number
            else -> ((number / 10) + 1) * 10
        }
    }
}

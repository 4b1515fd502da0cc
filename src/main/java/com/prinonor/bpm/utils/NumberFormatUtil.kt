package com.prinonor.bpm.utils

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 最多保留digits位小数，多余部分向下取整
 */
fun Float.formatFloat(digits: Int): String {
    var pattern = "0."
    if (digits > 0) {
        for (index in 0 until digits) {
            pattern += "#"
        }
    }
    val decimalFormat = DecimalFormat(pattern)
    // FLOOR rounds toward negative infinity, so 1.259 with two digits gives "1.25", and negatives
    // move away from zero. The float's own decimal digits are formatted, so 0.7f gives "0.7".
    decimalFormat.roundingMode = RoundingMode.FLOOR
    return decimalFormat.format(this.toString().toDouble())
}

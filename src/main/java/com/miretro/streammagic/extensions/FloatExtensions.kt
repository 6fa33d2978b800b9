/*
 * Rounds floats either to the nearest multiple of a step or to a number of decimal places, half
 * up. For example, 2.8 with step 0.5 gives 5.6, which rounds to 6, so the result is 3.0.
 */
package com.miretro.streammagic.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

fun Float.roundToStep(step: Float): Float {
    return (this / step).roundToInt() * step
}

fun Float.toDoubleAndRound(decimalPlaces: Int): Double {
    return BigDecimal(this.toDouble()).setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()
}

/*
 * Converts power values to decibels, flooring input at 0.0001 (-40 dB) and raising results to
 * within 90.3 dB of the list's maximum.
 */
package obvino.com.decibelmeter.soundrecognition

import kotlin.math.log10
import kotlin.math.max

fun List<Double>.powerToDB() =
   this.map { 10 * log10(max(it, 0.0001)) - 10 * log10(1.0) }
      .let { values ->
         val currentMax = values.maxOrNull() ?: 0.0
         return@let values.map { max(it, currentMax - 90.3) }
      }

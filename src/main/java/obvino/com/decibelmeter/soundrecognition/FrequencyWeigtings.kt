/*
 * Gives the A-, B- and C-weighting corrections in dB for a frequency in Hz from the standard
 * analog curve formulas; each added constant brings its curve close to 0 dB at 1 kHz.
 */
package obvino.com.decibelmeter.soundrecognition

import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

class FrequencyWeigtings {
   /**
    * A frequency of 0 makes the ratio 0, so log10 returns negative infinity.
    */
   fun dbAOffet(frequency: Double) = 20 * log10(12194.0.pow(2) * frequency.pow(4) /
           ((frequency.pow(2) + 20.6.pow(2)) *
                   sqrt((frequency.pow(2) + 107.7.pow(2)) * (frequency.pow(2) + 737.9.pow(2))) *
                   (frequency.pow(2) + 12194.0.pow(2)))) + 2.0

   fun dbBOffet(frequency: Double) = 20 * log10(12194.0.pow(2) * frequency.pow(3) /
           ((frequency.pow(2) + 20.6.pow(2)) *
                   sqrt(frequency.pow(2) + 158.5.pow(2)) *
                   (frequency.pow(2) + 12194.0.pow(2)))) + 0.17

   fun dbCOffet(frequency: Double) = 20 * log10(12194.0.pow(2) * frequency.pow(2) /
           ((frequency.pow(2) + 20.6.pow(2)) *
                   (frequency.pow(2) + 12194.0.pow(2)))) + 0.06
}

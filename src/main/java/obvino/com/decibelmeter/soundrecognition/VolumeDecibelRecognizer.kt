/*
 * Turns each buffer of 16-bit samples into a level capped at 120. At intervals it reports the
 * batch peak, the batch average and a running maximum. send finds a weighted per-sample peak the
 * same way RangesDecibelRecognizer does, then rescales it against a -90.3 floor. Values collect in
 * allDBValues until VOLUMERECOGNIZER_UPDATE_FREQUENCY milliseconds have passed.
 */
package obvino.com.decibelmeter.soundrecognition

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class VolumeDecibelRecognizer {
   var volumeCallback: VolumeRecognizer.VolumeCallback? = null

   private var currentPeakValue = 0f
   private var dbMaxValue = 0f
   val allDBValues = arrayListOf<Float>()
   private var lastUpdateDate = Date()
   private var minimum: Double = -90.3

   private var frequencyWeightingType = FrequencyWeightingType.linear
   private val frequencyWeigtings = FrequencyWeigtings()

   fun setupFrequencyWeightingType(frequencyWeightingType: FrequencyWeightingType) {
      this.frequencyWeightingType = frequencyWeightingType
   }

   fun send(audioData: ShortArray) {
      //##Capture volume from buffer
      val shorts = audioData.map { it.toDouble() }
      val normalizedValues = shorts.map { it / 32768.0 }
      val squares = normalizedValues.map { it * it }
      val normalizedShorts = squares.powerToDB()

      val maxValue = audioData.indices.fold(-90.3) { dbPeak, i ->
         val weighting = calculateWeighting(normalizedShorts[i], ((VolumeRecognizerConfig.RECORDER_SAMPLE_RATE / (audioData.size).toFloat()) * (i + 1)).toDouble())
         return@fold if (weighting.isNaN() || weighting == Double.NEGATIVE_INFINITY) dbPeak else max(dbPeak, weighting)
      }


      // powerToDB never returns less than -40 because of its 0.0001 floor, and an empty list gives
      // 0.0. So minSet is always -90.3, and normalized equals maxValue + 90.3.
      val minSet = minOf(normalizedShorts.minOrNull() ?: 0.0, minimum)
      val maxSet = maxValue
      val normalized = maxSet - minSet

      // The fit works out to 1 + loudestSampleDB / 90.3. For example, with linear weighting,
      // silence gives -40 dB samples, maxValue -40, normalized 50.3, a fit of about 0.557 and a
      // level near 28. A full-scale sample gives 90.3.
      val normalizedFit = (minSet - (normalizedShorts.maxOrNull() ?: 0.0)) / minSet
      val scaledValue = normalized * normalizedFit
      val scaledValueMax = min(scaledValue, 120.0)

      currentPeakValue = dbMaxValue
      val dbsValue = scaledValueMax
      allDBValues.add(dbsValue.toFloat())
      val dateNow = Date()
      val difference = dateNow.time - lastUpdateDate.time
      val isbiggerThan300Milliseconds = TimeUnit.MILLISECONDS.toMillis(difference) >= VolumeRecognizerConfig.VOLUMERECOGNIZER_UPDATE_FREQUENCY
      if (isbiggerThan300Milliseconds) {
         val max = allDBValues.fold(0.0f) { dbValue, items ->
            return@fold if (items > dbValue) items else dbValue
         }.toDouble()
         // The batch peak is floored at 0 and folded into the running maximum before the callback
         // runs.
         dbMaxValue = max(dbMaxValue, max.toFloat())
         val average = allDBValues.fold(0.0f) { average, dbValue ->
            average + dbValue / allDBValues.size
         }.toDouble()
         allDBValues.clear()
         // The batch is cleared and the clock advances even when the callback is skipped because
         // this buffer's level is not positive.
         if (scaledValueMax > 0) {
            volumeCallback?.callingVolumeBack(dbMaxValue, max.toFloat(), average.toFloat())
         }
         lastUpdateDate = dateNow
      }
   }

   /**
    * Clears only the running maximum; collected batch values are kept.
    */
   fun resetMaxdB() {
      dbMaxValue = 0f
   }

   private fun calculateWeighting(
      soundDBValue: Double,
      frequency: Double
   ): Double {
      val frequencyWeighting = when (frequencyWeightingType) {
         FrequencyWeightingType.linear -> return soundDBValue
         FrequencyWeightingType.dbA -> frequencyWeigtings.dbAOffet(frequency)
         FrequencyWeightingType.dbB -> frequencyWeigtings.dbBOffet(frequency)
         FrequencyWeightingType.dbC -> frequencyWeigtings.dbCOffet(frequency)
      }
      return soundDBValue + frequencyWeighting
   }
}

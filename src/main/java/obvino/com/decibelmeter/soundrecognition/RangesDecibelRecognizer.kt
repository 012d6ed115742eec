/*
 * Turns each buffer of 16-bit samples into a decibel peak and builds a short timeline of peaks for
 * a callback. Each send normalises samples, squares them, converts them with powerToDB, adds the
 * chosen weighting per sample index and keeps the highest result. Peaks collect in allDBValues
 * until TIMELINE_UPDATE_FREQUENCY milliseconds pass since lastUpdateDate. Their maximum is then
 * stored under the time elapsed since startDate, and the whole timeline goes to rangesCallback.
 */
package obvino.com.decibelmeter.soundrecognition

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RangesDecibelRecognizer {
   var rangesCallback: VolumeRecognizer.RangesCallback? = null

   private var currentPeakValue = 0f
   private var dbMaxValue = 0f
   private var allDBValues = arrayListOf<Float>()
   /**
    * Keys are milliseconds since startDate. mutableMapOf and toMutableMap keep insertion order, so
    * the callback receives values oldest first.
    */
   private var timeLineValues = mutableMapOf<Int, Float>()
   private var startDate = Date()
   private var lastUpdateDate = Date()
   private var peakValue = -90.3f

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

      // Sample index i gets the frequency RECORDER_SAMPLE_RATE / size * (i + 1); for example, a
      // rate of 44100 with 1024 samples steps by about 43 Hz. NaN and negative-infinity results
      // are skipped, so the peak starts at DB_OFFSET and never falls below it.
      val dbPeak = audioData.indices.fold(VolumeRecognizerConfig.DB_OFFSET) { peak, i ->
         val weighting =
            calculateWeighting(normalizedShorts[i], ((VolumeRecognizerConfig.RECORDER_SAMPLE_RATE / (audioData.size).toFloat()) * (i + 1)).toDouble()).toFloat()
         return@fold if (weighting.isNaN() || weighting == Float.NEGATIVE_INFINITY) peak else max(peak, weighting)
      }
      val dbsValue = (dbPeak - VolumeRecognizerConfig.DB_OFFSET)
      allDBValues.add(dbsValue.toFloat())
      // Drops the smallest key before adding a new one, so the timeline never holds more than 21
      // entries.
      if (timeLineValues.keys.size > 20) {
         timeLineValues.remove(listOf(*timeLineValues.keys.toTypedArray()).minOrNull()!!)
      }
      val dateNow = Date()
      val difference = dateNow.time - lastUpdateDate.time
      val isbiggerThan100Milliseconds = TimeUnit.MILLISECONDS.toMillis(difference) >= VolumeRecognizerConfig.TIMELINE_UPDATE_FREQUENCY
      if (isbiggerThan100Milliseconds) {
         // The fold starts at 0, so a batch of only negative peaks is reported as 0.
         val db = allDBValues.fold(0.0f) { dbValue, items ->
            return@fold if (items > dbValue) items else dbValue
         }.toDouble()
         val timeInMilliseconds = (dateNow.time - startDate.time).toInt()
         val tempTimeLineValues = timeLineValues.toMutableMap()
         tempTimeLineValues[timeInMilliseconds] = db.toFloat()
         rangesCallback?.callingRangesBack(ArrayList(tempTimeLineValues.values))
         lastUpdateDate = Date()
         timeLineValues = tempTimeLineValues
         allDBValues = arrayListOf()
      }
   }

   /**
    * Restarts elapsed time from zero; pending batch values and the update clock stay as they are.
    */
   fun resetMaxdB() {
      timeLineValues.clear()
      startDate = Date()
   }

   private fun calculateWeighting(
      soundDBValue: Double,
      frequency: Double
   ): Double {
      val frequencyWeighting = when (frequencyWeightingType) {
         // Linear weighting returns the raw value early; the other types add their curve offset
         // below.
         FrequencyWeightingType.linear -> return soundDBValue
         FrequencyWeightingType.dbA -> frequencyWeigtings.dbAOffet(frequency)
         FrequencyWeightingType.dbB -> frequencyWeigtings.dbBOffet(frequency)
         FrequencyWeightingType.dbC -> frequencyWeigtings.dbCOffet(frequency)
      }
      return soundDBValue + frequencyWeighting
   }
}

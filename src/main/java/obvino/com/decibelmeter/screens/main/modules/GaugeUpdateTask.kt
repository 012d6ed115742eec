/*
 * Runs on the UI thread to show one set of levels. It reads the saved weighting and calibration,
 * passes the weighting to the shared recognizer, then writes the calibrated current and average
 * levels and the uncalibrated peak into the activity's views.
 */
package obvino.com.decibelmeter.screens.main.modules

import android.widget.TextView
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType as FrequencyWeighting
import com.decibelmeter.db.sound.volume.meter.R
import obvino.com.decibelmeter.gauge.GaugeView

class GaugeUpdateTask(
    private val listener: GaugeFragment.GaugeFragmentListener,
    private val currentLevel: Float,
    private val peakLevel: Float,
    private val averageLevel: Float
) : Runnable {
    override fun run() {
        // A task that runs after the fragment has detached finds no activity and stops.
        val activity = listener.gaugeFragment.activity ?: return
        val fragment = listener.gaugeFragment
        val weightingType = fragment.settingsHelper.getFrequencyWeigtingsType(activity)
        // The saved integer indexes the enum values, so it must be a valid ordinal.
        val freqWeighting = FrequencyWeighting.values()[weightingType]

        val soundMeter = fragment.soundMeter
        // The weighting is passed to the recognizer and both of its models, so later samples use
        // the saved setting.
        soundMeter.setupFrequencyWeightingType(freqWeighting)

        // A level of 60 with a calibration of 3 shows 63.
        val gaugeValue = currentLevel + fragment.settingsHelper.getCalibrateValue(activity)

        activity.findViewById<GaugeView?>(R.id.gaugeView)?.setValue(gaugeValue)
        activity.findViewById<TextView?>(R.id.tvDbLevel)
            ?.text = String.format(fragment.getString(R.string.db_level), gaugeValue)
        activity.findViewById<TextView?>(R.id.tvPeakLevel)
            ?.text = String.format(fragment.getString(R.string.db_level), peakLevel)

        val avgLevel = averageLevel + fragment.settingsHelper.getCalibrateValue(activity)
        activity.findViewById<TextView?>(R.id.tvAvgLevel)?.text =
            String.format(fragment.getString(R.string.db_level), avgLevel)
    }
}

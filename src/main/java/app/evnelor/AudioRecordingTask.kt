/*
 * Runs one of three loops or calls, chosen by kind, with target cast to the type that kind needs;
 * a mismatched target fails with ClassCastException at the cast. Kind 0 reads audio buffers for a
 * GaugeViewModel while isRecording holds, and passes each buffer to its gauge and timeline meters
 * when they are non-null. Kind 1 drains the items that a d_2 hands out. Any other kind makes one
 * call into an h_2.
 */
package app.evnelor

import O6.a_2
import O6.c_2
import O6.d_2
import P3.h_2
import P5.o_2
import app.serial.CommonUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max

/**
 * This is the number of samples read per pass and also the number of bins that both meter loops
 * index. The decibel list must therefore hold at least this many values.
 */
private const val BUFFER_SIZE = 1024

internal class AudioRecordingTask(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as GaugeViewModel
                val sData = ShortArray(BUFFER_SIZE)

                // isRecording is read again before each pass, so clearing it ends the loop after
                // the current buffer.
                while (target.isRecording) {
                    target.audioRecord?.read(sData, 0, BUFFER_SIZE)
                    target.gaugeMeter?.let { mData ->
                        val normalizedData = sData.map { it / (Short.MAX_VALUE + 1.0) }
                        // Dividing by 32768 maps each 16-bit sample into [-1, 1), and squaring
                        // gives a value in [0, 1]. For example, 16384 becomes 0.5, which becomes
                        // 0.25.
                        val powerSpectrum: List<Double> = normalizedData.map { it * it }
                        val switrl = CommonUtils.toDecibels(powerSpectrum)
                        // Send real-time sound data capture result
                        val sampleRate = 22050
                        var maxLAeq = -90.3
                        for (i in 0 until BUFFER_SIZE) {
                            // Bin i gets frequency 22050 / 1024 × (i + 1): about 21.5 Hz for i = 0
                            // and 22050 Hz for i = 1023.
                            val freq = (sampleRate.toFloat() / BUFFER_SIZE * (i + 1)).toDouble()
                            var aeq = switrl[i]
                            // A leaves the level unchanged. B, C and D add the filter's value for
                            // this frequency.
                            when (mData.weighting) {
                                SelectedWeighting.A -> {
                                }

                                SelectedWeighting.B -> aeq += mData.weightingFilter.weightingB(freq)
                                SelectedWeighting.C -> aeq += mData.weightingFilter.weightingC(freq)
                                SelectedWeighting.D -> aeq += mData.weightingFilter.weightingD(freq)
                            }
                            // NaN and negative-infinity levels are skipped. If every level is
                            // skipped, the starting value of -90.3 remains the maximum.
                            if (!aeq.isNaN() && aeq != Double.NEGATIVE_INFINITY) {
                                maxLAeq = max(maxLAeq, aeq)
                            }
                        }
                        val min = mData.minLevel
                        // minAeq is the lower of the smallest level in the list and the meter's
                        // minLevel. An empty list counts as 0.0.
                        val maxFreq = switrl.minOrNull() ?: 0.0
                        val minAeq = minOf(maxFreq, min)
                        val midRange = o_2.c0(switrl) ?: 0.0
                        // Example: with minAeq -80, midRange -60 and maxLAeq -20, the result is
                        // ((-80 + 60) / -80) × (-20 + 80) = 0.25 × 60 = 15. Only results above 120
                        // are clamped.
                        var calibratedDb = ((minAeq - midRange) / minAeq) * (maxLAeq - minAeq)
                        if (calibratedDb > 120) calibratedDb = 120.0
                        mData.samples.add(calibratedDb.toFloat())
                        val dateNow = Date()
                        val difference = (dateNow.time - mData.lastUpdate.time)
                        // toMillis on a millisecond value returns it unchanged, so the 300
                        // threshold is in milliseconds.
                        val differenceInSeconds = TimeUnit.MILLISECONDS.toMillis(difference)
                        if (differenceInSeconds >= 300) {
                            // The peak starts at 0, so a window holding only negative samples
                            // reports 0. The average adds each sample divided by the sample count.
                            var maxValue = 0f
                            for (value in mData.samples) {
                                if (value > maxValue) maxValue = value
                            }
                            mData.maxLevel = max(mData.maxLevel, maxValue)
                            var currentUpdateResults = 0f
                            for (value in mData.samples) {
                                currentUpdateResults += value / mData.samples.size
                            }
                            mData.samples.clear()
                            // Samples are cleared and lastUpdate is reset whether or not the
                            // listener runs. The listener fires only when the latest reading is
                            // above 0.
                            if (calibratedDb > 0) {
                                mData.listener?.fragmentGaugeUpdateEvent(
                                    maxValue,
                                    mData.maxLevel,
                                    currentUpdateResults
                                )
                            }
                            mData.lastUpdate = dateNow
                        }
                    }
                    target.timelineMeter?.let { mData ->
                        val normalizedData = sData.map { it / (Short.MAX_VALUE + 1.0) }
                        val powerSpectrum = normalizedData.map { it * it }
                        val switrl = CommonUtils.toDecibels(powerSpectrum)
                        val sampleRate = 22050
                        // -74 is both the floor and the offset subtracted below, so each stored
                        // timeline sample is 0 or more; for example, a peak of -50 is stored as
                        // 24.
                        var maxLAeq = -74f
                        for (i in 0 until BUFFER_SIZE) {
                            val freq = (sampleRate.toFloat() / BUFFER_SIZE * (i + 1)).toDouble()
                            var aeq = switrl[i]
                            when (mData.weighting) {
                                SelectedWeighting.A -> {
                                }

                                SelectedWeighting.B -> aeq += mData.weightingFilter.weightingB(freq)
                                SelectedWeighting.C -> aeq += mData.weightingFilter.weightingC(freq)
                                SelectedWeighting.D -> aeq += mData.weightingFilter.weightingD(freq)
                            }
                            val level = aeq.toFloat()
                            if (!level.isNaN() && level != Float.NEGATIVE_INFINITY) {
                                maxLAeq = max(maxLAeq, level)
                            }
                        }
                        synchronized(mData.lock) {
                            mData.samples.add(maxLAeq - -74f)
                            // Once there are more than 20 keys, one key chosen from the key set
                            // through o_2.m0 and o_2.d0 is removed, provided that result is a
                            // non-null Int.
                            if (mData.entries.keys.size > 20) {
                                val keyToRemove = o_2.d0(o_2.m0(mData.entries.keys)) as Int?
                                if (keyToRemove != null) {
                                    mData.entries.remove(keyToRemove)
                                }
                            }
                            val dateNow = Date()
                            val difference = (dateNow.time - mData.lastUpdate.time)
                            val differenceInSeconds = TimeUnit.MILLISECONDS.toMillis(difference)
                            // Every 100 ms, the window's peak is filed under the milliseconds
                            // since startTime, truncated to Int.
                            if (differenceInSeconds >= 100) {
                                val timeDiff =
                                    (dateNow.time - mData.startTime.time).toInt()
                                var maxValue = 0f
                                for (value in mData.samples) {
                                    if (value > maxValue) maxValue = value
                                }
                                // The entries are copied, extended and assigned back. The listener
                                // receives a new ArrayList of the values, not the map itself.
                                val entries = mData.entries.toMutableMap()
                                entries[timeDiff] = maxValue
                                mData.listener?.invoke(entries.values.toCollection(ArrayList()))
                                mData.lastUpdate = Date()
                                mData.entries = entries
                                mData.samples = ArrayList()
                            }
                        }
                    }
                }
            }

            1 -> {
                target as d_2
                // Items are taken one at a time by calling target.c() inside the target's monitor,
                // and the loop stops when the call returns null.
                while (true) {
                    val task: a_2 = synchronized(target) { target.c() } ?: break
                    val call: c_2 = task.c!!
                    val logger: Logger = d_2.i
                    // startNanos is read only when FINE logging is on, because every timing log is
                    // guarded by logRun.
                    val logRun = logger.isLoggable(Level.FINE)
                    val startNanos: Long = if (logRun) {
                        call.a.a.nanoTime().also {
                            CommonUtils.logTask(task, call, "starting")
                        }
                    } else -1
                    var completedNormally = false
                    try {
                        d_2.a(target, task)
                        completedNormally = true
                    } finally {
                        // If d_2.a throws, this runnable is handed to target.a.execute before the
                        // exception propagates, so a fresh run can keep draining. The "finished"
                        // log below is then skipped.
                        if (!completedNormally) {
                            try {
                                target.a.execute(this)
                            } finally {
                                if (logRun) {
                                    CommonUtils.logTask(
                                        task, call, "failed a run in " +
                                            CommonUtils.formatDuration(call.a.a.nanoTime() - startNanos)
                                    )
                                }
                            }
                        }
                    }
                    if (logRun) {
                        CommonUtils.logTask(
                            task, call, "finished run in " + CommonUtils.formatDuration(call.a.a.nanoTime() - startNanos)
                        )
                    }
                }
            }

            else -> {
                target as h_2
                // Nothing happens when target.e is null. Otherwise, it and its expressionResolver
                // are passed to target.b.c along with target.h and "timer".
                target.e?.let { div -> target.b.c(div, div.expressionResolver, target.h, "timer", null) }
            }

        }
    }
}

package app.callback

import obvino.com.decibelmeter.screens.main.modules.GaugeFragment

/** Run once the microphone permission is granted: the gauge starts metering. */
class GaugeUpdateCallback(private val fragment: GaugeFragment) : Runnable {
    /**
     * Passes the fragment's current context, which is null once it is detached.
     */
    override fun run() = fragment.startRecording(fragment.context)
}

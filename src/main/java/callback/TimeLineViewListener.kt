package callback

import androidx.fragment.app.Fragment
import app.callback.IndexedRunnable
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer
import obvino.com.decibelmeter.timeline.TimeLineView

/**
 * Hands each timeline update from the recording thread to the view on the UI thread, as
 * IndexedRunnable of the given kind (0 sets up a TimeLineView).
 */
class TimeLineViewListener(
    private val kind: Int,
    val fragment: Fragment,
    private val view: TimeLineView?
) : VolumeRecognizer.RangesCallback {
    /**
     * Called off the UI thread, so the view is reached only through runOnUiThread.
     */
    override fun callingRangesBack(ranges: ArrayList<Float>) {
        // Dropped when the fragment has no activity.
        fragment.activity?.runOnUiThread(IndexedRunnable(kind, view, ranges))
    }
}

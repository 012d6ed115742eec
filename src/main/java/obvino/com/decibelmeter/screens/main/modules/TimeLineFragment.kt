package obvino.com.decibelmeter.screens.main.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callback.TimeLineViewListener
import com.decibelmeter.db.sound.volume.meter.R
import obvino.com.decibelmeter.soundrecognition.RangesDecibelRecognizer
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer
import obvino.com.decibelmeter.timeline.TimeLineView

class TimeLineFragment : Fragment() {
    /**
     * The timeline model lives on the shared singleton, so every fragment instance shares one
     * model and its samples. A new model takes the current weighting.
     */
    val timeLineModel: RangesDecibelRecognizer = VolumeRecognizer.getInstance().rangesDecibelRecognizer

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The timeline view is taken as the first child of the inflated root; if the layout
        // differs, the listener gets null.
        timeLineModel.rangesCallback = TimeLineViewListener(
            0,
            this,
            ((view as? ViewGroup)?.getChildAt(0) as? TimeLineView)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared model outlives this view; its listener is set again with the next view.
        if ((timeLineModel.rangesCallback as? TimeLineViewListener)?.fragment === this) timeLineModel.rangesCallback = null
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View =
        layoutInflater.inflate(R.layout.fragment_timeline, viewGroup, false)
}

/*
 * Shows the frequency weighting setting as four radio buttons and a matching image. When the view
 * is created it attaches the option click listeners, marks the saved weighting and copies it into
 * weightingType. While the view is resumed it also collects a Boolean flow from PremiumHelper
 * through WeightingSaveCollector, which saves weightingType on true and redraws the selection. The
 * options menu holds one premium item that opens the premium offer, and onResume may clear the
 * icons drawn on the three weighted buttons.
 */
package obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings

import norvolio.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.decibelmeter.db.sound.volume.meter.R
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.c_2
import listeners.DbAOptionClickListener
import listeners.DbBOptionClickListener
import listeners.LinearOptionClickListener
import obvino.com.decibelmeter.Settings
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType as FrequencyWeighting
import util.PremiumLauncher

class FrequencyWeightingsFragment : Fragment() {
    val settingsHelper = Settings()
    /**
     * Holds the weighting that the collector saves. It starts as linear and is replaced by the
     * saved setting once the view is created.
     */
    var weightingType = FrequencyWeighting.linear.value

    fun updateSelection(view: View) {
        val savedWeighting = settingsHelper.getFrequencyWeigtingsType(activity)
        val radioLinear = view.findViewById<RadioButton>(R.id.radio_linear)
        val radioA = view.findViewById<RadioButton>(R.id.radio_dba)
        val radioB = view.findViewById<RadioButton>(R.id.radio_dbb)
        val radioC = view.findViewById<RadioButton>(R.id.radio_dbc)
        val weightingIcon = view.findViewById<ImageView>(R.id.weightingIcon)

        // Each branch checks one button and sets its image. A saved value that matches none of the
        // four leaves every button and the image as they are.
        when {
            savedWeighting == FrequencyWeighting.linear.value -> {
                radioLinear.isChecked = true
                weightingIcon.setImageResource(R.drawable.img_linear_screen)
            }

            savedWeighting == FrequencyWeighting.dbA.value -> {
                radioA.isChecked = true
                weightingIcon.setImageResource(R.drawable.img_dba_screen)
            }

            savedWeighting == FrequencyWeighting.dbB.value -> {
                radioB.isChecked = true
                weightingIcon.setImageResource(R.drawable.img_dbb_screen)
            }

            savedWeighting == FrequencyWeighting.dbC.value -> {
                radioC.isChecked = true
                weightingIcon.setImageResource(R.drawable.img_dbc_screen)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_premium, menu)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Set before the view exists so that the menu callbacks run for this fragment.
        setHasOptionsMenu(true)
        return layoutInflater.inflate(R.layout.fragment_frequency_weighting, viewGroup, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item is reported as handled, and other items never reach the base class.
        if (item.itemId != R.id.premiumMenuItem) return true
        // Without a context nothing opens, but the item still counts as handled.
        context?.let { ctx ->
            PremiumLauncher.showPremiumOffer(ctx)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The drawables on the A, B and C buttons are cleared only when c_2.c() returns true; the
        // linear button is not touched.
        if (c_2.c()) {
            requireActivity().apply {
                findViewById<RadioButton>(R.id.radio_dba)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<RadioButton>(R.id.radio_dbb)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<RadioButton>(R.id.radio_dbc)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RadioButton>(R.id.radio_linear)
            .setOnClickListener(LinearOptionClickListener(this, 2))
        view.findViewById<RadioButton>(R.id.radio_dba)
            .setOnClickListener(DbAOptionClickListener(this, 1))
        view.findViewById<RadioButton>(R.id.radio_dbb)
            .setOnClickListener(DbBOptionClickListener(this, 2))
        view.findViewById<RadioButton>(R.id.radio_dbc)
            .setOnClickListener(ActionClickListener(this, 1))
        // The buttons are marked from settings before weightingType is read from the same
        // settings, so both start from one saved value.
        updateSelection(view)
        weightingType = settingsHelper.getFrequencyWeigtingsType(requireContext())
        viewLifecycleOwner.apply {
            this.lifecycleScope.launchWhenCreated {
                // Collection restarts each time the view resumes and is cancelled when it pauses,
                // so the collector may save and redraw again after every resume.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    PremiumHelper.getInstance().r.g_3.let { statusFlow ->
                        statusFlow.collect(WeightingSaveCollector(this@FrequencyWeightingsFragment, view))
                    }
                }
            }
        }
    }
}

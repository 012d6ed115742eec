package options

import android.view.View
import norvolio.ActionClickListener
import obvino.com.decibelmeter.screens.main.MainGaugeFragment

/** The main screen's linear option, which does what the linear button does. */
class LinearOptionClickListener(fragment: MainGaugeFragment) :
    View.OnClickListener by ActionClickListener(fragment, 0)

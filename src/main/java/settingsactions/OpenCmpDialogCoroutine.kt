package settingsactions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import helper.CmpDialogTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Needs an AppCompatActivity as its context, since the cast below throws ClassCastException for
 * any other context.
 */
class OpenCmpDialogCoroutine(private val context: Context) {
    fun run() {
        val premiumHelper = PremiumHelper.getInstance()
        val activity = context as AppCompatActivity
        // The CMP dialog task runs as its own coroutine on the main dispatcher
        CoroutineScope(Dispatchers.Main).launch(
            block = CmpDialogTask(premiumHelper, activity, null)
        )
    }
}

package helper

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope

/** Shows the premium helper's consent (CMP) dialog, as a coroutine block. */
class CmpDialogTask(
    private val premiumHelper: PremiumHelper,
    private val activity: AppCompatActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused; the dialog is shown against the given activity.
     */
    override suspend fun invoke(scope: CoroutineScope) = premiumHelper.showConsentDialog(activity)
}

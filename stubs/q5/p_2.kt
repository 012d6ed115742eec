// Stand-in for the premium helper SDK's happy-moment job: after its delay the SDK would show an
// offer or an ad; this build shows nothing.
package q5

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class p_2(
    private val delayMillis: Long,
    private val premiumHelper: PremiumHelper,
    private val activity: AppCompatActivity,
    private val requestCode: Int,
    private val onDone: Any?,
    private val completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
    }
}

// Stand-in for the premium helper SDK's happy-moment job: after its delay the SDK would show an
// offer or an ad; this build shows nothing.
package q5

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class p_2(
    private val delayMillis: Long,
    @Suppress("UNUSED_PARAMETER") premiumHelper: PremiumHelper,
    @Suppress("UNUSED_PARAMETER") activity: AppCompatActivity,
    @Suppress("UNUSED_PARAMETER") requestCode: Int,
    @Suppress("UNUSED_PARAMETER") onDone: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
    }
}

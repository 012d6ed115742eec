/*
 * Starts PhSecretSettingsActivity from the given activity only when SecretSettingsAccess reports
 * it available; otherwise run returns without doing anything.
 */
package settingsactions

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import secretsettings.SecretSettingsAccess

class OpenSecretSettingsCoroutine(private val activity: AppCompatActivity) {
    suspend fun run() {
        if (SecretSettingsAccess.isAvailable(activity)) {
            activity.startActivity(Intent(activity, PhSecretSettingsActivity::class.java))
        }
    }
}

package secretsettings

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Reads the installed app's debuggable flag at run time, on each call.
 */
object SecretSettingsAccess {
    /** The secret settings are open in debuggable builds only. */
    fun isAvailable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

// Stand-in for the closed permission-request helper: it really asks Android for the permissions
// (through the activity result API) and reports the answer through its four callbacks.
package com.zipoapps.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/** Called when every permission is granted. */
class b_2(val f: () -> Unit)

/** Called with the answers when at least one permission is refused. */
class a_2(val f: (Map<String, Boolean>) -> Unit)

/** Called for each granted permission. */
class d_2(val f: (String) -> Unit)

/** Called for each refused permission. */
class c_2(val f: (String) -> Unit)

class MultiplePermissionsRequester(
    private val activity: AppCompatActivity,
    private val permissions: Array<String>
) {
    var f: b_2? = null
    var g: a_2? = null
    var h: d_2? = null
    var i: c_2? = null

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { answers ->
        answers.forEach { (permission, granted) ->
            if (granted) h?.f?.invoke(permission) else i?.f?.invoke(permission)
        }
        if (answers.isNotEmpty() && answers.values.all { it }) f?.f?.invoke() else g?.f?.invoke(answers)
    }

    /** Whether every permission is already held. */
    fun j(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the permissions. */
    fun i() = launcher.launch(permissions)
}

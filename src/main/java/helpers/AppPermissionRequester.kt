/*
 * Turns the permission requester's outcome into a single yes or no for whichever ResultListener is
 * set at the time. Success reports true, failure reports false, and single grants or denials are
 * only logged.
 */
package helpers

import com.zipoapps.permissions.MultiplePermissionsRequester
import timber.log.Timber

/** Carries the answers of [permissionsRequester] to the latest [resultListener]. */
class AppPermissionRequester {
    lateinit var permissionsRequester: MultiplePermissionsRequester
    /**
     * When this is null, results are dropped. Setting a new listener replaces the old one.
     */
    var resultListener: ResultListener? = null

    fun onRequestPermissionsSuccess() {
        resultListener?.onPermissionResult(true)
    }

    fun onRequestPermissionsFailed(answers: Map<String, Boolean>) {
        resultListener?.onPermissionResult(false)
    }

    fun onPermissionGranted(permission: String) {
        Timber.d("Permission granted: %s", permission)
    }

    fun onPermissionDenied(permission: String) {
        Timber.d("Permission denied: %s", permission)
    }

    fun interface ResultListener {
        fun onPermissionResult(granted: Boolean)
    }
}

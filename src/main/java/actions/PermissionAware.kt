package actions

/** A screen host that can ask the user for the permissions its screens need. */
interface PermissionAware {
    /**
     * StartupTask calls this on the UI thread; hosts that don't implement it are skipped.
     */
    fun requestPermissions(request: PermissionRequest)
}

package actions

/** A request for the permissions that the host's requester holds. */
class PermissionRequest

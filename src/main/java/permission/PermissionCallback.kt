/*
 * Implemented by the callers of a request for several permissions, which get the whole outcome in
 * one call.
 */
package permission

/** Told the outcome of a request for several runtime permissions: which were granted and which denied. */
interface PermissionCallback {
    fun onPermissionsResult(allGranted: Boolean, granted: ArrayList<String>, denied: ArrayList<String>)
}

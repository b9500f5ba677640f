/*
 * Immutable value holder; @JvmField exposes each property to Java as a public final field instead
 * of a getter. buildVersion and displayVersion must not be null, while the other strings may be.
 * Installation supplies its ids on request.
 */
package crash

/**
 * The app and device details that a crash-report settings request carries (app id, device and OS
 * versions, the installation's id, the build and display versions, the source and the instance).
 */
class CrashAppInfo(
    @JvmField val appId: String?,
    @JvmField val deviceModel: String?,
    @JvmField val osBuildVersion: String?,
    @JvmField val osDisplayVersion: String?,
    @JvmField val installation: Installation,
    @JvmField val buildVersion: String,
    @JvmField val displayVersion: String,
    @JvmField val source: Int,
    @JvmField val instance: String?
) {
    /** Gives the ids of this installation. */
    interface Installation {
        fun getInstallIds(): InstallIds
    }

    /** The ids of an installation. */
    class InstallIds(@JvmField val installationId: String?)
}

package versioning

/**
 * Which value a library version is read from (see CallbackDispatcher kind 21): 19 the target SDK,
 * 20 the minimum SDK, 21 the device's form factor, any other the installer.
 */
class VersionExtractor(@JvmField val kind: Int)

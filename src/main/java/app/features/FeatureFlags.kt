package app.features

/**
 * What the crash reporter collects.
 */
class FeatureFlags(
    @JvmField val collectReports: Boolean,
    @JvmField val collectAnrs: Boolean,
    @JvmField val collectBuildIds: Boolean
)

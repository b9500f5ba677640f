package app.settings

import app.features.FeatureFlags
import app.imagecache.CustomEventLimits

/**
 * The crash reporter's settings as the settings JSON gives them, valid until [expiresAtMillis].
 */
class AppSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val sessionData: CustomEventLimits,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int
)

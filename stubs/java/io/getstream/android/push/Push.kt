// Stand-in for the chat SDK's push support (the SDK is not served here). Push delivery is an
// outside service: a generator here only names its provider, and makes no device of its own.
package io.getstream.android.push

import android.content.Context
import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger

enum class PushProvider(val key: String) { FIREBASE("firebase"), HUAWEI("huawei"), XIAOMI("xiaomi"), UNKNOWN("unknown") }

data class PushDevice(val token: String, val pushProvider: PushProvider, val providerName: String?)

interface PushDeviceGenerator {
    fun isValidForThisDevice(): Boolean
    fun asyncGenerateDevice(onPushDeviceGenerated: (PushDevice) -> Unit)
}

/** Firebase's generator: the app registers its own token (ChatUtils adds the device itself). */
class FirebasePushDeviceGenerator(val context: Context) : PushDeviceGenerator {
    /** The log of the token requests. */
    val logger: TaggedLogger = StreamLog.getLogger("Chat:Notifications")
    /** The provider name that the devices made here carry (none: the default one). */
    val providerName: String? = null
    /**
     * Always true here; Stream's Firebase generator checks that Google Play services are
     * available.
     */
    override fun isValidForThisDevice() = true
    override fun asyncGenerateDevice(onPushDeviceGenerated: (PushDevice) -> Unit) {}
}

// Stand-in for the chat SDK's push support (the SDK is not served here). Push delivery is an
// outside service: a generator here only names its provider, and makes no device of its own.
package io.getstream.android.push

import android.content.Context

enum class PushProvider(val key: String) { FIREBASE("firebase"), HUAWEI("huawei"), XIAOMI("xiaomi"), UNKNOWN("unknown") }

data class PushDevice(val token: String, val pushProvider: PushProvider, val providerName: String?)

interface PushDeviceGenerator {
    fun isValidForThisDevice(): Boolean
    fun asyncGenerateDevice(onPushDeviceGenerated: (PushDevice) -> Unit)
}

/** Firebase's generator: the app registers its own token (ChatUtils adds the device itself). */
class FirebasePushDeviceGenerator(val context: Context) : PushDeviceGenerator {
    override fun isValidForThisDevice() = true
    override fun asyncGenerateDevice(onPushDeviceGenerated: (PushDevice) -> Unit) {}
}

// Stand-in for the chat SDK's state plugin (the SDK is not served here), under the short name the
// first commit's typing holder names it by: one user's typing in a channel, with the job that ends
// it when the user stops.
package io.getstream.chat.android.state.plugin.logic.channel.internal

import kotlinx.coroutines.Job
import typing.TypingStartInfo

class d_2(@JvmField val b: TypingStartInfo, @JvmField val e: Job?)

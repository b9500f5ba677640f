// Stand-in for the chat SDK client (the SDK is not served here): what a new channel is made of.
package io.getstream.chat.android.client.query

import io.getstream.chat.android.models.MemberData

data class CreateChannelParams(
    val members: List<MemberData>,
    val extraData: Map<String, Any>,
)

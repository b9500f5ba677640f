// Stand-in for the chat SDK's typing record (the SDK is not served here): a user who started typing
// in a channel, and when.
package typing

import io.getstream.chat.android.models.User

data class TypingStartInfo(val user: User, val startedAt: Long)

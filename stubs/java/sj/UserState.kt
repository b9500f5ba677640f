// Stand-in for the chat SDK's user state (the SDK is not served here): whether a user is set on the
// client, and the event that sets or updates it.
package sj

import io.getstream.chat.android.models.User

sealed class UserState {
    object NotSet : UserState()

    data class UserSet(val user: User) : UserState()
}

/** The connected user was set or changed. */
data class UserUpdated(val user: User)

// Stand-in for the chat SDK client's error helpers (the SDK is not served here): whether a failed
// request is worth sending again.
package io.getstream.chat.android.client.extensions.internal

import io.getstream.result.Error

/** The server refused the request itself (a 4xx answer other than too many requests); sending it again fails again. */
fun Error.isPermanent(): Boolean =
    this is Error.NetworkError && statusCode in 400..499 && statusCode != 429

// Stand-in for the chat SDK's channel config repository (the SDK is not served here): the
// in-memory client keeps the configs itself, so this only takes the database it stands over.
package io.getstream.chat.android.offline.repository.domain.channelconfig.internal

import io.getstream.chat.android.offline.repository.database.internal.ChatDatabase

class b_2(val database: ChatDatabase, val kind: Int, val cacheOnly: Boolean)

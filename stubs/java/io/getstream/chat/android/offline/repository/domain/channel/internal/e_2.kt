// Stand-in for the chat SDK's channel repository (the SDK is not served here): the in-memory
// client keeps the channels itself, so this only takes the database it stands over.
package io.getstream.chat.android.offline.repository.domain.channel.internal

import io.getstream.chat.android.offline.repository.database.internal.ChatDatabase

class e_2(val database: ChatDatabase, val cacheSize: Int)

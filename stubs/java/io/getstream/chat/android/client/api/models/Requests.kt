// Stand-in for the chat SDK client's query requests (the SDK is not served here).
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter

/** A page of channels: those matching [filter], sorted, from [offset], at most [limit]. */
data class QueryChannelsRequest @JvmOverloads constructor(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int = 30,
    val querySort: QuerySorter<Channel> = QuerySortByField.descByName("last_message_at"),
    val messageLimit: Int = 0,
    val memberLimit: Int = 1,
)

data class QueryUsersRequest @JvmOverloads constructor(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int = 30,
    val querySort: QuerySorter<User> = QuerySortByField(),
    val presence: Boolean = false,
)

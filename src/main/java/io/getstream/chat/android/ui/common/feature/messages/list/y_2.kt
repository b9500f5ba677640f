package io.getstream.chat.android.ui.common.feature.messages.list

import kotlinx.coroutines.flow.MutableStateFlow
import state.MessageListState

/** A message list's controller state: [x] holds the list's current state. */
class y_2 {
    @JvmField
    val x = MutableStateFlow<Any?>(MessageListState())
}

// Plain stand-in for the chat UI library's common part (not served with its client).
package io.getstream.chat.android.ui.common.state.messages.list

enum class DeletedMessageVisibility { ALWAYS_VISIBLE, VISIBLE_FOR_CURRENT_USER, ALWAYS_HIDDEN }

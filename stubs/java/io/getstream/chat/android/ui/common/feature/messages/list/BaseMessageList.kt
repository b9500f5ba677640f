// Stand-in for the chat SDK's UI components (not served here): the base of its message lists.
package io.getstream.chat.android.ui.common.feature.messages.list

abstract class BaseMessageList

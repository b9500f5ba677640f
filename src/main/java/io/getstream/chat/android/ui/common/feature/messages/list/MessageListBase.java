/*
 * Abstract subclass of BaseMessageList that declares no members, so everything it has is inherited
 * unchanged.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

public abstract class MessageListBase extends BaseMessageList {
}

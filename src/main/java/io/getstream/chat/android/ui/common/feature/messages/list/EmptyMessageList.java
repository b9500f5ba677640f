/*
 * Declares an empty final class with no state or behaviour of its own.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

public final class EmptyMessageList {
}

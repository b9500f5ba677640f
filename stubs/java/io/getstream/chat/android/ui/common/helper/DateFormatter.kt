// Plain stand-in for the chat UI library's common part (not served with its client): how the
// message list formats dates; the app gives its own.
package io.getstream.chat.android.ui.common.helper

import java.util.Date

interface DateFormatter {
    fun formatRelativeDate(date: Date): String
    fun formatDate(date: Date?): String
    fun formatTime(date: Date?): String
    fun formatRelativeTime(date: Date?): String
}

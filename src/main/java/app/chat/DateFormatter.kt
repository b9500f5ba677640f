/*
 * Sends every date and time format that the chat UI asks for through ChatUtils.formatTime, so
 * relative and absolute values render alike.
 */
package app.chat

import java.util.Date

class DateFormatter : io.getstream.chat.android.ui.common.helper.DateFormatter {
    override fun formatRelativeDate(date: Date): String = ChatUtils.formatTime(date)
    override fun formatDate(date: Date?): String = ChatUtils.formatTime(date)
    override fun formatTime(date: Date?): String = ChatUtils.formatTime(date)
    override fun formatRelativeTime(date: Date?): String = ChatUtils.formatTime(date)
}

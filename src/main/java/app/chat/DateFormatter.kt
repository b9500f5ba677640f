package app.chat

import java.util.Date

/**
 * Every date shown by the list goes through the same chat time format, whether or not the date may
 * be null.
 */
class DateFormatter : pm.a_2 {
    override fun a(date: Date): String = ChatUtils.formatTime(date)
    override fun b(date: Date?): String = ChatUtils.formatTime(date)
    override fun c(date: Date?): String = ChatUtils.formatTime(date)
    override fun d(date: Date?): String = ChatUtils.formatTime(date)
}

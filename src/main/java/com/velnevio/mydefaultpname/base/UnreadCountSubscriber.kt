/*
 * Dispatches on kind: for kind 0 the count, which must be a Number or the cast fails, goes to
 * setCountText as an int; other kinds do nothing.
 */
package com.velnevio.mydefaultpname.base

import android.widget.TextView

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives an unread count loaded off the main thread and shows it on a menu badge; kind 0 is the
 * notification badge of a conference screen.
 */
class UnreadCountSubscriber(
    private val kind: Int,
    private val activity: BaseConferenceActivity,
    private val badge: TextView?
) : Consumer<Any> {
    override fun accept(count: Any) {
        when (kind) {
            0 -> activity.setCountText(badge, (count as Number).toInt())
        }
    }
}

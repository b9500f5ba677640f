/*
 * Wraps the stored row in a Presentation once, at construction. Every getter and the bookmark
 * calls read or change that same object, so a toggle shows up in isBookmarked right away.
 */
package com.velnevio.mydefaultpname.presentations

import app.content.ContentItem
import com.velnevio.mydefaultpname.conference.Conference
import util.StringUtils

/**
 * A presentation as a search result row: its number before the title, its authors, and its day,
 * time and room; the star is the presentation's favorite.
 */
class PresentationRowItem(data: PresentationData, conference: Conference?, flags: Int) : ContentItem(flags, conference) {

    @JvmField
    val presentation: Presentation = Presentation(data, conference)

    override fun getTitle(): String? = presentation.title

    override fun getPreTitle(): CharSequence? = presentation.number

    override fun getSubhead(): String? = presentation.authorsDisplay

    /** The day, then the time (start - end, or the length where the event shows lengths), then the room. */
    override fun getSecondSubhead(): String? {
        // For example, a start of 9:00 with an empty end gives "9:00". With the date "Mon" and the
        // room "Hall A" the result is "Mon | 9:00 | Hall A", and empty parts leave no extra
        // separator.
        val time = if (presentation.timeDisplay()) presentation.timeLength
        else listOf(presentation.startTime, presentation.endTime).filter { StringUtils.isNotEmpty(it) }.joinToString(" - ")
        val parts = listOf(presentation.displayDate, time, presentation.room).filter { StringUtils.isNotEmpty(it) }
        return parts.joinToString(" | ")
    }

    /**
     * No thumbnail URL is returned unless the presentation's image exists.
     */
    override fun getThumbnailUrl(): String? = if (presentation.bmpExists()) presentation.thumbnailURL else null

    override fun isBookmarkable(): Boolean = true

    override fun isBookmarked(): Boolean = presentation.isBookmarked

    override fun toggleBookmark() = presentation.toggleBookmark()
}

/*
 * Maps one AppUser onto the search result row: the title and two subheads, the thumbnail and the
 * bookmark state come straight from the user.
 */
package com.velnevio.mydefaultpname.appusers

import app.content.ContentItem
import com.velnevio.mydefaultpname.conference.Conference
import util.StringUtils

/** An app user as a search result row: name, position, organization and photo. */
class AppUserRowItem(@JvmField val appUser: AppUser, conference: Conference?, flags: Int) : ContentItem(flags, conference) {

    /**
     * Only non-empty name parts are joined. A null first name and last name Lee give Lee, and two
     * empty names give an empty title.
     */
    override fun getTitle(): String? = listOf(appUser.firstName, appUser.lastName).filter { StringUtils.isNotEmpty(it) }.joinToString(" ")

    override fun getSubhead(): String? = appUser.position

    override fun getSecondSubhead(): String? = appUser.organization

    override fun getThumbnailUrl(): String? = appUser.photo

    /**
     * Bookmarked is stored as text, so StringUtils.isTrue decides how it reads as a flag.
     */
    override fun isBookmarked(): Boolean = StringUtils.isTrue(appUser.bookmarked)
}

/*
 * The base row model that list and search adapters read, with defaults that show nothing extra.
 * Subclasses override the getters, and the has* checks follow whatever the overridden getters
 * return.
 */
package app.content;

import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * One row of a search or list screen over any kind of content (sessions, posters, people,
 * documents, players, photos, ...). The adapters read a row only through these methods; each kind
 * overrides what it shows. A text shows when it is not empty, a flag is off and a toggle does
 * nothing unless the kind says otherwise. flags carries the screen's display options (which bits a
 * kind reads is up to the kind). As a factory (createItem) an instance turns a stored record into
 * its row.
 */
public abstract class ContentItem {
    /**
     * Bit set of display options, fixed at construction.
     */
    public final int flags;
    public final Conference conference;

    public ContentItem(int flags, Conference conference) {
        this.flags = flags;
        this.conference = conference;
    }

    /**
     * A row without a conference, whose conference field stays null.
     */
    public ContentItem(int flags) {
        this(flags, null);
    }

    /**
     * True when any bit of flag is set: with flags 6, hasFlag(2) and hasFlag(5) are true and
     * hasFlag(1) is false.
     */
    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** The row for a stored record, when this instance serves as a row factory. */
    public ContentItem createItem(Object record) {
        // The base instance makes no rows.
        return null;
    }

    public String getTitle() {
        return null;
    }

    /** A short text before the title, such as a poster number. */
    public CharSequence getPreTitle() {
        return null;
    }

    public boolean hasPreTitle() {
        // Overriding the getter is enough, since this check follows it through isNotEmpty.
        return isNotEmpty(getPreTitle());
    }

    public String getSubhead() {
        return null;
    }

    public boolean hasSubhead() {
        return isNotEmpty(getSubhead());
    }

    public String getSecondSubhead() {
        return null;
    }

    public boolean hasSecondSubhead() {
        return isNotEmpty(getSecondSubhead());
    }

    public String getSecondaryText() {
        return null;
    }

    public String getTertiaryText() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    public String getExtraText() {
        return null;
    }

    /**
     * Unlike the other texts, this does not follow getExtraText, so extra text counts only when a
     * kind overrides this too.
     */
    public boolean hasExtra() {
        return false;
    }

    public String getTimestamp() {
        return null;
    }

    public boolean hasTimestamp() {
        return isNotEmpty(getTimestamp());
    }

    public String getFileSize() {
        return null;
    }

    public boolean hasFileSize() {
        return isNotEmpty(getFileSize());
    }

    public String getFilename() {
        return null;
    }

    /** The letter or label of the section that the row is listed under. */
    public String getIndexLetter() {
        return null;
    }

    public String getThumbnailUrl() {
        return null;
    }

    public boolean hasThumbnail() {
        return isNotEmpty(getThumbnailUrl());
    }

    /**
     * GONE rather than INVISIBLE, so a row without a thumbnail takes no space for it.
     */
    public int getThumbnailVisibility() {
        return hasThumbnail() ? View.VISIBLE : View.GONE;
    }

    /**
     * Badges are off by default, whether or not the badge URLs are set.
     */
    public boolean showsBadges() {
        return false;
    }

    public String getBadgeUrl1() {
        return null;
    }

    public String getBadgeUrl2() {
        return null;
    }

    public boolean hasAudio() {
        return false;
    }

    /**
     * Rows are not bookmarkable by default, and both toggles do nothing. A kind that overrides the
     * state also has to override its toggle to change it.
     */
    public boolean isBookmarkable() {
        return false;
    }

    public boolean isBookmarked() {
        return false;
    }

    public void toggleBookmark() {
    }

    public boolean hasVisited() {
        return false;
    }

    public boolean isVisited() {
        return false;
    }

    public void toggleVisited() {
    }

    /** A ranked row (leaderboard): its place, points and the place as shown. */
    public boolean hasPosition() {
        return false;
    }

    public String getPoints() {
        return null;
    }

    /**
     * Plain number text by default: 3 gives "3".
     */
    public String formatPosition(int position) {
        return String.valueOf(position);
    }

    public String getPronouns() {
        return null;
    }

    /** Tells the kinds of rows apart where one adapter shows several. */
    public int getItemType() {
        // All rows share type 0 unless a kind returns its own.
        return 0;
    }

    /**
     * Every row is clickable unless a kind says otherwise.
     */
    public boolean isClickable() {
        return true;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isFeatured() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    /**
     * Sharing and deleting stay off unless a kind enables them.
     */
    public boolean canShare() {
        return false;
    }

    public boolean canDelete() {
        return false;
    }

    /**
     * Null and "" are empty; a text of only spaces counts as not empty and shows.
     */
    private static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}

/*
 * Holds the child views looked up for one result row, in public, mutable fields.
 */
package io.getstream.chat.android.offline.repository.domain.channel.internal;

/**
 * The views of one search result row, looked up once when the row is inflated and kept in its
 * app.search.RowViewHolder so that a reused row is bound without new lookups.
 */
public final class RowViews {
	/**
	 * Every field is typed Object, so it must be cast to its view type before any view call.
	 */
	public Object icon;
	public Object prefixText;
	public Object title;
	public Object bookmark;
	public Object visited;
	public Object subhead;
	public Object timestamp;
	public Object filesize;
	public Object continuable;
	public Object extra;
	public Object badgeHolder;
	public Object badge1;
	public Object badge2;
}

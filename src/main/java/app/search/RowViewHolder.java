package app.search;

import io.getstream.chat.android.offline.repository.domain.channel.internal.RowViews;

/**
 * Only here to get position for the view holder.
 *
 */
public final class RowViewHolder {
	/**
	 * Views of one row, cached so a reused row skips the lookups.
	 */
	public RowViews views;
	/**
	 * Group index the row was inflated for, checked before reuse.
	 */
	public int position;
}

/*
 * Adapts an AppInfo to the ContentItem row contract, reading title, subhead and thumbnail from
 * info on every call; info is assigned after construction and must be set before any getter runs.
 */
package appinfo;

import com.velnevio.mydefaultpname.apps.AppInfo;

import app.content.ContentItem;

/**
 * The row of one event (app) in the event lists: its name, its date and its album cover.
 */
public final class AppInfoItem extends ContentItem {
	public AppInfo info;

	public AppInfoItem(int flags) {
		super(flags);
	}

	@Override
	public String getTitle() {
		return info.getEventName();
	}

	@Override
	public String getSubhead() {
		return info.eventDate;
	}

	@Override
	public String getThumbnailUrl() {
		return info.getEventAlbumCover();
	}
}

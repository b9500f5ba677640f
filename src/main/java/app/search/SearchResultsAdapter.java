/*
 * Backs an expandable list of search results. The groups are LabelStyle sections, and children
 * maps each section to its list of raw data objects. getChildView picks a row layout from the
 * section's paddingX and reuses a recycled row only when its holder records the same group. It
 * then wraps the child in a row item chosen by the section's paddingY and hands it to bindRow,
 * which fills the cached views. getGroupView shows each section's text with its child count, and
 * the bookmark and visited listeners reach back through imageLoader to swap row icons.
 */
package app.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRowItem;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRowItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import booths.BoothItem;
import app.image.ImageLoader;
import io.getstream.chat.android.offline.repository.domain.channel.internal.RowViews;
import app.items.ListItem;
import app.delegate.SwitchingDelegate;
import app.imagecache.DisplayOptions;
import app.content.ContentItem;
import view.LabelStyle;
import app.presenters.PresenterSelection;
import util.TextViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchResultsAdapter extends BaseExpandableListAdapter {
	public SearchContentActivity activity;
	/**
	 * Section headers as LabelStyle objects in display order; a section's index is its group
	 * position.
	 */
	public ArrayList groups;
	/**
	 * Maps each group object to its List of child data objects; a group with no entry counts as
	 * having zero children.
	 */
	public HashMap children;
	/**
	 * Shared with BookmarkClickListener and VisitedClickListener, which swap row icons through it.
	 */
	public ImageLoader imageLoader;

	/** 
	 * The default image options.
	 */
	public DisplayOptions imageOptions;

	/**
	 * Passed into every row item that getChildView builds.
	 */
	public Conference conference;

	/**
	 * Fills a row's views from a ContentItem. The bookmark and visited icons show the current
	 * state, and each gets a listener that flips both the icon and the state on tap. An item that
	 * shows badges hides the row icon, places the title left of the badge holder and clears both
	 * badges. Any other item gets its thumbnail, timestamp, file size, subhead and extra set
	 * according to its has methods.
	 */
	@SuppressWarnings("unchecked")
	public final void bindRow(ContentItem item, RowViews views) {
		ImageLoader imageLoader = this.imageLoader;

		// The views come from the RowViews cache filled in getChildView; one can be null when the
		// inflated layout lacks that id, which is why some are null-checked below.
		ImageView rowIcon = (ImageView) views.icon;
		TextView prefixTV = (TextView) views.prefixText;
		TextView title = (TextView) views.title;
		ImageView bookmark = (ImageView) views.bookmark;
		ImageView visited = (ImageView) views.visited;
		TextView subhead = (TextView) views.subhead;
		TextView timestamp = (TextView) views.timestamp;
		TextView filesize = (TextView) views.filesize;
		TextView continuableTV = (TextView) views.continuable;
		TextView extraTV = (TextView) views.extra;
		RelativeLayout badgeHolder = (RelativeLayout) views.badgeHolder;
		ImageView badge1 = (ImageView) views.badge1;
		ImageView badge2 = (ImageView) views.badge2;
		
		// Titles and pre-titles are parsed as HTML, so markup in them is rendered rather than
		// shown as text.
		title.setText(Html.fromHtml((item.getTitle())));
        
        if (item.hasPreTitle()) {
        	prefixTV.setVisibility((View.VISIBLE));
        	prefixTV.setText(Html.fromHtml(("(" + item.getPreTitle() + ")")));
        }
        if (item.isBookmarkable()) {
	        bookmark.setOnClickListener(new BookmarkClickListener(this, item));
	        if (item.isBookmarked()) {
	        	// Uses the same two drawables as BookmarkClickListener, matched to the state here
	        	// because that listener chooses by the state it is about to switch to.
	        	imageLoader.displayDrawable((ImageView) bookmark, "drawable://2131231048");
	        } else {
	        	imageLoader.displayDrawable((ImageView) bookmark, "drawable://2131231047");
	        }
        } 
    	if (item.hasVisited()) {
	        visited.setOnClickListener(new VisitedClickListener(this, item));
	        if (item.isVisited()) {
	        	imageLoader.displayDrawable((ImageView) visited, "drawable://2131231681");
	        } else {
	        	imageLoader.displayDrawable((ImageView) visited, "drawable://2131231680");
	        }
	    }
        
        if (item.showsBadges()) {
            ((RelativeLayout.LayoutParams) title.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, badgeHolder.getId());
            rowIcon.setVisibility(View.GONE);
            badge1.setImageBitmap(null);
            badge1.setImageDrawable(null);
            // Clearing the reused badge views and cancelling their pending displays keeps an
            // earlier row's images from showing in this one.
            imageLoader.cancelDisplay(badge1);
            badge2.setImageBitmap(null);
            badge2.setImageDrawable(null);
            imageLoader.cancelDisplay(badge2);
        } else {
            if (item.hasThumbnail()) {
            	// The icon is cleared and its earlier request cancelled before the new URL is
            	// requested, so a recycled row does not keep the previous thumbnail.
            	rowIcon.setImageBitmap(null);
            	rowIcon.setImageDrawable(null);
				imageLoader.cancelDisplay(rowIcon);
				rowIcon.setVisibility(item.getThumbnailVisibility());
				imageLoader.displayImage(rowIcon, item.getThumbnailUrl(), this.imageOptions, new SwitchingDelegate(20));
		    } else {
		    	if (rowIcon != null) {
		    		rowIcon.setVisibility(View.GONE);
		    	}
		    }

            if (item.hasTimestamp()) {
                String timestampText = item.getTimestamp();
                TextViewUtil.bindText(timestamp, timestampText, timestampText, 4);
            }

            if (item.hasFileSize()) {
    			String filesizeText = item.getFileSize();
    			TextViewUtil.bindText(filesize, filesizeText, filesizeText, 4);

    		}

            if (item.hasSubhead()) {
    			String subheadText = item.getSubhead();
    			TextViewUtil.bindText(subhead,  subheadText, subheadText, 4);

    		}

            // The continuable marker is hidden on every row that does not show badges.
            if (continuableTV != null) {
            	continuableTV.setVisibility(View.GONE);
            }
            
            if (item.hasExtra()) {
            	extraTV.setVisibility(View.VISIBLE);
            } else { 
            	if (extraTV != null) {
            		extraTV.setVisibility(View.GONE);
            	}
            }
        }
	}

	/**
	 * Requires the group to have a list in children and childPosition to fall inside that list.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) this.children.get(this.groups.get(groupPosition)))
				.get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so rows are not tracked across
	 * changes such as a deletion.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View rowView;
		
	    // Get stored values
	    Conference conference  = this.conference;
        
		// A new row is inflated when there is no recycled view or when the holder in the recycled
		// view's tag records another group, because each group can name its own layout.
		RowViews views;
					    
		// Check to see if already have the view with references
        if (convertView == null || (convertView.getTag() != null && ((RowViewHolder) convertView.getTag()).position != groupPosition)) {
        	
            // Need to Load Layout
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The section's paddingX is used as the layout resource, and the row is inflated
            // without being attached to parent.
            rowView = inflater.inflate(((LabelStyle) this.groups.get(groupPosition)).paddingX, parent, false);

            ImageView rowIcon = (ImageView) rowView.findViewById(R.id.row_icon_iv);
            TextView prefixTV = (TextView) rowView.findViewById(R.id.row_pretitle_tv); 
            TextView title = (TextView) rowView.findViewById(R.id.row_title_tv);
            ImageView bookmark = (ImageView) rowView.findViewById(R.id.row_bookmarked_iv);
            ImageView visited = (ImageView) rowView.findViewById(R.id.row_visited_iv);
            TextView subhead = (TextView) rowView.findViewById(R.id.row_subhead_tv);
            TextView secondSubhead = (TextView) rowView.findViewById(R.id.row_second_subhead_tv);
            TextView filesize = (TextView) rowView.findViewById(R.id.row_filesize_tv);
            TextView timestamp = (TextView) rowView.findViewById(R.id.row_timestamp_tv);
            TextView continuableTV = (TextView) rowView.findViewById(R.id.continuable);
            TextView extraTV = (TextView) rowView.findViewById(R.id.row_extra_tv);
            ImageView badge1 = (ImageView) rowView.findViewById(R.id.badge1);
            ImageView badge2 = (ImageView) rowView.findViewById(R.id.badge2);
            RelativeLayout badgeHolder = (RelativeLayout) rowView.findViewById(R.id.badgeHolder);

            views = new RowViews();
            views.prefixText = prefixTV;
            views.title = title;
            views.icon = rowIcon;
            views.bookmark = bookmark;
            views.visited = visited;
            views.subhead = subhead;
            views.filesize = filesize;
            views.timestamp = timestamp;
            views.continuable = continuableTV;
            views.extra = extraTV;
            views.badge1 = badge1;
            views.badge2 = badge2;
            views.badgeHolder = badgeHolder;
            
            // The holder keeps the group position alongside the views; the reuse check above
            // compares against it.
            RowViewHolder vh = new RowViewHolder();
            vh.position = groupPosition;
            vh.views = views;
            rowView.setTag(vh);
        } else {
            rowView = convertView;
            views = (RowViews) ((RowViewHolder) convertView.getTag()).views;
        }

        // Type for the current section
        int paddingY = 0;
        // Vertical padding is reset on every bind because the booth branch below zeroes it, and
        // that row may be recycled.
        rowView.setPadding(0, 10, 0, 10);
        // paddingY selects how the child is wrapped: 1 presentation, 2 presenter, 3 poster, 4
        // presenter selection, 5 booth, 6 app user, 7 attendee. Any other value leaves the views
        // as they were. For example, 3 casts the child to PosterData and binds a ListItem built
        // from it and the section's size.
        paddingY = ((LabelStyle) this.groups.get(groupPosition)).paddingY;
        int size = ((LabelStyle) this.groups.get(groupPosition)).size;
        if (paddingY == 1) {
        	PresentationData presentationData = (PresentationData) this.getChild(groupPosition, childPosition);
        	bindRow(new PresentationRowItem(presentationData, conference, size), views);
        } else if (paddingY == 2) {
        	PresenterData presenterData = (PresenterData) this.getChild(groupPosition, childPosition);
	    	ListItem p = new ListItem(size, 5, conference);
	    	p.item = new Presenter(presenterData, conference);
	    	bindRow(p, views);
	    } else if (paddingY == 3) {
	    	PosterData posterData = (PosterData) this.getChild(groupPosition, childPosition);
	    	ListItem p = new ListItem(posterData, conference, size, 2);
	    	bindRow(p, views);
	    } else if (paddingY == 4) {
	    	PresenterSelection presenterSelection = (PresenterSelection) this.getChild(groupPosition, childPosition);
	    	ListItem p = new ListItem(size, 6, this.conference);
	    	p.item = presenterSelection;
	    	bindRow(p, views);
	    } else if (paddingY == 5){
	    	rowView.setPadding(0, 0, 0, 0);
	    	BoothData boothData = (BoothData) this.getChild(groupPosition, childPosition);
	    	BoothItem p = new BoothItem(boothData, conference, size);
	    	bindRow(p, views);
	    } else if (paddingY == 6) {
	    	AppUser appUser = (AppUser)this.getChild(groupPosition, childPosition);
	    	AppUserRowItem p = new AppUserRowItem(appUser, conference, size);
        	bindRow(p, views);
        } else if (paddingY == 7) {
        	AttendeeData attendeeData = (AttendeeData)this.getChild(groupPosition, childPosition);
	    	ListItem p = new ListItem(attendeeData, conference, size, 9);
        	bindRow(p, views);
        }

		return rowView;
    }

	/**
	 * A group that is missing from children, or mapped to null, counts as 0 instead of failing;
	 * getGroupView shows this count in the header.
	 */
	public final int getChildrenCount(int groupPosition) {
		int size = 0;
		if (this.children.get(this.groups.get(groupPosition)) != null) {
			size = ((List) this.children.get(this.groups
					.get(groupPosition))).size();
		}
		return size;
	}

	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return this.groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

    /**
     * Any convertView is reused because all headers share one layout. A section with text Posters
     * and 4 children shows "Posters (4)" in bold.
     */
    public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
    	
    	LabelStyle style = (LabelStyle) this.groups.get(groupPosition);
    	String headerTitle = style.text;
    	
		View view = convertView;
		
		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			view = infalInflater.inflate(R.layout.universal_search_row_title,
					null);
		}

		TextView lblListHeader = (TextView) view
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle + ((" (") + this.getChildrenCount(groupPosition) + (")")));

		return view;
	}

	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child is selectable, so ChildClickListener gets taps on all rows.
	 */
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

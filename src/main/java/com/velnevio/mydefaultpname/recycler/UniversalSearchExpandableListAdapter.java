/*
 * Declares the row view holder of the universal search list inside a class that cannot be
 * instantiated. UniversalItem is a plain set of public, non-final fields, so the generated binding
 * class can write them from outside and null them on unbind. RowHolder pairs an item with its
 * row's position. Fields are grouped by the row layout that supplies them.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The row views of the universal search list (UniversalSearchAdapter). Each group inflates its
 * own row layout and ButterKnife fills the views it has; the others stay null.
 */
public final class UniversalSearchExpandableListAdapter {

    /**
     * No instance can be made; the outer class only scopes UniversalItem.
     */
    private UniversalSearchExpandableListAdapter() {
    }

    /** The views of one search result row. */
    public static final class UniversalItem {
        // A content row (ContentItem)
        public ImageView thumbnail;
        public TextView preTitle;
        public TextView title;
        public ImageView bookmarked;
        /**
         * Typed as View, unlike the icon fields around it, so it holds whatever widget the layout
         * puts under row_audio_iv.
         */
        public View audio;
        public ImageView visited;
        public TextView subhead;
        public TextView secondSubhead;
        public TextView timestamp;
        public TextView filesize;
        public View continuable;
        public View extra;
        public RelativeLayout badgeHolder;
        public ImageView badge1;
        public ImageView badge2;

        // An activity feed post (layout feed_row)
        public View cell;
        /**
         * Bound from the feed_toolbar id.
         */
        public View secondaryLayoutHolder;
        public View compoundButton;
        public ImageView image;
        public View rowLikes;
        public View rowLike;
        public View rowLikeImage;
        public View rowShare;
        public View rowShareImage;
        public View rowComment;
        public View rowCommentImage;
        /**
         * Bound to the feed_comments_holder view as a whole.
         */
        public View comment1;
        public View appUserBlock;

        // An event information element (layout event_more_info_row)
        public WebView webView;
        public TextView titlem;
        public ImageView arrowView;
        public View webViewContainer;
        /**
         * Despite its name, this field is bound to more_info_button_layout as a View.
         */
        public View secondSubheadm;
    }
}

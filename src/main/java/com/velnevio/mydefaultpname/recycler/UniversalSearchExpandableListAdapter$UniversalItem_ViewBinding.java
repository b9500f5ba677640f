/*
 * Fills a UniversalItem's view fields from an inflated row and empties them again on unbind. The
 * constructor looks up every id beneath the source view at once. A lookup yields null when the
 * layout lacks that id, so one binding class serves the content, feed and more-info layouts alike.
 * The binding keeps the item as its target until unbind. Unbind drops the target first and then
 * nulls each field, so a second unbind fails instead of clearing twice.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/**
 * Binds the views of a universal search row to a UniversalItem. Every view is optional, since
 * each row layout holds only the views of its kind of row; unbind clears them again.
 */
public class UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here is how unbind tells that the
     * bindings were already cleared.
     */
    public UniversalSearchExpandableListAdapter.UniversalItem target;

    /**
     * The source must be the row's root view or an ancestor of it, since every id is searched for
     * within it.
     */
    public UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding(
            UniversalSearchExpandableListAdapter.UniversalItem target, View source) {
        this.target = target;
        // If a view with this id exists but is not an ImageView, ButterKnife throws an
        // IllegalStateException whose message names the field with the quoted text. A missing id
        // only leaves the field null.
        target.thumbnail = Utils.findOptionalViewAsType(source, R.id.row_icon_iv, "field 'thumbnail'", ImageView.class);
        target.preTitle = Utils.findOptionalViewAsType(source, R.id.row_pretitle_tv, "field 'preTitle'", TextView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.row_title_tv, "field 'title'", TextView.class);
        target.bookmarked = Utils.findOptionalViewAsType(source, R.id.row_bookmarked_iv, "field 'bookmarked'", ImageView.class);
        // audio, continuable, extra and most feed action views are taken as plain View, so
        // whatever widget the layout puts under the id fits without a type failure.
        target.audio = Utils.findOptionalViewAsType(source, R.id.row_audio_iv, "field 'audio'", View.class);
        target.visited = Utils.findOptionalViewAsType(source, R.id.row_visited_iv, "field 'visited'", ImageView.class);
        target.subhead = Utils.findOptionalViewAsType(source, R.id.row_subhead_tv, "field 'subhead'", TextView.class);
        target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.row_second_subhead_tv, "field 'secondSubhead'", TextView.class);
        target.timestamp = Utils.findOptionalViewAsType(source, R.id.row_timestamp_tv, "field 'timestamp'", TextView.class);
        target.filesize = Utils.findOptionalViewAsType(source, R.id.row_filesize_tv, "field 'filesize'", TextView.class);
        target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", View.class);
        // Although the id ends in _tv, the field takes it as a View, so only View methods are
        // reachable through it.
        target.extra = Utils.findOptionalViewAsType(source, R.id.row_extra_tv, "field 'extra'", View.class);
        target.badgeHolder = Utils.findOptionalViewAsType(source, R.id.badgeHolder, "field 'badgeHolder'", RelativeLayout.class);
        target.badge1 = Utils.findOptionalViewAsType(source, R.id.badge1, "field 'badge1'", ImageView.class);
        target.badge2 = Utils.findOptionalViewAsType(source, R.id.badge2, "field 'badge2'", ImageView.class);
        // The feed row ids start here; in a content or more-info row all of these come back null.
        target.cell = Utils.findOptionalViewAsType(source, R.id.feed_cell, "field 'cell'", View.class);
        target.secondaryLayoutHolder = Utils.findOptionalViewAsType(source, R.id.feed_toolbar, "field 'secondaryLayoutHolder'", View.class);
        target.compoundButton = Utils.findOptionalViewAsType(source, R.id.feed_compound_button, "field 'compoundButton'", View.class);
        target.image = Utils.findOptionalViewAsType(source, R.id.feed_image_iv, "field 'image'", ImageView.class);
        target.rowLikes = Utils.findOptionalViewAsType(source, R.id.feed_likes_tv, "field 'rowLikes'", View.class);
        target.rowLike = Utils.findOptionalViewAsType(source, R.id.feed_like_tv, "field 'rowLike'", View.class);
        target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.feed_like_iv, "field 'rowLikeImage'", View.class);
        target.rowShare = Utils.findOptionalViewAsType(source, R.id.feed_share_tv, "field 'rowShare'", View.class);
        target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.feed_share_iv, "field 'rowShareImage'", View.class);
        target.rowComment = Utils.findOptionalViewAsType(source, R.id.feed_comment_tv, "field 'rowComment'", View.class);
        target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.feed_comment_iv, "field 'rowCommentImage'", View.class);
        // comment1 receives the whole feed_comments_holder view, not a single comment.
        target.comment1 = Utils.findOptionalViewAsType(source, R.id.feed_comments_holder, "field 'comment1'", View.class);
        target.appUserBlock = Utils.findOptionalViewAsType(source, R.id.feed_app_user_block, "field 'appUserBlock'", View.class);
        // The more-info ids start here. The WebView is found only in a layout that contains the
        // webview id; otherwise the field is null.
        target.webView = Utils.findOptionalViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.titlem = Utils.findOptionalViewAsType(source, R.id.more_info_title_tv, "field 'titlem'", TextView.class);
        target.arrowView = Utils.findOptionalViewAsType(source, R.id.more_info_arrow_iv, "field 'arrowView'", ImageView.class);
        target.webViewContainer = Utils.findOptionalViewAsType(source, R.id.more_info_webview_container, "field 'webViewContainer'", View.class);
        // secondSubheadm receives the more-info row's button layout, typed as View rather than
        // TextView.
        target.secondSubheadm = Utils.findOptionalViewAsType(source, R.id.more_info_button_layout, "field 'secondSubheadm'", View.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local, so the check and every assignment below act on the same
        // reference.
        UniversalSearchExpandableListAdapter.UniversalItem target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding releases the item before clearing its fields, so the binding no longer keeps
        // the item reachable.
        this.target = null;
        // Every field that the constructor sets is nulled here, so the item keeps no views of the
        // old row. A field added to the constructor needs a matching line here.
        target.thumbnail = null;
        target.preTitle = null;
        target.title = null;
        target.bookmarked = null;
        target.audio = null;
        target.visited = null;
        target.subhead = null;
        target.secondSubhead = null;
        target.timestamp = null;
        target.filesize = null;
        target.continuable = null;
        target.extra = null;
        target.badgeHolder = null;
        target.badge1 = null;
        target.badge2 = null;
        target.cell = null;
        target.secondaryLayoutHolder = null;
        target.compoundButton = null;
        target.image = null;
        target.rowLikes = null;
        target.rowLike = null;
        target.rowLikeImage = null;
        target.rowShare = null;
        target.rowShareImage = null;
        target.rowComment = null;
        target.rowCommentImage = null;
        target.comment1 = null;
        target.appUserBlock = null;
        target.webView = null;
        target.titlem = null;
        target.arrowView = null;
        target.webViewContainer = null;
        target.secondSubheadm = null;
    }
}

/*
 * Holds the views of one feed row, found once per row view so that binding a post only has to fill
 * them in. Taps on the whole row are forwarded to the adapter's item click listener.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;

/**
 * One row of the activity feed list (layout feed_row): the views its binders draw, and N, the
 * kind of row (0 a single post, 2 a commenter, any other a post of the list). A tap on the row
 * goes to the adapter's item click listener.
 */
public final class FeedRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FeedRecyclerAdapter adapter;
    public final int N;

    /**
     * All views are kept as plain View, so whoever fills them casts them to the widget type; an id
     * missing from the inflated layout leaves its field null.
     */
    public final View cell;
    public final View secondaryLayoutHolder;
    public final View title;
    public final View subhead;
    public final View thumbnail;
    public final View timestamp;
    public final View image;
    public final View rowLikes;
    public final View rowLike;
    public final View rowLikeImage;
    public final View rowComment;
    public final View rowCommentImage;
    public final View rowShare;
    public final View rowShareImage;
    public final View commentsHolder;
    public final View appUserBlock;
    public final View appUserCommentBlock;
    public final View heart;
    public final View line;

    public FeedRecyclerViewAdapter$ViewHolder(View view, FeedRecyclerAdapter adapter, int type) {
        super(view);
        this.adapter = adapter;
        // The kind given by the adapter when it created this holder; the field is final, so the
        // holder keeps this kind for as long as it exists.
        this.N = type;
        cell = view.findViewById(R.id.feed_cell);
        secondaryLayoutHolder = view.findViewById(R.id.feed_toolbar);
        title = view.findViewById(R.id.row_title_tv);
        subhead = view.findViewById(R.id.row_subhead_tv);
        thumbnail = view.findViewById(R.id.row_icon_iv);
        timestamp = view.findViewById(R.id.row_timestamp_tv);
        image = view.findViewById(R.id.feed_image_iv);
        rowLikes = view.findViewById(R.id.feed_likes_tv);
        rowLike = view.findViewById(R.id.feed_like_tv);
        rowLikeImage = view.findViewById(R.id.feed_like_iv);
        rowComment = view.findViewById(R.id.feed_comment_tv);
        rowCommentImage = view.findViewById(R.id.feed_comment_iv);
        rowShare = view.findViewById(R.id.feed_share_tv);
        rowShareImage = view.findViewById(R.id.feed_share_iv);
        commentsHolder = view.findViewById(R.id.feed_comments_holder);
        appUserBlock = view.findViewById(R.id.feed_app_user_block);
        appUserCommentBlock = view.findViewById(R.id.feed_app_user_comment_block);
        heart = view.findViewById(R.id.feed_heart_iv);
        line = view.findViewById(R.id.feed_line);
        // The whole row is the click target; child views with their own click listeners take their
        // own taps.
        view.setOnClickListener(this);
    }

    /** The row's position in the adapter. */
    public int c() {
        return getAdapterPosition();
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a row moved since binding reports its current place; NO_POSITION,
        // as while the row is being removed, makes the tap do nothing.
        int position = getAdapterPosition();
        // The listener is looked up on each tap, so it may be set on the adapter after the rows
        // exist.
        if (position != RecyclerView.NO_POSITION && adapter.onItemClickListener != null) {
            // There is no AdapterView here, so the parent is null and the position also serves as
            // the id.
            adapter.onItemClickListener.onItemClick(null, view, position, position);
        }
    }
}

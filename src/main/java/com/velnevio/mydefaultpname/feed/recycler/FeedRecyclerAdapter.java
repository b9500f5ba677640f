/*
 * Adapts a list of feed items to RecyclerView rows using a set of per-view binders taken from a
 * FeedBinder. The constructor copies the binders, the item list, the row layout and the click
 * listener. onCreateViewHolder inflates layoutResId and calls bound() on each binder with its
 * child view of the new holder. onBindViewHolder then passes each child view and the row's data to
 * the matching binder's bindValue(). The item list is the same object the caller placed in the
 * FeedBinder, so row count and row data follow that list.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import app.ui3.NoOpBinder;
import app.ui3.ViewBinder;

import rows.AppUserCommentBinder;
import rows.FeedBinder;

/**
 * Raw RecyclerView.Adapter: every holder it creates is a FeedRecyclerViewAdapter$ViewHolder, which
 * onBindViewHolder casts back.
 */
public final class FeedRecyclerAdapter extends RecyclerView.Adapter {

    public final FeedData feedData;

    /**
     * Same list object as the FeedBinder's items, which the activity sets to its loaded list;
     * getItemCount and the final bind branch read it directly.
     */
    public final List items;
    /**
     * Each ViewBinder is used twice per row: bound() when the holder is created, and bindValue()
     * with the row's data on every bind.
     */
    public final ViewBinder cellBinder;
    public final ViewBinder secondaryLayoutBinder;
    /**
     * titleBinder, subheadBinder and thumbnailBinder are given views in onCreateViewHolder; for
     * these and the other NoOpBinder fields, onBindViewHolder only calls getClass().
     */
    public final NoOpBinder titleBinder;
    public final NoOpBinder ratingBinder;
    public final NoOpBinder thumbnailBinder;
    public final NoOpBinder colorBinder;
    /**
     * Taken from the activity's LAYOUT_INFLATER_SERVICE; every view type inflates the same
     * layoutResId with attachToRoot false, because RecyclerView attaches row views itself.
     */
    public final LayoutInflater inflater;
    public final NoOpBinder subheadBinder;
    public final NoOpBinder commentBinder;
    public final NoOpBinder dividerBinder;
    public final ViewBinder timestampBinder;
    public final ViewBinder imageBinder;
    public final ViewBinder rowLikesBinder;
    public final ViewBinder rowLikeBinder;
    public final ViewBinder rowLikeImageBinder;
    public final ViewBinder rowCommentBinder;
    public final ViewBinder rowCommentImageBinder;
    public final ViewBinder rowShareBinder;
    public final ViewBinder rowShareImageBinder;
    public final ViewBinder commentsBinder;
    public final AppUserCommentBinder appUserCommentBinder;
    public final ViewBinder appUserBlockBinder;

    public final AdapterView.OnItemClickListener onItemClickListener;

    public final int layoutResId;

    /**
     * Copies each field from the FeedBinder as it stands, so the binder, including items, must be
     * fully set up first; reassigning the binder's fields afterwards does not reach the adapter.
     */
    public FeedRecyclerAdapter(BaseRecyclerActivity context, FeedBinder binder) {
        items = binder.items;
        titleBinder = binder.titleBinder;
        onItemClickListener = binder.onItemClickListener;
        layoutResId = binder.layoutResId;
        ratingBinder = binder.ratingBinder;
        thumbnailBinder = binder.thumbnailBinder;
        colorBinder = binder.colorBinder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subheadBinder = binder.subheadBinder;
        commentBinder = binder.commentBinder;
        dividerBinder = binder.dividerBinder;
        timestampBinder = binder.timestampBinder;
        cellBinder = binder.cellBinder;
        secondaryLayoutBinder = binder.secondaryLayoutBinder;
        imageBinder = binder.imageBinder;
        rowLikesBinder = binder.rowLikesBinder;
        rowLikeBinder = binder.rowLikeBinder;
        rowLikeImageBinder = binder.rowLikeImageBinder;
        rowShareBinder = binder.rowShareBinder;
        rowShareImageBinder = binder.rowShareImageBinder;
        rowCommentBinder = binder.rowCommentBinder;
        rowCommentImageBinder = binder.rowCommentImageBinder;
        commentsBinder = binder.commentsBinder;
        appUserBlockBinder = binder.appUserBlockBinder;
        appUserCommentBinder = binder.appUserCommentBinder;
        feedData = binder.feedData;
    }

    /**
     * A null view is ignored, so callers need not check whether the holder found that child; GONE
     * also removes the view's layout space.
     */
    public static void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 for every position, so RecyclerView passes 1 to onCreateViewHolder for every row
     * and the final branch builds each holder.
     */
    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The three branches inflate the same layout and differ in the number given to the holder
        // and in which binders attach; only the final one attaches commentsBinder.
        View view;

        if (viewType == 0) {
            view = inflater.inflate(layoutResId, parent, false);

            FeedRecyclerViewAdapter$ViewHolder holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 0);
            cellBinder.bound(holder.cell);
            secondaryLayoutBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);
            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);
            appUserBlockBinder.bound(holder.appUserBlock);
            return holder;
        } else if (viewType == 2) {
            view = inflater.inflate(layoutResId, parent, false);

            FeedRecyclerViewAdapter$ViewHolder holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 2);
            appUserCommentBinder.bound(holder.appUserCommentBlock);
            return holder;
        } else {

            view = inflater.inflate(layoutResId, parent, false);

            // bound() runs once per created holder, while bindValue() in onBindViewHolder runs
            // again each time RecyclerView reuses that holder.
            FeedRecyclerViewAdapter$ViewHolder holder = new FeedRecyclerViewAdapter$ViewHolder(view, this, 1);
            cellBinder.bound(holder.cell);
            secondaryLayoutBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);
            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);
            commentsBinder.bound(holder.commentsHolder);
            appUserBlockBinder.bound(holder.appUserBlock);
            return holder;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FeedRecyclerViewAdapter$ViewHolder vh = (FeedRecyclerViewAdapter$ViewHolder) holder;

        if (vh.N == 0) {

            cellBinder.bindValue(vh.title, feedData, vh.c());
            secondaryLayoutBinder.bindValue(vh.secondaryLayoutHolder, feedData, vh.c());
            // getClass() binds nothing; it only dereferences each NoOpBinder, so a null binder
            // throws NullPointerException here.
            titleBinder.getClass();
            subheadBinder.getClass();
            commentBinder.getClass();
            ratingBinder.getClass();
            thumbnailBinder.getClass();
            colorBinder.getClass();
            dividerBinder.getClass();
            timestampBinder.bindValue(vh.timestamp, feedData, vh.c());
            imageBinder.bindValue(vh.image, feedData, vh.c());
            rowLikesBinder.bindValue(vh.rowLikes, feedData, vh.c());
            rowLikeBinder.bindValue(vh.rowLike, feedData, vh.c());
            rowLikeImageBinder.bindValue(vh.rowLikeImage, feedData, vh.c());
            rowShareBinder.bindValue(vh.rowShare, feedData, vh.c());
            rowShareImageBinder.bindValue(vh.rowShareImage, feedData, vh.c());
            rowCommentBinder.bindValue(vh.rowComment, feedData, vh.c());
            rowCommentImageBinder.bindValue(vh.rowCommentImage, feedData, vh.c());
            appUserBlockBinder.bindValue(vh.appUserBlock, feedData, vh.c());
        } else if (vh.N == 2) {
            // The app user index is position - 1, so position 1 reads the first app user.
            AppUser appUser = (AppUser) feedData.getAllAppUsers().get(position - 1);

            // Post views are set GONE before the comment block is bound; hideView skips any that
            // are null.
            hideView(vh.title);
            hideView(vh.secondaryLayoutHolder);
            hideView(vh.timestamp);
            hideView(vh.image);
            hideView(vh.rowLikes);
            hideView(vh.thumbnail);
            hideView(vh.heart);
            hideView(vh.line);

            appUserCommentBinder.bindValue(vh.appUserCommentBlock, appUser, position);
        } else {
            // The row's item is read from the shared list by adapter position and handed to each
            // binder in turn.
            Object item = items.get(position);

            cellBinder.bindValue(vh.title, item, vh.c());
            secondaryLayoutBinder.bindValue(vh.secondaryLayoutHolder, item, vh.c());
            titleBinder.getClass();
            subheadBinder.getClass();
            commentBinder.getClass();
            ratingBinder.getClass();
            thumbnailBinder.getClass();
            colorBinder.getClass();
            dividerBinder.getClass();
            timestampBinder.bindValue(vh.timestamp, item, vh.c());
            imageBinder.bindValue(vh.image, item, vh.c());
            rowLikesBinder.bindValue(vh.rowLikes, item, vh.c());
            rowLikeBinder.bindValue(vh.rowLike, item, vh.c());
            rowLikeImageBinder.bindValue(vh.rowLikeImage, item, vh.c());
            rowShareBinder.bindValue(vh.rowShare, item, vh.c());
            rowShareImageBinder.bindValue(vh.rowShareImage, item, vh.c());
            rowCommentBinder.bindValue(vh.rowComment, item, vh.c());
            rowCommentImageBinder.bindValue(vh.rowCommentImage, item, vh.c());
            commentsBinder.bindValue(vh.commentsHolder, item, vh.c());
            appUserBlockBinder.bindValue(vh.appUserBlock, item, vh.c());
        }

    }

    @Override
    public final int getItemCount() {
        // Row count follows the shared list's current size, so after the list changes the adapter
        // must be notified before RecyclerView asks for a position that no longer exists.
        return items.size();
    }
}

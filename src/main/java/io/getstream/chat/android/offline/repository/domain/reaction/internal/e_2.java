/*
 * Serves two separate uses through the same untyped fields. The six-argument constructor fills
 * them for the sticky banner. The empty constructor fills a and b for the thread state that
 * h(threads) updates. Only an object from the empty constructor can run h, because h casts a to a
 * map.
 */
package io.getstream.chat.android.offline.repository.domain.reaction.internal;

import android.app.Activity;

import app.dispatch3.AnalyticsTracker;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;

/**
 * The app's own class under a short name in a library package. As the brick wall's sticky banner
 * controller it holds what showing and tapping a banner needs: the screen (a), the account (b),
 * the tracker that counts views and taps (c), the banners' settings (d), the image loader (e),
 * the grid's image base URL (f) and the display options (g). h is the internal id of the banner
 * shown last, kept for the life of the process so that the next pick can skip it.
 */
public final class e_2 {

    /**
     * h is static, so every instance shares it and it outlives any one screen. -1 means no banner
     * has been shown yet.
     */
    public static int h = -1;

    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public e_2(Activity activity, ImageLoader imageLoader, String imageBaseUrl, AccountDetails account,
            AnalyticsTracker tracker, StickyBannerSettings settings) {
        this.a = activity;
        this.b = account;
        this.c = tracker;
        this.d = settings;
        this.e = imageLoader;
        // Image names are appended to the base URL as they are.
        this.f = imageBaseUrl == null ? "" : imageBaseUrl + "/";
        // EXACTLY scales images down to the target view's size. Disk and memory caching let a
        // banner that is shown again load without another download.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        this.g = options;
    }

    /**
     * As the chat's thread query state (the dispatch classes' thread logic reads it): the threads
     * by parent message id (a) and the flow that publishes the list of them (b).
     */
    public e_2() {
        // A LinkedHashMap keeps insertion order, so the published list follows the order in which
        // parent ids were first seen.
        this.a = new java.util.LinkedHashMap<String, io.getstream.chat.android.models.Thread>();
        // The flow starts at null, so readers see null rather than an empty list until the first h
        // call.
        this.b = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    }

    /** Puts each of threads under its parent message id and publishes the list of all threads. */
    @SuppressWarnings("unchecked")
    public void h(java.util.List<io.getstream.chat.android.models.Thread> threads) {
        // a must be the map set by the empty constructor.
        java.util.Map<String, io.getstream.chat.android.models.Thread> byParent =
                (java.util.Map<String, io.getstream.chat.android.models.Thread>) a;
        for (io.getstream.chat.android.models.Thread thread : threads) {
            // A thread whose parent id is already stored replaces the old entry but keeps that
            // entry's place in the order.
            byParent.put(thread.getParentMessageId(), thread);
        }
        // A fresh copy is published, so later changes to the map do not alter the list that
        // readers hold. A StateFlow drops a value equal to its current one, so an unchanged list
        // is not emitted again.
        if (b != null) {
            ((kotlinx.coroutines.flow.MutableStateFlow<Object>) b).setValue(new java.util.ArrayList<>(byParent.values()));
        }
    }
}

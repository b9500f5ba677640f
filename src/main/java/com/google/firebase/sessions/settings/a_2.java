/*
 * Each instance takes one role, fixed at construction by kind, and only getValue and the map
 * listener callbacks check kind. Other instance methods cast c to their own role's type, so
 * calling them on another role throws ClassCastException. The static log calls walk
 * Logger.instances and have each planted tree write its own entry.
 */
package com.google.firebase.sessions.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.aaomsevents.R;

import app.imagecache.ImageLoadListener;
import sessions.holder.Logger;

/**
 * One holder class for several small roles; kind picks the role and c holds what that role
 * works on:
 * 0: a repository over one data source (the local database or the remote API), held in c;
 * 21: the default log tree (Logger.defaultInstance); the static calls log through every planted
 * tree (Logger.instances);
 * 25: the map screen's image and touch listener; c is the map activity, whose map view shows
 * once its image has loaded;
 * 26: a provider built over another provider, held in c;
 * 29: the county and state list download over its entity DAO, held in c.
 */
public final class a_2 implements ImageLoadListener, mf.Provider {

    public final int kind;
    public final Object c;

    /**
     * Leaves c null, so getValue on such an instance returns null.
     */
    public a_2(int kind) {
        this.kind = kind;
        this.c = null;
    }

    public a_2(Object dataSource) {
        this.kind = 0;
        this.c = dataSource;
    }

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.c = target;
    }

    /**
     * Kind 26 hands out what the provider it is built over hands out; the other kinds hand out
     * what they hold (kind 0: its data source).
     */
    @Override
    public Object getValue() {
        // Kind 26 asks the inner provider on every call, so a change in what it hands out shows
        // through; c must be an mf.Provider.
        if (kind == 26) {
            return ((mf.Provider) c).getValue();
        }
        return c;
    }

    /** Kind 0 over the remote users source: one page of the user list. */
    public io.reactivex.rxjava3.core.Single<?> getUsers(String page) {
        // Only a kind 0 instance over UserRemoteDataSource can answer; any other c throws
        // ClassCastException.
        return ((com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource) c).getUsers(page);
    }

    // The log calls carry no message, so each planted tree logs an empty entry at the level.
    public static void c() {
        logAll(Log.VERBOSE);
    }

    public static void d() {
        logAll(Log.DEBUG);
    }

    public static void e() {
        logAll(Log.INFO);
    }

    public static void f() {
        logAll(Log.WARN);
    }

    private static void logAll(int priority) {
        // With n planted trees each call writes n entries; with none, nothing is logged.
        for (a_2 tree : Logger.instances) {
            tree.log(priority);
        }
    }

    private void log(int priority) {
        Log.println(priority, "Logger", "");
    }

    /**
     * The map is hidden behind the progress bar while its image loads.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (kind == 25) {
            // INVISIBLE, unlike GONE, keeps the map view's place in the layout. The activity's
            // layout must hold R.id.progBar, or findViewById returns null and the call throws
            // NullPointerException.
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            ((Activity) c).findViewById(R.id.progBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure and cancel change nothing, so after either the map view stays invisible and the
     * progress bar stays shown.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * The loaded map shows and the progress bar goes.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (kind == 25) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            ((Activity) c).findViewById(R.id.progBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

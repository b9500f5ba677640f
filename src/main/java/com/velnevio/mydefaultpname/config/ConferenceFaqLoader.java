/*
 * Handles the FAQ document named in a conference's config. It decides whether an FAQ applies, and
 * when no copy is stored yet it queues a background copy into the app's files directory. It also
 * builds bookmarkable presenters for the same conference, which all three methods share.
 */
package com.velnevio.mydefaultpname.config;

import app.dispatch.FilePathRunnable;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.io.File;

import app.dispatch3.BookmarkablePresenter;

import bookmark.Bookmarkable;
import bookmark.BookmarkableFactory;

import app.permission.PermissionUtils;

import web.WebUrlChecker;

import threading.ThreadPools;

import util.StringUtils;

import downloads.DownloadResult;

public final class ConferenceFaqLoader implements DownloadResult, BookmarkableFactory {

    public final Conference conference;

    public ConferenceFaqLoader(Conference conference) {
        this.conference = conference;
    }

    @Override
    public boolean download() {
        String url = conference.getConfig().getFaq();
        EventScribeApplication appContext = EventScribeApplication.instance;

        // The stored copy sits in the app's files directory under a name taken from the URL, and
        // whether that file exists alone decides if a fetch is queued.
        File localFile = new File(appContext.getFilesDir(), WebUrlChecker.getFileName(url));

        boolean alreadyPresent = localFile.exists();

        // Start a background fetch so
        // we have it for next time if necessary,
        // assuming the required permissions are granted
        if (!alreadyPresent
            && PermissionUtils.hasPermissions(appContext, PermissionUtils.requiredPermissions)) {

            ThreadPools.backgroundExecutor.execute(new FilePathRunnable(
                    /* urlPath */ url,
                    /* localFile */ localFile,
                    2));
        }

        // Returns true whether or not a fetch was queued or has finished, so a download failure is
        // never reported through this method.
        return true; // We've done all the work we can
    }

    @Override
    public boolean isNeeded() {
        String path = conference.getConfig().getFaq();
        return StringUtils.isNotEmpty(path) && WebUrlChecker.isValidUrl(path);
    }

    @Override
    public Bookmarkable create(Object obj) {
        // Any argument that is not PresenterData fails here with a ClassCastException.
        PresenterData s = (PresenterData) obj;

        return new BookmarkablePresenter(6, s, conference);
    }
}

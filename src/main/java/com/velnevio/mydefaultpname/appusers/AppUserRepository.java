package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import androidx.media3.common.g_2;

import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

/**
 * The stored app users (the attendees who use the app) of the events, keyed by account id.
 */
public final class AppUserRepository extends g_2 {
    public final Dao dao;

    public AppUserRepository(Context context) {
        super(context, 2);
        dao = ((EventDbHelper) b).daoFor(AppUser.class);
    }

    @Override
    public Dao k() {
        return dao;
    }

    @Override
    public String l() {
        return "accountID";
    }
}

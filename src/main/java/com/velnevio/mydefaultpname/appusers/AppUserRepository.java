/*
 * Gives data access to AppUser rows. The constructor takes the AppUser DAO from the event database
 * helper, k returns that DAO and l returns accountID as the key column. queryList, v and query all
 * run the base class's queryList, so the same parameters give the same rows whichever of them is
 * called.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import app.database.EventDbHelper;

/**
 * The stored app users (the attendees who use the app) of the events, keyed by account id.
 */
public final class AppUserRepository extends BaseDao {
    public final Dao dao;

    public AppUserRepository(Context context) {
        super(context, 2);
        dao = ((EventDbHelper) b).daoFor(AppUser.class);
    }

    // Raw lists, so that Java callers can take the rows as their entity type.
    @Override
    public List queryList(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List v(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List query(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List queryAll() {
        return super.queryAll();
    }

    @Override
    public Dao k() {
        return dao;
    }

    @Override
    public String l() {
        // This is the column the rows are keyed by, and it matches the accountID query parameter
        // that the details screen passes.
        return "accountID";
    }
}

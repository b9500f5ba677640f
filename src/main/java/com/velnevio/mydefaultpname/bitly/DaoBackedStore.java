/*
 * Adapts BaseDao to the shortened-link rows: k returns whatever Dao the caller put in dao, and l
 * names "id", the generated key column of BitlyData.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.j256.ormlite.dao.Dao;

/**
 * The store of shortened links (BitlyData rows): the database helper for the context is kept by the
 * base class, and the caller assigns the Dao that it reads from that helper.
 */
public final class DaoBackedStore extends BaseDao {

    /**
     * Null until the caller assigns it, and k returns that null too.
     */
    public Dao dao = null;

    public DaoBackedStore(final Context context, final int kind) {

        super(context, kind);
    }

    @Override
    public final Dao k() {

        return dao;
    }

    @Override
    public final String l() {

        return "id";
    }
}

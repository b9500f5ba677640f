/*
 * Hands the base data-access class an ORMLite Dao for DocumentData from the app's database helper
 * for the given context, and supplies the string id through l().
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

public final class DocumentDaoSource extends androidx.media3.common.BaseDao {
    public final Dao dao;

    public DocumentDaoSource(Context context) {
        super(2);
        this.dao = EventDbHelper.getInstance(context).daoFor(DocumentData.class);
    }

    @Override
    public final Dao k() {
        return this.dao;
    }

    @Override
    public final String l() {
        return "id";
    }

    /** Stores the changed document (its bookmark) over its row. */
    public final void updateDocument(DocumentData document) {
        // Delegates to the base class's updateRecord, which decides how the row is matched and
        // written.
        updateRecord(document);
    }
}

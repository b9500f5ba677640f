/*
 * Stamps each parsed speaker row with the saver's current event and client ids, then writes it
 * through the saver's DAO in that order. The write inserts or updates by presenter id, the primary
 * key of PresenterData.
 */
package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the speakers that the XML gave, one row each, in one batch (Dao.callBatchTasks), under the
 * saver's event and client (which the speaker queries and the stale-row delete filter on); a row
 * that is there already is updated.
 */
public final class PresenterBatch implements Callable {
    public final PresenterDataPresenter saver;
    public final Iterable rows;

    public PresenterBatch(PresenterDataPresenter saver, Iterable rows) {
        this.saver = saver;
        this.rows = rows;
    }

    @Override
    public final Object call() throws SQLException {
        // The first SQLException ends the batch and propagates.
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            PresenterData row = (PresenterData) iterator.next();
            row.setAppEventID(saver.conference.getEventId());
            row.setAppClientID(saver.conference.getClientId());
            // createOrUpdate matches on the presenterID column, so a repeated id within the same
            // rows overwrites the earlier copy and the last one wins.
            saver.dao.createOrUpdate(row);
        }
        return null;
    }
}

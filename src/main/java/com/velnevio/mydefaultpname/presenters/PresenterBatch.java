package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the speakers that the XML gave, one row each, in one batch (Dao.callBatchTasks); a row that
 * is there already is updated. Each row gets the event and client of the conference that fetched it.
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
            // the feed names no event: its speakers belong to the conference that fetched it
            row.setAppEventID(saver.conference.getEventId());
            row.setAppClientID(saver.conference.getClientId());
            saver.dao.createOrUpdate(row);
        }
        return null;
    }
}

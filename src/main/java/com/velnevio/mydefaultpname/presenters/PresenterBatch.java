package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the speakers that the XML gave, one row each, in one batch (Dao.callBatchTasks); a row that
 * is there already is updated.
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
            saver.dao.createOrUpdate((PresenterData) iterator.next());
        }
        return null;
    }
}

/*
 * Writes every ExhibitorNotesData in the given iterable to the helper's DAO with createOrUpdate,
 * one at a time, and returns null. The first SQLException stops the loop and propagates, and notes
 * already written are not undone here. An element of another type fails with ClassCastException.
 */
package app.notes;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.queries.AppInfoQuery;

public final class ExhibitorNotesBatch implements Callable {
    public final AppInfoQuery databaseHelper;
    public final Iterable notes;

    public ExhibitorNotesBatch(AppInfoQuery databaseHelper, Iterable notes) {
        this.notes = notes;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public final Object call() throws SQLException {
        Iterator iterator = this.notes.iterator();

        while(iterator.hasNext()) {
            ExhibitorNotesData notesData = (ExhibitorNotesData)iterator.next();
            this.databaseHelper.dao.createOrUpdate(notesData);
        }

        return null;
    }
}

/*
 * A Callable that writes each given task through the DAO's createOrUpdate, for use with
 * callBatchTasks so that all the writes share one batch.
 */
package tasks;

import com.velnevio.mydefaultpname.tasks.TaskData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.dispatch.EntityDao;

/**
 * Stores the scavenger hunt tasks that the XML gave, one row each, in one batch (Dao.callBatchTasks); a row that
 * is there already is updated.
 */
public final class TaskBatch implements Callable {
    public final EntityDao saver;
    public final Iterable rows;

    public TaskBatch(EntityDao saver, Iterable rows) {
        this.saver = saver;
        this.rows = rows;
    }

    @Override
    public final Object call() throws SQLException {
        // The first SQLException ends the batch and propagates.
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            // Each element must be a TaskData; an element of any other type ends the batch with a
            // ClassCastException.
            saver.dao.createOrUpdate((TaskData) iterator.next());
        }
        // Callable needs a return value, so this returns null, which carries no result.
        return null;
    }
}

/*
 * Because it is a Callable, a single call to Dao.callBatchTasks writes every row. Rows are read
 * lazily from the Iterable and saved in iteration order through saver's dao.
 */
package who;

import com.velnevio.mydefaultpname.whoswho.WhoData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the who's who entries that the XML gave, one row each, in one batch (Dao.callBatchTasks); a row that
 * is there already is updated.
 */
public final class WhoBatch implements Callable {
    public final WhoSaver saver;
    public final Iterable rows;

    public WhoBatch(WhoSaver saver, Iterable rows) {
        this.saver = saver;
        this.rows = rows;
    }

    @Override
    public final Object call() throws SQLException {
        // The first SQLException ends the batch and propagates.
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            // Every row must be a WhoData. Any other type throws ClassCastException, which ends
            // the batch just as an SQLException does.
            saver.dao.createOrUpdate((WhoData) iterator.next());
        }
        return null;
    }
}

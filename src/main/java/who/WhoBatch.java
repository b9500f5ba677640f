package who;

import com.velnevio.mydefaultpname.whoswho.WhoData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the parsed who's who entries in one batch of the who's who Dao.
 */
public final class WhoBatch implements Callable {
    public final WhoSaver saver;
    public final List entries;

    public WhoBatch(WhoSaver saver, List entries) {
        this.saver = saver;
        this.entries = entries;
    }

    /**
     * Inserts or updates each entry in order; the first SQLException stops the batch.
     */
    @Override
    public Object call() throws SQLException {
        for (WhoData entry : (List<WhoData>) entries) {
            saver.dao.createOrUpdate(entry);
        }
        return null;
    }
}

/*
 * Runs createOrUpdate on each row through the saver's dao and returns null, as a Callable so the
 * whole loop can be handed over as one unit.
 */
package achievements;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Stores the achievements that the XML gave, one row each, in one batch (Dao.callBatchTasks); a row that
 * is there already is updated.
 */
public final class AchievementBatch implements Callable {
    public final AchievementSaver saver;
    public final Iterable rows;

    public AchievementBatch(AchievementSaver saver, Iterable rows) {
        this.saver = saver;
        this.rows = rows;
    }

    @Override
    public final Object call() throws SQLException {
        // The first SQLException ends the batch and propagates.
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            // Every row must be an AchievementData; any other object fails the cast and stops the
            // loop.
            saver.dao.createOrUpdate((AchievementData) iterator.next());
        }
        return null;
    }
}

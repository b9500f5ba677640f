package achievements;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the parsed achievements (the player's answered tasks) in one batch of the achievement
 * Dao.
 */
public final class AchievementBatch implements Callable {
    public final AchievementSaver saver;
    public final List achievements;

    public AchievementBatch(AchievementSaver saver, List achievements) {
        this.saver = saver;
        this.achievements = achievements;
    }

    /**
     * Inserts or updates each achievement in order; the first SQLException stops the batch.
     */
    @Override
    public Object call() throws SQLException {
        for (AchievementData achievement : (List<AchievementData>) achievements) {
            saver.dao.createOrUpdate(achievement);
        }
        return null;
    }
}

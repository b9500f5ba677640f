/*
 * Writes a list of players to the database as a Callable, calling createOrUpdate on the DAO for
 * each one in list order and returning null.
 */
package app.players;

import app.dispatch.EntityDao;

import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PlayerSaveTask
    implements Callable {
    public final Iterable players;
    public final EntityDao database;

    public PlayerSaveTask(EntityDao database, ArrayList<PlayerData> items) {
        this.players = items;
        this.database = database;
    }

    public final Object call()
            throws SQLException {
        for (PlayerData player : (Iterable<PlayerData>) players) {
            // An SQLException here ends the loop at this player and propagates out of call.
            this.database.dao.createOrUpdate(player);
        }
        return null;
    }
}

/*
 * Callable that, when run, saves every sponsor from a given list through the helper's DAO and
 * returns null.
 */
package app.sponsor;

import app.dispatch.EntityDao;

import com.velnevio.mydefaultpname.sponsors.SponsorData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SponsorSaveTask implements Callable {

    public final EntityDao helper;
    public final Iterable sponsors;

    public SponsorSaveTask(EntityDao helper, ArrayList sponsors) {
        this.sponsors = sponsors;
        this.helper = helper;
    }

    @Override
    public final Object call() throws SQLException {
        for (SponsorData data : (Iterable<SponsorData>)sponsors) {
            // createOrUpdate inserts or updates each record; the first SQLException ends the loop
            // and is thrown from call.
            helper.dao.createOrUpdate(data);
        }
        return null;
    }
}

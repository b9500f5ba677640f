package repository;

import android.content.Context;

import app.booth.BoothDao;

/**
 * The booth store as the booth screens and lists hold it: the event's booths, their search and
 * their bookmark and visited updates, through app.booth.BoothDao.
 */
public class BoothRepository extends BoothDao {

    public BoothRepository(Context context) {
        super(context);
    }
}

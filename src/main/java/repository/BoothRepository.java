/*
 * Adds nothing to BoothLoader: the constructor only forwards the context, so all behaviour comes
 * from the superclass.
 */
package repository;

import android.content.Context;

import boothdata.BoothLoader;

/**
 * The booth store as the booth screens and lists hold it: the event's booths, their search and
 * their bookmark and visited updates, through app.booth.BoothDao (and the categories, through boothdata.BoothLoader).
 */
public class BoothRepository extends BoothLoader {

    public BoothRepository(Context context) {
        super(context);
    }
}

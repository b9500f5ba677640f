/*
 * call switches on kind: kind 10 walks the parser's notesByPosterId map, loads each poster by its
 * id key through the parser's dao and updates it with its note; every other kind does nothing and
 * returns null. An SQLException from the dao leaves call and skips the remaining entries.
 */
package androidx.loader.content;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Map;
import java.util.concurrent.Callable;

import app.posters.PosterNotesParser;

/**
 * The app's own batch task; [kind] selects what it
 * stores. Kind 10: the poster notes that a PosterNotesParser collected, each written to its poster;
 * a note for a poster that is not stored is dropped.
 */
public final class PosterNotesBatchTask implements Callable<Object> {
    public final Object target;
    public final int kind;

    public PosterNotesBatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 10: {
                PosterNotesParser parser = (PosterNotesParser) target;
                Dao dao = parser.dao;
                for (Object item : parser.notesByPosterId.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    PosterData poster = (PosterData) dao.queryForId(entry.getKey());
                    if (poster != null) {
                        // The map's value must be a String, and it replaces the poster's notes.
                        poster.setNotes((String) entry.getValue());
                        dao.update(poster);
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }
}

/*
 * Writes the handler's collected notes one at a time through the handler's dao, stamping each with
 * the conference's event and client ids. A note with a notesID takes the row id of a stored note
 * with the same event and notesID. createOrUpdate then rewrites that row instead of adding one.
 */
package notes;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the presentation notes that the handler collected as the conference's: a note already
 * stored under the same notesID is updated in place, the others are added. Notes that the answer
 * does not list stay, as they may not have been sent yet.
 */
public final class NotesBatchTask implements Callable<Object> {

    public final AccountXmlHandler handler;

    public NotesBatchTask(AccountXmlHandler handler) {
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws SQLException {
        Conference conference = handler.conference;
        Dao dao = (Dao) handler.dao;
        for (NotesData note : (List<NotesData>) handler.collected) {
            note.setAppEventID(conference.getEventId());
            note.setAppClientID(conference.getClientId());
            // A note without a notesID is written as it came, with no lookup.
            if (note.notesID != null) {
                List<NotesData> stored = dao.queryBuilder().where()
                        .eq("appEventID", conference.getEventId())
                        .and().eq("notesID", note.notesID)
                        .query();
                if (!stored.isEmpty()) {
                    // A matching notesID under another event is not used, because the query also
                    // filters on appEventID.
                    note.id = stored.get(0).id;
                }
            }
            // A SQLException here or in the lookup ends the loop and is thrown from call, so later
            // notes are not written.
            dao.createOrUpdate(note);
        }
        return null;
    }
}

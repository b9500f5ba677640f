/*
 * A SAX handler gathers poster notes: startDocument, which must run before any end tag, fetches
 * the PosterData DAO and creates an empty map, each notes element adds its poster ID and text to
 * the map, and the closing posterNotes element passes this handler to a PosterNotesBatchTask run
 * through the DAO's callBatchTasks.
 */
package app.posters;

import android.content.Context;

import androidx.loader.content.PosterNotesBatchTask;
import androidx.work.a0_2;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * Parses poster notes XML, collects the note text per poster ID and
 * saves them in one batch when the notes element ends.
 */
public final class PosterNotesParser extends BaseXmlHandler {
    public String noteText;
    public String posterId;
    public HashMap notesByPosterId;
    public Dao dao;

    public PosterNotesParser(Context c, Conference conference) {
        super(c, conference);
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("posterNotes")) {
        } else if (localName.equals("notes")) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        try {
            String s = buffer.toString();
            // Clearing at each end tag means s holds only the text read since the previous tag
            // closed.
            buffer.setLength(0);
            if (localName.equals("posterNotes")) {
                dao.callBatchTasks(new PosterNotesBatchTask(this, 10));
            } else if (localName.equals("notes")) {
                // A repeated poster ID replaces its earlier note, and since posterId and noteText
                // are not reset, a notes element missing either child reuses the value from the
                // previous one.
                notesByPosterId.put(posterId, noteText);
            } else if (localName.equals("notesPosterID")) {
                posterId = a0_2.w(s);
            } else if (localName.equals("notesText")) {
                noteText = a0_2.w(s);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void startDocument() {
        super.startDocument();
        dao = dbHelper.daoFor(PosterData.class);
        notesByPosterId = new HashMap();
    }
}

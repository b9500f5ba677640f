/*
 * Edits one note per event and booth. onCreate loads the stored note, or builds a new one with ids
 * and an audio file name derived from the event and booth, and fills the text field from it. The
 * record button asks for RECORD_AUDIO through requestPermissionsIfNeeded, passing along an
 * AnalyticsTracker on the record view. saveNote stops any running recording, copies the text, time
 * and audio details into the note, writes it to the local table, then adds an unsynced SyncData
 * row and starts a sync. Pausing the screen stops any recording as well.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.database.EventDbHelper;
import app.dispatch3.AnalyticsTracker;
import app.navigation.Navigator;
import app.queries.AppInfoQuery;
import app.ui.MessageDisplayer;
import menus.DefaultMenuHelper;

/**
 * The user's notes on the booth in the "booth" extra: a text and a voice recording (the record
 * button starts and stops it once the microphone may be used). Saving stores the note and sends it
 * to the server with its recording as an "ExhibitorNotesData" sync record.
 */
public class ExhibitorNoteTakingActivity extends BaseConferenceActivity {

    public BoothData booth = null;
    public ExhibitorNotesData note = null;
    public MediaRecorder mediaRecorder = null;
    public AppInfoQuery notesStore = null;
    public EditText notesField = null;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitor_notes);
        // The booth arrives under the key "booth", unlike the other booth screens.
        booth = (BoothData) getIntent().getSerializableExtra("booth");
        notesStore = new AppInfoQuery(getApplicationContext(), 8);
        // findNote reads booth and notesStore, so it must come after both lines above.
        note = findNote();
        setNavTitle(booth.getCompanyDisplayName(false));

        notesField = (EditText) findViewById(R.id.notes_text);
        // A new note has null text, which leaves the field empty.
        notesField.setText(note.getNotesText());
        TextView record = (TextView) findViewById(R.id.record);
        record.setText(R.string.record);
        // Every tap first asks for RECORD_AUDIO through the base class.
        record.setOnClickListener(v -> requestPermissionsIfNeeded(new String[] { Manifest.permission.RECORD_AUDIO },
                new AnalyticsTracker(16, record, this)));
        findViewById(R.id.save_notes).setOnClickListener(v -> saveNote());
    }

    /** The stored note on this booth, or a new one for it. */
    public final ExhibitorNotesData findNote() {
        String eventId = getConference().getEventId();
        QueryParams params = new QueryParams();
        // The lookup matches event, booth and company id together; the company id is the booth id
        // here, as it is in new notes.
        params.insert("appEventID", eventId);
        params.insert("notesBoothID", booth.getBoothID());
        params.insert("notesCompanyID", booth.getBoothID());
        ExhibitorNotesData stored = (ExhibitorNotesData) notesStore.j(params);
        if (stored != null) {
            return stored;
        }
        // The current account is read only when no note is stored, to mark the owner of the new
        // note.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        ExhibitorNotesData created = new ExhibitorNotesData();
        // The id joins event and booth; for example, event "E1" and booth "B7" give "E1_B7", so a
        // later save for the same booth updates this row.
        created.setNotesID(eventId + "_" + booth.getBoothID());
        created.setAppEventID(eventId);
        created.setAppClientID(getConference().getClientId());
        created.setNotesEventID(eventId);
        created.setNotesClientID(getConference().getClientId());
        created.setNotesBoothID(booth.getBoothID());
        // The company id is set to the booth id, matching the query above, so the note is found
        // again.
        created.setNotesCompanyID(booth.getBoothID());
        created.setNotesAccountID(account.getAccountID());
        // The audio name follows the same pattern, for example "exhibitor_note_E1_B7.m4a", and
        // getAudioURI later finds it in the app's files folder.
        created.setNotesAudioFileName("exhibitor_note_" + eventId + "_" + booth.getBoothID() + ".m4a");
        return created;
    }

    public void showMessage(String message) {
        MessageDisplayer.show(this, message);
    }

    /** Stores the note, queues it for the server and closes the screen. */
    public final void saveNote() {
        // Stopping first closes the recorder, so the audio file is complete before its size is
        // measured below.
        stopRecording();
        note.setNotesText(notesField.getText().toString());
        // Whole seconds as text; integer division drops the milliseconds, so 12345 ms gives "12".
        note.setNotesUNIXstamp("" + System.currentTimeMillis() / 1000L);
        // The path is built from the files folder and the note's audio file name, whether or not
        // anything was recorded.
        File audio = new File(note.getAudioURI(getFilesDir().getAbsolutePath()));
        // With no recording, the location is null and the size "0"; otherwise they are the
        // absolute path and the byte count as text.
        note.setNotesAudioLocation(audio.exists() ? audio.getAbsolutePath() : null);
        note.setNotesAudioSize(audio.exists() ? "" + audio.length() : "0");
        try {
            // createOrUpdate inserts a new note or replaces the row with the same notesID.
            notesStore.dao.createOrUpdate(note);
        } catch (SQLException e) {
            // After a failed write the screen stays open and nothing is sent to the server.
            showMessage(getString(R.string.data_load_error));
            return;
        }
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The order of these ten values is the record's format: account id, first and last name,
        // key and email, client and event ids, the booth id twice (booth and company), then the
        // note text.
        List<String> values = new ArrayList<>();
        values.add(account.getAccountID());
        values.add(account.getAccountFirstName());
        values.add(account.getAccountLastName());
        values.add(account.getAccountKey());
        values.add(account.getAccountEmail());
        values.add(getConference().getClientId());
        values.add(getConference().getEventId());
        values.add(booth.getBoothID());
        values.add(booth.getBoothID());
        values.add(note.getNotesText());
        SyncData data = new SyncData();
        data.setDataId(note.notesID);
        data.setDataType("ExhibitorNotesData");
        // The values are joined into one text with "@@@" between them.
        data.setPostData(TextUtils.join("@@@", values));
        data.setAppClientID(getConference().getClientId());
        data.setAppEventID(getConference().getEventId());
        // Stored as "0", not yet synced, before runSync is asked to send it.
        data.setSynced("0");
        try {
            // The row is created before runSync starts, and a failure in either step is absorbed
            // below.
            EventDbHelper.getInstance(getApplicationContext()).daoFor(SyncData.class).create(data);
            Navigator.runSync(getApplicationContext(), data, null, null);
        } catch (SQLException e) {
            // The note is stored; it goes to the server with the next full sync of notes.
        }
        // The screen closes with RESULT_OK even when the sync row could not be written, because
        // the note itself is already stored.
        setResult(RESULT_OK);
        finish();
    }

    /** A recording still running is finished, so its file is complete. */
    public final void stopRecording() {
        // Does nothing when no recorder is set, so saveNote and onPause may both call it any
        // number of times.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio arrived: the file holds nothing.
            }
            // Release and clearing happen whether or not stop succeeded, so a recorder is never
            // reused after a failed stop.
            mediaRecorder.release();
            mediaRecorder = null;
            ((TextView) findViewById(R.id.record)).setText(R.string.record);
        }
    }

    @Override
    protected void onPause() {
        // Any recording is finished when the screen pauses, so the recorder is not held while the
        // screen is hidden.
        stopRecording();
        super.onPause();
    }
}

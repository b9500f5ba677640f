/*
 * Composes a message to the app user passed in the intent. Sending saves it as a local MessageData
 * row and then queues a SyncData row whose post data is a "@@@"-joined list of fields. Leaving the
 * screen asks for confirmation first, and the private helper reaches the superclass back handling
 * without that dialog.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.booths.ui.DialogButtonListener;
import app.database.EventDbHelper;
import app.navigation.Navigator;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import menus.DefaultMenuHelper;

import dialogs.ConfirmCancelListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class SendMessageActivity extends BaseConferenceActivity {
    public EditText messageInput = null;
    public TextView recipientName = null;
    public AppUser recipient = null;

    // Leaves the screen without showing the cancellation dialog again.
    public static void exitWithoutSending(SendMessageActivity activity) {
        // A static method cannot call super on another instance, so it goes through the private
        // wrapper in the activity.
        activity.callSuperOnBackPressed();
    }

    @Override
    public final void initActionBar() {
        this.menuHelper = new DefaultMenuHelper(11, getConference());
    }

    @Override
    public final void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Confirm Cancellation");
        dialog.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
        // Not cancelable, so only Yes (-1, BUTTON_POSITIVE) or No (-2, BUTTON_NEGATIVE) closes it.
        dialog.setCancelable(false);
        dialog.setButton(-1, "Yes", new ConfirmCancelListener(this, 5));
        dialog.setButton(-2, "No", new DialogButtonListener(18));
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.send_message);
        this.recipientName = (TextView) findViewById(R.id.to_name_txt);
        this.messageInput = (EditText) findViewById(R.id.message);
        // A missing "appUser" extra gives null here, and the next line then throws a
        // NullPointerException.
        AppUser appUser = (AppUser) getIntent().getSerializableExtra("appUser");
        this.recipient = appUser;
        this.recipientName.setText(appUser.getFirstName() + " " + this.recipient.getLastName());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.sendMessage) {
            // The menu path passes a null view; sendMessage never reads its view argument.
            sendMessage(null);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void sendMessage(View view) {
        EventScribeApplication.getAccountInfo().getAccountShareFirstName();
        EventScribeApplication.getAccountInfo().getAccountShareLastName();
        String text = this.messageInput.getText().toString();
        // A per-message guid for the local row; the post data gets its own fresh UUID below.
        String guid = UUID.randomUUID().toString();
        Dao messageDao = EventDbHelper.getInstance(this).daoFor(MessageData.class);
        MessageData messageData = new MessageData();
        messageData.setTitle("Message To " + this.recipient.getFirstName() + " " + this.recipient.getLastName());
        messageData.setFrom(EventScribeApplication.getAccountInfo().getAccountID());
        messageData.setGuid(guid);
        messageData.setMsg(text);
        // Seconds since the epoch as text: 1700000000123 ms is stored as "1700000000". The details
        // screen appends "000" to turn it back into milliseconds.
        messageData.setSentUnixTimeStamp("" + (System.currentTimeMillis() / 1000));
        messageData.setTo(this.recipient.getAccountID());
        messageData.setType("m");
        // Marked viewed so the sender's own copy is not unread, and typed "m" so it appears under
        // the messages filter of the search screen.
        messageData.setViewed("1");
        messageData.setImage("");
        messageData.setLink("");
        try {
            messageDao.create(messageData);
        } catch (SQLException e) {
            Toast.makeText(this, "The message could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }
        Context applicationContext = getApplicationContext();
        Conference conference = getConference();
        Dao syncDao = EventDbHelper.getInstance(applicationContext).daoFor(SyncData.class);
        SyncData syncData = new SyncData();
        // getId is read only after the insert, so the sync row carries whatever id the saved
        // message holds.
        syncData.setDataId(messageData.getId());
        syncData.setDataType("MessageData");
        // Field order: sender account id, event id, client id, recipient id, "From first last",
        // message text, an empty field, and a fresh UUID. For example: "a1@@@e1@@@c1@@@r1@@@From
        // Ann Lee@@@Hi@@@@@@<uuid>".
        ArrayList postFields = new ArrayList();
        postFields.add(EventScribeApplication.getAccountInfo().getAccountID());
        postFields.add(EventScribeApplication.getAccountInfo().getAccountEventID());
        postFields.add(EventScribeApplication.getAccountInfo().getAccountClientID());
        postFields.add(this.recipient.getAccountID());
        postFields.add("From " + EventScribeApplication.getAccountInfo().getAccountShareFirstName() + " " + EventScribeApplication.getAccountInfo().getAccountShareLastName());
        postFields.add(text);
        postFields.add("");
        postFields.add(UUID.randomUUID().toString());
        syncData.setPostData(TextUtils.join("@@@", postFields));
        try {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            // "0" marks the row as still waiting to be sent.
            syncData.setSynced("0");
            syncDao.create(syncData);
        } catch (SQLException e) {
            // If this insert fails, the message row from the first insert is kept.
            Toast.makeText(this, "The message could not be queued for sending.", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs only when both inserts succeeded.
        Navigator.refreshEvent(getApplicationContext(), getConference());
    }

    /**
     * Exists so the static exit helper can reach the superclass back handling and skip the
     * confirmation dialog.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Turns a dialog click into one of three actions: deleting a photo, an event clean-up picked by
 * the tapped item's index, or a reply. The static helpers do the work, so onClick only casts host
 * and argument to the types its kind expects and passes them on.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.File;
import java.net.URI;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import app.photos.listeners.ItemClickDispatcher;

/**
 * The confirming button or chosen item of a content dialog; kind picks the host and argument:
 * 1 deletes a photo (host the photo list's ItemClickDispatcher, argument the PhotoData), 3 runs
 * the chosen clean-up of an event (host SearchContentAppsActivity, argument its AppInfo; items:
 * delete all of the event's data, delete its large files, browse its content), 5 sends the
 * reply typed in a message's reply dialog (host MessageDetailsActivity, argument the EditText).
 */
public final class ContentActionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * For kind 1 this is the dispatcher, and its own host field holds the photo screen.
     */
    public final Object host;
    /**
     * Cast according to kind; a value of the wrong type fails with a ClassCastException in
     * onClick.
     */
    public final Object argument;

    public ContentActionDialogListener(int kind, Object host, Object argument) {
        this.kind = kind;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                deletePhoto((PhotoSearchActivity) ((ItemClickDispatcher) host).host, (PhotoData) argument);
                return;
            case 3:
                cleanUpEvent((SearchContentAppsActivity) host, (AppInfo) argument, which);
                return;
            // Any kind other than 1 and 3 sends a reply, reading the EditText's text at the moment
            // of the click.
            default:
                sendReply((MessageDetailsActivity) host, ((EditText) argument).getText().toString());
        }
    }

    /** Removes the photo's file and row, then lists the photos again. */
    static void deletePhoto(PhotoSearchActivity activity, PhotoData photo) {
        try {
            File file = new File(new URI(photo.getFilename()));
            // The result of delete is not checked, so a file that stays behind does not stop the
            // row from being removed.
            file.delete();
        } catch (Exception ignored) {
            // A filename that is no file URI leaves no file to delete.
        }
        Dao dao = EventDbHelper.getInstance(activity).daoFor(PhotoData.class);
        try {
            dao.delete(photo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Running the current filter again redraws the list without the deleted photo, whether or
        // not the row delete worked.
        activity.runSearch(activity.searchFilter);
    }

    static void cleanUpEvent(SearchContentAppsActivity activity, AppInfo event, int which) {
        String eventId = event.getEventID();
        // which is the index of the tapped item in the dialog's list: 0 and 1 delete data, any
        // other index browses.
        switch (which) {
            case 0: {
                // The logout screen shows the progress while all of the event's data is cleared.
                Intent intent = new Intent(activity, LogoutPopupActivity.class);
                // This screen reads the id under "eventId", while the two targets below read
                // "eventIdExtra".
                intent.putExtra("eventId", eventId);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(activity, DeleteLargeFilesService.class);
                intent.putExtra("eventIdExtra", eventId);
                // ContextCompat starts it as a foreground service where the platform requires
                // this, and the service must then call startForeground soon after it starts.
                ContextCompat.startForegroundService(activity, intent);
                return;
            }
            default: {
                Intent intent = new Intent(activity, SearchContentActivity.class);
                intent.putExtra("eventIdExtra", eventId);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Stores the reply as a sent message to the original sender and queues it for upload, in the
     * same form as a message written on the send screen.
     */
    static void sendReply(MessageDetailsActivity activity, String text) {
        // The reply goes back to this message's sender and takes its title with "Re: " in front.
        MessageData original = activity.message;
        AccountDetails account = EventScribeApplication.getAccountDetails();
        Conference conference = activity.getConference();
        MessageData reply = new MessageData();
        reply.setTitle("Re: " + original.getTitle());
        reply.setFrom(account.getAccountID());
        reply.setGuid(UUID.randomUUID().toString());
        reply.setMsg(text);
        // Milliseconds are cut down to whole seconds, so 12,345 ms becomes "12"; the empty string
        // turns the long into text.
        reply.setSentUnixTimeStamp("" + (System.currentTimeMillis() / 1000));
        reply.setTo(original.fromId);
        reply.setType("m");
        reply.setViewed("1");
        reply.setImage("");
        reply.setLink("");
        reply.setAppEventID(conference.getEventId());
        reply.setAppClientID(conference.getClientId());
        EventDbHelper helper = EventDbHelper.getInstance(activity);
        try {
            // The reply must be stored before the queue row, which points at it through
            // reply.getId(); if storing fails, nothing is queued.
            helper.daoFor(MessageData.class).create(reply);
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(activity, "The message could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }
        // The upload body is these eight fields in this order, joined by "@@@": sender id, event
        // id, client id, recipient id, a "From" line with the sender's shared name, the text, an
        // empty field, and a new random UUID that differs from the reply's guid.
        ArrayList<String> postFields = new ArrayList<>();
        postFields.add(account.getAccountID());
        postFields.add(account.getAccountEventID());
        postFields.add(account.getAccountClientID());
        postFields.add(original.fromId);
        postFields.add("From " + account.getAccountShareFirstName() + " " + account.getAccountShareLastName());
        postFields.add(text);
        postFields.add("");
        postFields.add(UUID.randomUUID().toString());
        SyncData syncData = new SyncData();
        syncData.setDataId(reply.getId());
        syncData.setDataType("MessageData");
        syncData.setPostData(TextUtils.join("@@@", postFields));
        syncData.setAppClientID(conference.getClientId());
        syncData.setAppEventID(conference.getEventId());
        syncData.setSynced("0");
        try {
            helper.daoFor(SyncData.class).create(syncData);
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(activity, "The message could not be queued for sending.", Toast.LENGTH_LONG).show();
            // A failure here leaves the reply stored but not queued, and skips the refresh; the
            // refresh runs only when both rows were stored.
            return;
        }
        Navigator.refreshEvent(activity.getApplicationContext(), conference);
    }
}

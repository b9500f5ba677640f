/*
 * Runs one of two background jobs for an activity, chosen by mode. In mode 0 it shows a progress
 * dialog and sends the current account's IDs and names, plus the email unless the app config hides
 * it, to the account register URL. On the result side it reports the outcome, marks the account
 * posted, saves it, and then either finishes or moves on. In any other mode it runs a
 * ConferenceSyncTask download for the poster's harvester ID, then starts the poster audio service.
 * The target must be a BasicProfileActivity in mode 0 and a PosterDisplayActivity otherwise, or
 * the casts fail.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.work.a0_2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import strings.StringBuilderUtils;
import androidx.core.content.ContextCompat;
import app.database.EventDbHelper;
import app.conference.download.ConferenceDownloader;
import app.news.ConferenceSyncTask;
import tracking.EventTracker;
import util.StringUtils;

public final class ProfileAsyncTask extends AsyncTaskCoroutine {
    /**
     * The activity the task works on, cast in each callback to the concrete type for the mode.
     */
    public final BaseConferenceActivity target;
    /**
     * 0 posts the basic profile; any other value handles the poster download.
     */
    public final int mode;

    public ProfileAsyncTask(BaseConferenceActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    private void noop() {}

    @Override
    public Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                {
                    BasicProfileActivity activity = (BasicProfileActivity) target;
                    Boolean result;
                    // The app config is read fresh and kept on the activity. When hideUserEmailReq
                    // is true, the request leaves out the Email parameter.
                    if ((activity.appConfig = EventScribeApplication.getAppConfig()).hideUserEmailReq()) {
                        String serverUrl = activity.getServerInfo().getServerUrl();
                        String accountEventID = EventScribeApplication.getAccount().getAccountEventID();
                        String accountClientID = EventScribeApplication.getAccount().getAccountClientID();
                        String accountID = EventScribeApplication.getAccount().getAccountID();
                        String accountLastName = EventScribeApplication.getAccount().getAccountLastName();
                        String accountFirstName = EventScribeApplication.getAccount().getAccountFirstName();
                        // EventID, ClientID and AccountID are appended as they are, while names go
                        // through Uri.encode; a last name such as "De la Cruz" is sent as
                        // De%20la%20Cruz.
                        StringBuilder builder = StringBuilderUtils.builderOf(serverUrl, "/app/accounts/AccountRegister2013-01.asp?EventID=",
                                accountEventID, "&ClientID=", accountClientID);
                        builder.append("&AccountID=").append(accountID).append("&LastName=").append(Uri.encode(accountLastName));
                        // The post counts as a success only when the server's response contains
                        // the marker string. The name parameters are URL encoded before they are
                        // appended.
                        result = StringUtils.fetchContains(builder.append("&FirstName=").append(Uri.encode(accountFirstName)).toString(), "Doebury");
                    } else {
                        String serverUrl = activity.getServerInfo().getServerUrl();
                        String accountEventID = EventScribeApplication.getAccount().getAccountEventID();
                        String accountClientID = EventScribeApplication.getAccount().getAccountClientID();
                        String accountID = EventScribeApplication.getAccount().getAccountID();
                        String accountLastName = EventScribeApplication.getAccount().getAccountLastName();
                        String accountFirstName = EventScribeApplication.getAccount().getAccountFirstName();
                        String accountEmail = EventScribeApplication.getAccount().getAccountEmail();
                        StringBuilder builder = StringBuilderUtils.builderOf(serverUrl, "/app/accounts/AccountRegister2013-01.asp?EventID=",
                                accountEventID, "&ClientID=", accountClientID);
                        builder.append("&AccountID=").append(accountID).append("&LastName=").append(Uri.encode(accountLastName));
                        // Same request as the other branch, plus an Email parameter encoded the
                        // same way and checked against the same marker.
                        result = StringUtils.fetchContains(StringBuilderUtils.appendToString(builder, "&FirstName=", Uri.encode(accountFirstName), "&Email=", Uri.encode(accountEmail)),
                                "Doebury");
                    }
                    // This Boolean reaches onPostExecute as its result.
                    return result;
                }
            default:
                {
                    PosterDisplayActivity activity = (PosterDisplayActivity) target;
                    Conference conference = activity.getConference();
                    String posterHarvesterPID = activity.getPoster().getPosterHarvesterPID();
                    ConferenceDownloader downloader = new ConferenceSyncTask(false, 10, conference);
                    // A static field shared by every ConferenceSyncTask, set after construction
                    // but before download() so the ID is in place when the download runs.
                    ConferenceSyncTask.posterPresentationID = posterHarvesterPID;
                    // The download's return value becomes the result, though the poster branch of
                    // onPostExecute does not read it.
                    return downloader.download();
                }
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            // Mode 0 keeps the dialog on the activity so onPostExecute can dismiss it; other modes
            // show nothing.
            case 0:
                ((BasicProfileActivity)target).progressDialog2 = ProgressDialog.show(target, "", "Contacting Server...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                {
                    Boolean posted = (Boolean) result;
                    BasicProfileActivity activity = (BasicProfileActivity) target;
                    // Closes the dialog opened in onPreExecute before any toast or navigation.
                    activity.progressDialog2.dismiss();
                    if (posted) {
                        // Only a successful post is tracked, keyed by the conference's event ID.
                        EventTracker.record(3, activity.getConference().getEventId());
                        Toast.makeText(activity, "Information Submitted", Toast.LENGTH_LONG).show();
                        EventScribeApplication.getAccount().setBasicProfilePosted(true);
                    } else {
                        Toast.makeText(activity,
                                "There was an issue posting your contact information.  It will automatically be tried later.",
                                Toast.LENGTH_LONG).show();
                        EventScribeApplication.getAccount().setBasicProfilePosted(true);
                    }
                    // The account, now flagged, is written back through its Dao so the flag is
                    // stored in the database as well as in memory.
                    Dao accountDao = EventDbHelper.getInstance(activity.getApplicationContext()).daoFor(AccountDetails.class);
                    AccountDetails details = EventScribeApplication.getAccount();
                    try {
                        accountDao.update(details);
                    } catch (SQLException e) {}
                    // With the justFinish extra set, the activity just closes; otherwise it first
                    // starts the intent that a0_2.L builds from the account and launch info.
                    if (activity.getIntent().getBooleanExtra("justFinish", false)) {
                        activity.finish();
                    } else {
                        activity.startActivity(a0_2.L(activity, EventScribeApplication.getAccount(), activity.getLaunchInfo(), false));
                        activity.finish();
                    }
                    break;
                }

            default:
                {
                    PosterDisplayActivity activity = (PosterDisplayActivity) target;
                    // Looks up the poster by the account's event ID and the posterId extra from
                    // the activity's intent.
                    QueryParams query = new QueryParams();
                    query.add("appEventID", EventScribeApplication.getAccount().getAccountEventID());
                    query.add("posterID", activity.getIntent().getStringExtra("posterId"));
                    PosterData data = (PosterData) activity.posterRepository.findOne(query);
                    Intent intent = new Intent(activity, PosterExoPlayerService.class);
                    // The service gets a local audio URI, which depends on the freshly read app
                    // config, and the captions file. ContextCompat starts it as a foreground
                    // service where the platform requires that.
                    intent.putExtra("localMp3UriExtra", data.getAudioUri(activity.appConfig = EventScribeApplication.getAppConfig()));
                    intent.putExtra("networkVTTUriExtra", data.getCaptionsFile());
                    ContextCompat.startForegroundService(activity, intent);
                    break;
                }
        }
    }
}

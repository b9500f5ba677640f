/*
 * onPreExecute locks the orientation and shows the progress dialog. doInBackground builds a form
 * from the scanner's loginParams and username plus the event and client ids, posts it to the
 * event's launchpad address, and returns a Boolean. onPostExecute acts on that Boolean: true
 * starts the data load, and anything else posts the status event. The eventId field carries the
 * event from doInBackground to onPostExecute.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.content.pm.ActivityInfo;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountLoginResult;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

import app.database.EventDbHelper;
import events.LoginStatusEvent;
import logging.Logger;
import okhttp3.FormBody;
import org.greenrobot.eventbus.EventBus;
import sync.EventDataLoader;
import util.StringUtils;

/**
 * The login of a scanned code (mode 7, LoginScannerActivity): sends the scanned login fields with
 * the current event to the event's login address, as LoginService does. An accepted login becomes
 * the event's account and the event is marked logged in; then the event's data is loaded
 * (EventDataLoader), whose AppEventIdEvent (sticky) leads the scanner on, while a refused or
 * failed login posts LoginStatusEvent.
 */
public final class LoginTask extends AsyncTaskCoroutine {

    public final LoginScannerActivity activity;
    public final int mode;
    /**
     * volatile, so a write made on one thread is seen by a read on another.
     */
    public volatile boolean cancelled;

    /**
     * Set in doInBackground and read in onPostExecute, so it is null until the background step has
     * run.
     */
    private String eventId;

    public LoginTask(LoginScannerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** A cancelled login posts nothing when it ends. */
    public void cancel(boolean mayInterruptIfRunning) {
        // Only sets the flag: a login already sent still runs to its end, and only what happens
        // after it is dropped.
        cancelled = true;
    }

    @Override
    public void onPreExecute() {
        // The screen keeps its orientation while the login runs; the scanner restores it.
        activity.requestedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        activity.progressDialog.setMessage(activity.getString(R.string.contacting_server));
        activity.progressDialog.show();
    }

    @Override
    public Object doInBackground(Object... params) {
        AppInfo app = activity.getAppInfo();
        eventId = app.getEventID();
        String clientId = app.getClientID();
        FormBody.Builder form = new FormBody.Builder();
        // The scanner's loginParams go first, then the username fields, then eventID and clientID;
        // OkHttp sends form pairs in the order they are added.
        addFields(form, activity.loginParams);
        addFields(form, activity.username);
        form.add("eventID", eventId).add("clientID", clientId);

        AccountLoginResult result = new AccountLoginResult(activity.getApplicationContext(), eventId, clientId);
        try {
            StringUtils.postForm(app.getLaunchpadUrl(), form.build(), result);
        } catch (Exception e) {
            Logger.logError();
            // Any failure of the post, a network error included, ends the login as refused and
            // leaves the stored account untouched.
            return false;
        }
        // A reply with no account, or with an account error, is refused even if the other field is
        // set.
        if (result.accountDetails == null || result.accountError != null) {
            return false;
        }
        EventScribeApplication.setAccountDetails(result.accountDetails);
        app.setLoggedIn(true);
        try {
            // update writes this AppInfo's columns to the row that has its id.
            EventDbHelper.getInstance(activity.getApplicationContext()).daoFor(AppInfo.class).update(app);
        } catch (Exception e) {
            // As in LoginService, the login stands when the flag cannot be saved.
        }
        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        if (cancelled) {
            return;
        }
        // Boolean.TRUE.equals treats null or any non-Boolean result as a failure.
        if (Boolean.TRUE.equals(result)) {
            EventDataLoader.load(activity, eventId);
        } else {
            EventBus.getDefault().post(new LoginStatusEvent());
        }
    }

    /** Adds the name=value pairs of fields ("a=1&b=2"; empty adds none) to the form. */
    private static void addFields(FormBody.Builder form, String fields) {
        if (StringUtils.isEmpty(fields)) {
            return;
        }
        for (String field : fields.split("&")) {
            // Pieces are added as they stand. "a=1" adds a=1, "a=" adds a with an empty value, and
            // "a=b=c" adds a with the value "b=c". "=x" and a piece with no '=' are skipped.
            // FormBody.Builder form-encodes names and values when sending.
            int equals = field.indexOf('=');
            if (equals > 0) {
                form.add(field.substring(0, equals), field.substring(equals + 1));
            }
        }
    }
}

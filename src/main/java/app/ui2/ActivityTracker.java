/*
 * Records the activity most recently created or resumed and uses it for app-wide EventBus events:
 * token events update static fields on EventScribeApplication, and alert, error, validation,
 * snackbar and account events go to MixedJobRunnable on that activity's UI thread. The destroy,
 * pause and stop callbacks leave the field untouched, so it keeps the last activity set.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.work.MixedJobRunnable;

import com.velnevio.mydefaultpname.EventScribeApplication;

import common.HashUtils;

import org.greenrobot.eventbus.Subscribe;

import events.ChatTokenEvent;
import events.EventTokenEvent;
import events.ErrorMessageEvent;
import app.messages.AlertMessage;
import events.ValidationException;

import app.snackbar.SnackbarMessage;

import com.velnevio.mydefaultpname.account.AccountPair;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;

import util.StringUtils;

/**
 * Keeps track of the current activity and handles app-wide events on it.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until the first activity is created; while it is null the UI-bound events are dropped.
     */
    public Activity currentActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    /**
     * Priority 1 delivers both token handlers ahead of default-priority MAIN subscribers to the
     * same event.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatTokenEvent event) {
        EventScribeApplication.cachedEventId = event.token;
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(EventTokenEvent event) {
        String s = event.token;
        OkHttpClient client = EventScribeApplication.sharedHttpClient;
        // Only a non-empty token is applied; eventToken and cachedClientId then both get the value
        // HashUtils.concat builds from "Bearer " and the token, and otherwise both keep their
        // previous values.
        if(StringUtils.isNotEmpty(s)){
            EventScribeApplication.eventToken = EventScribeApplication.cachedClientId = HashUtils.concat("Bearer ", s);
        }

    }

    /**
     * These handlers run on EventBus's default posting thread, which may be a background thread,
     * so the work moves over with runOnUiThread; the numbers 17 to 21 passed to MixedJobRunnable
     * differ per event type.
     */
    @Subscribe
    public void onEvent(final ValidationException exception) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new MixedJobRunnable(this, 17, exception, false));
        }
    }

    @Subscribe
    public void onEvent(AlertMessage event) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new MixedJobRunnable(this, 18, event, false));
        }
    }

    @Subscribe
    public void onEvent(ErrorMessageEvent event) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new MixedJobRunnable(this, 19, event, false));
        }
    }

    @Subscribe
    public void onEvent(SnackbarMessage msg) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new MixedJobRunnable(this, 20, msg, false));

        }
    }

    @Subscribe
    public void onEvent(AccountPair accountPair) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new MixedJobRunnable(this, 21, accountPair, false));

        }
    }
}

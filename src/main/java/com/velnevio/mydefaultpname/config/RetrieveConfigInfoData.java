/*
 * Makes one attempt at the type-8 download for an event and, when it succeeds, a second dependent
 * download, then reports the outcome and reschedules itself on failure. The event id and a retry
 * count travel in the intent extras. Each retry starts a new service instance with the count
 * raised by one, and retries stop once the count reaches 3, so there are at most four attempts.
 */
package com.velnevio.mydefaultpname.config;

import app.dispatch.EntityDao;

import android.content.Intent;
import android.os.IBinder;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.twitter.sdk.android.tweetui.l_2;

import app.dispatch3.DownloadManager;

import org.greenrobot.eventbus.EventBus;

import network.NetworkUtils;

import events.DownloadFailedEvent;
import events.DownloadSucceededEvent;

import wi.DataTypes;

import downloads.DownloadResult;

import androidx.core.content.ContextCompat;

public class RetrieveConfigInfoData extends BaseIntentService {

    public RetrieveConfigInfoData() {
        super("RetrieveConfigInfoData");
    }

    /**
     * Returning null means the service cannot be bound and runs only from start requests.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        startNotification();
        String eventId = intent.getStringExtra("eventId");
        // A first request carries no retryCounter extra and starts at 0.
        int retryCounter = intent.getIntExtra("retryCounter", 0);

        Conference conference = Conference.getConference(eventId);

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // download and parse config info data
            boolean success;

            // This first download runs before anything else, and its success gates the lookup and
            // the follow-up download.
            DownloadResult result = DownloadManager.getDownload(8, conference);
            success = result.download();

            if (success) {
                String appEventId = conference.getEventId();
                BaseDao configInfoDataRepository = new EntityDao(getApplication(), 8);

                // look up the stored config info
                QueryParams queryParams = new QueryParams();
                queryParams.put("appEventID", appEventId);
                ConfigInfo configInfo = (ConfigInfo) configInfoDataRepository.j(queryParams);

                // The follow-up runs only when it reports itself needed; if it is not needed,
                // success keeps the first download's value. result now refers to this follow-up,
                // so the status check below reads its isNeeded, while after a failed first
                // download that check reads the first download's isNeeded.
                result = DownloadManager.getDownload(23, Conference.getConference(conference.getEventId()));
                if (result.isNeeded()) { success = result.download(); }
            }

            // report the status only for a request that applies
            if (!result.isNeeded()) {
                // do nothing
            } else {
                String status;

                if (success) {
                    status = "success";
                    // Both outcomes post events tagged with type 8, even when the step that failed
                    // was the follow-up.
                    EventBus.getDefault().post(new DownloadSucceededEvent(8));
                } else {
                    status = "failed";
                    EventBus.getDefault().post(new DownloadFailedEvent(8));
                }

                // log
                l_2.H(DataTypes.nameOf(
                        8) + " downloaded status - " + status);
            }

            // Failure of either download leads here: with a counter of 2, one more attempt is
            // queued with counter 3, which will not retry again.
            if (!success) {
                // retry
                if (retryCounter < 3) {
                    retryCounter++;
                    // Waits three seconds on the handling thread before queuing the next attempt;
                    // if the wait is interrupted, the catch still queues the retry at once with
                    // the same raised counter.
                    try {
                        Thread.sleep(3000);
                        Intent intent2 = new Intent(this, RetrieveConfigInfoData.class);
                        intent2.putExtra("eventId", conference.getEventId());
                        intent2.putExtra("retryCounter", retryCounter);
                        ContextCompat.startForegroundService(this, intent2);
                    } catch (InterruptedException e) {
                        // retry immediately
                        Intent intent3 = new Intent(this, RetrieveConfigInfoData.class);
                        intent3.putExtra("eventId", conference.getEventId());
                        intent3.putExtra("retryCounter", retryCounter);
                        ContextCompat.startForegroundService(this, intent3);
                    }
                }
            }
        } else {
            // retry
            if (retryCounter < 3) {
                // Without a connection no download is tried, and the same bounded retry with a
                // three-second delay applies.
                retryCounter++;
                try {
                    Thread.sleep(3000);
                    Intent intent2 = new Intent(this, RetrieveConfigInfoData.class);
                    intent2.putExtra("eventId", conference.getEventId());
                    intent2.putExtra("retryCounter", retryCounter);
                    ContextCompat.startForegroundService(this, intent2);
                } catch (InterruptedException e) {
                    // retry immediately
                    Intent intent3 = new Intent(this, RetrieveConfigInfoData.class);
                    intent3.putExtra("eventId", conference.getEventId());
                    intent3.putExtra("retryCounter", retryCounter);
                    ContextCompat.startForegroundService(this, intent3);
                }
            }
        }
    }
}

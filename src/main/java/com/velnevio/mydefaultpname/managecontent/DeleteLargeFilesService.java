/*
 * Deletes the downloaded files of every presentation and poster that belongs to the event named by
 * the intent's event id extra. One QueryParams filter on appEventID drives both queries.
 * Presentation rows are wrapped in a Presentation with the conference before their downloads are
 * deleted. Posters delete their own downloads using the conference config and the account's poster
 * quality.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.dispatch.EntityDao;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import java.util.List;

/**
 * Deletes the downloaded presentation and poster files of an event
 * in the background.
 */
public class DeleteLargeFilesService extends BaseIntentService {

    public DeleteLargeFilesService() {
        super("DeleteLargeFilesService");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service only does work through
        // onHandleIntent.
        return null;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // The notification starts before the null check, so it is shown even when there is nothing
        // to delete.
        startNotification();

        // A null intent carries no event id, so every query and deletion is skipped.
        if (intent != null) {
            String eventId = intent.getStringExtra("eventIdExtra");
            Conference c = Conference.getConference(eventId);
            
            // Params for all queries for this event
            QueryParams params = new QueryParams();
            params.whereEquals("appEventID", eventId);

            // Get Presentations
            GlanceDataLoader presentationQuery = new GlanceDataLoader(this.getApplicationContext(), c);
            List<PresentationData> presentations = presentationQuery.queryList(params);
            
			for (PresentationData presentation : presentations) {
				Presentation p = new Presentation(presentation, c);
				p.deleteDownloads();
			}
            
            // Get Posters
            EntityDao posterQuery = new EntityDao((Context) getApplication(), 12);
            List<PosterData> posters = posterQuery.queryList(params);
 
			for (PosterData poster : posters) {
				// The same config and poster quality are passed for every poster of the event.
				poster.deleteDownloads(c.getConfig(), c.getAccount().getPosterQuality());
			}
        }

    }

}

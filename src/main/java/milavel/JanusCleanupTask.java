/*
 * Deletes downloaded content for each ended event tied to the user's apps, then confirms to the
 * user; the constructor used picks which of the two steps runs. The cleanup step collects event
 * ids from the apps table, their app rows and their container events. For each event whose end has
 * passed, it removes presentation and poster downloads and starts the data cleaning service. It
 * then posts a one-argument instance to the UI thread, which shows a toast and closes the
 * fragment's dialog. Both steps read and write fields of the shared fragment.
 */
package milavel;

import app.dispatch.EntityDao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.service.CleanDataService;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public final class JanusCleanupTask implements Runnable {
  public final int mode;
  public final MilaVelFragment fragment;

  /** Shows the confirmation once the cleanup has finished. */
  public JanusCleanupTask(
      MilaVelFragment fragment
  ) {
    this.mode = 1;
    this.fragment = fragment;
  }

  /** Runs the cleanup of downloaded content for ended events. */
  public JanusCleanupTask(
      MilaVelFragment fragment,
      DialogInterface dialogInterface
  ) {
    // The dialog interface argument is not stored; only the mode tells the two steps apart.
    this.mode = 0;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The default branch is listed first, but it catches only mode 1 here; mode 0 alone runs the
    // cleanup.
    switch (mode) {
      default: {
        var f = fragment;
        Toast.makeText(f.requireContext(), R.string.removed_event_content_confirmed_msg,
                Toast.LENGTH_SHORT)
                .show();

        Dialog dialog = f.dialog;
        // The dialog is dismissed only when it exists and is still showing.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        break;
      }
      case 0: {
        var f = fragment;
        QueryParams queryParams = new QueryParams();
        List<JanusMyAppsData> myApps = f.myAppsDao.query(queryParams);
        final List<String> appEventIdList = new ArrayList<>(myApps.size());
        final List<String> containerEventIdList = new ArrayList<>();

        for (JanusMyAppsData adata : myApps) {
          appEventIdList.add(adata.getJanusEventId());
        }

        // This looks a little confusing, but basically we
        // want to gather all the app event ids + their containers,
        // so we can know all the event IDs we need to execute cleanup on
        queryParams.clear();
        // The same QueryParams object is cleared and reused, so each query sees only the
        // conditions set just before it.
        queryParams.whereIn("appEventID", appEventIdList);
        queryParams.orderBy = "start desc";
        List<JanusAppData> appData = f.appDataDao.query(queryParams);
        List<JanusAppData> appAndContainerData = new ArrayList<>();

        for (JanusAppData janusAppData : appData) {
          if (StringUtils.isNotEmpty(janusAppData.getContainers()) &&
              !"0".equals(janusAppData.getContainers())) {
            // Containers is a comma-separated list of event ids; an empty value or "0" means none.
            // The app's own id and empty pieces are skipped, so "12,34,,56" on event 34 adds 12
            // and 56.
            String[] containerEventIds = janusAppData.getContainers().split(",");
            for (int j = 0; j < containerEventIds.length; j++) {
              if (StringUtils.isNotEmpty(containerEventIds[j]) &&
                  !containerEventIds[j].equals(janusAppData.getEventId())) {
                containerEventIdList.add(containerEventIds[j]);
              }
            }
          }
          appAndContainerData.add(janusAppData);
        }
        queryParams.clear();
        queryParams.whereIn("appEventID", containerEventIdList);
        // Container rows are appended after all app rows, so they are checked by the same end-time
        // loop.
        appAndContainerData.addAll(f.appDataDao.query(queryParams));

        // This should execute the cleanup for all the apps that need it
        long currentTime = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < appAndContainerData.size(); i++) {
          // End is compared in seconds since the epoch and must be a numeric string; otherwise
          // Long.parseLong throws NumberFormatException and ends the loop.
          if (currentTime > Long.parseLong(appAndContainerData.get(i).getEnd())) {
            var eventId = appAndContainerData.get(i).getEventId();
            // The fragment's conference, and below its presentation and poster DAOs, are replaced
            // for each expired event, so after the loop they hold the last expired event's
            // objects.
            f.conference = Conference.getConference(eventId);

            Conference conference = f.conference;

            // An event lacking a config, an event id or an account app event id is skipped
            // entirely, including the service start.
            if (conference.getConfig() != null &&
                conference.getEventId() != null &&
                conference.getAccount().getAppEventID() != null) {

              if (f.conference.getConfig().hasPresentations()) {
                f.presentationDao = new GlanceDataLoader(f.requireActivity().getApplicationContext(), f.conference);
                queryParams = new QueryParams();
                queryParams.whereEquals("appEventID", appAndContainerData.get(i).getEventId());
                List<PresentationData> presentations = f.presentationDao.query(queryParams);
                for (PresentationData presentationData : presentations) {
                  new Presentation(presentationData, f.conference).deleteDownloads();
                }
              }

              if (f.conference.getConfig().hasPosters()) {
                f.posterDao = new EntityDao(f.requireActivity().getApplicationContext(), 12);
                queryParams = new QueryParams();
                queryParams.whereEquals("appEventID", appAndContainerData.get(i).getEventId());
                List<PosterData> posters = f.posterDao.query(queryParams);
                for (PosterData posterData : posters) {
                  posterData.deleteDownloads(f.conference.getConfig(),
                      f.conference.getAccount().getPosterQuality());
                }
              }

              // One foreground service start is requested per expired event, carrying that event's
              // id under eventIdExtra.
              Context appContext = f.requireActivity();
              Intent cleanupIntent = new Intent(appContext, CleanDataService.class);
              cleanupIntent.putExtra("eventIdExtra", eventId);
              ContextCompat.startForegroundService(appContext, cleanupIntent);
            }
          }
        }
        // The confirmation goes through runOnUiThread, so the toast and dialog dismissal run on
        // the main thread whichever thread ran the cleanup.
        f.requireActivity().runOnUiThread(new JanusCleanupTask(f));
        break;
      }
    }
  }
}

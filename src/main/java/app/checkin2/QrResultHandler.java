/*
 * Resolves a scanned QR payload to something in the local event database and acts on it. For
 * handler type 0 it takes the id after the payload's last '=' and tries a poster, then a
 * presentation, then a task. The first match is bookmarked or marked as scanned, and its screen is
 * opened. When nothing matches, the raw payload is opened as a web link. Each lookup is limited to
 * the conference's client and event ids, and a failed query counts as no match, so the search
 * falls through to the next kind.
 */
package app.checkin2;

import app.dispatch.EntityDao;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import util.StringUtils;

public final class QrResultHandler implements ScanHandler {
    /**
     * Selects the handling in handle; only 0 does anything, and every other value returns at once.
     */
    public final int type;

    public QrResultHandler(int i) {
        this.type = i;
    }

    private final void recordScan(Context context, String str, Conference conference) {
    }

    @Override
    public final void handle(Context context, String payload, Conference conference) {
        switch (type) {
            case 0:
                // With no '=', lastIndexOf gives -1, so the whole payload is used; for 'abc?id=42'
                // the id is '42'.
                String pid = payload.substring(payload.lastIndexOf("=") + 1);

                /* Bookmark the scanned poster, if there is one */
                PosterData poster = null;
                Dao posterDao = EventDbHelper.getInstance(context).daoFor(PosterData.class);
                AccountDetails accountDetails = conference.getAccount();
                try {
                    QueryBuilder qb = posterDao.queryBuilder();
                    Where w = qb.where().eq("posterHarvesterPID", pid);
                    // This query takes the client and event ids from the account, while the
                    // presentation query below uses the conference's own getters.
                    w.and().eq("appClientID", conference.getAccount().getAppClientID());
                    w.and().eq("appEventID", conference.getAccount().getAppEventID());
                    PreparedQuery preparedQuery = qb.prepare();
                    poster = (PosterData) posterDao.queryForFirst(preparedQuery);
                    if (poster != null) {
                        // The poster is bookmarked through toggleBookmark, and the changed row is
                        // saved before the detail screen opens.
                        poster.toggleBookmark(accountDetails, true);
                        posterDao.update(poster);
                    }
                } catch (SQLException sqle) {
                    // A query or update failure is treated as no poster, so the presentation
                    // lookup runs instead.
                    poster = null;
                }

                if (poster != null) {
                    Navigator.openPosterDetail(context, poster);
                } else {
                    Presentation presentation = null;
                    Dao presentationDao = EventDbHelper.getInstance(context).daoFor(PresentationData.class);
                    try {
                        QueryBuilder qb = presentationDao.queryBuilder();
                        Where w = qb.where().eq("harvPresID", pid);
                        w.and().eq("appClientID", conference.getClientId());
                        w.and().eq("appEventID", conference.getEventId());
                        PreparedQuery preparedQuery = qb.prepare();
                        PresentationData presentationData = (PresentationData) presentationDao.queryForFirst(preparedQuery);
                        if (presentationData != null) {
                            // The match is wrapped with the conference before bookmarking; the
                            // underlying data row is what gets saved.
                            Presentation bookmarked = new Presentation(presentationData, conference);
                            bookmarked.toggleBookmark(true);
                            presentationDao.update(presentationData);
                            presentation = bookmarked;
                        }
                    } catch (SQLException sqle) {
                    }

                    if (presentation != null) {
                        Navigator.openPresentation(context, presentation.getId());
                    } else {
                        EntityDao dao = new EntityDao(context, 22);
                        TaskData taskData = dao.findTask(pid, conference.getEventId());
                        if (taskData == null) {
                            /* Not a known poster, presentation or task: open the payload as a link */
                            try {
                                String lowerPayload = payload.toLowerCase();
                                Uri uri = Uri.parse(lowerPayload.startsWith("http://") || lowerPayload.startsWith("https://") ? payload : "http://".concat(payload));
                                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                                // A new task is required when the context is not an Activity;
                                // without it startActivity would throw.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent2);
                                return;
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            // A task is marked scanned and shown only if it has no achievement or
                            // its achievement has a non-empty status; otherwise the scan does
                            // nothing.
                            if (taskData.getAchievement() == null || !StringUtils.isEmpty(taskData.getAchievement().getStatus())) {
                                taskData.setScanned("1");
                                dao.update(taskData);
                                Intent intent5 = new Intent(context, TaskDisplayActivity.class);
                                intent5.putExtra("taskExtra", taskData);
                                context.startActivity(intent5);
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}

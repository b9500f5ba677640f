/*
 * Schedule download step. isNeeded skips the download when the configured schedule zip is
 * non-empty and equals the one saved in AppPreferences. getSourceUrl fetches that zip when it is
 * set, or else builds the schedule URL, and createHandler supplies a fresh ScheduleXmlHandler.
 * onDownloaded then writes each presentation's joined author names, flags ARS presenters, and
 * records the zip.
 */
package app.schedule;

import app.conference.download.ConferenceDownloader;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.tracks.TrackData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

import org.xml.sax.helpers.DefaultHandler;

import util.StringUtils;

public final class PresentationSyncTask extends ConferenceDownloader {

    /**
     * Reused for every presentation in onDownloaded and cleared before each one, so it keeps no
     * state between calls.
     */
    public final StringBuilder authorsBuilder;

    public PresentationSyncTask(Conference conference) {
        super(conference);
        this.authorsBuilder = new StringBuilder();
    }

    @Override
    public final boolean isNeeded() {
        // For example, a stored zip equal to the configured one returns false. An empty configured
        // zip always falls through to hasPresentations.
        if (StringUtils.isNotEmpty(
            conference.getConfig().getScheduleZip()) && AppPreferences.getString("scheduleZip").equals(conference.getConfig().getScheduleZip())) {
            return false;
        }
        return conference.getConfig().hasPresentations();
    }

    @Override
    public final void onDownloaded() {
        GlanceDataLoader pdl = new GlanceDataLoader(EventScribeApplication.instance, conference);

        QueryParams qp = new QueryParams();
        qp.put("appEventID", conference.getEventId());
        // Only presentations of this conference's event, selected through the appEventID query
        // parameter.
        List<PresentationData> pdLists = pdl.queryList(qp);
        Presentation presentation;

        for (PresentationData pd : pdLists) {
            presentation = new Presentation(pd, conference);
            presentation.initPresentationValues();
            // The two ? placeholders are bound in order to the presentation id and the event id;
            // only the first column of each result row is used.
            String query = "select distinct(PresenterFullName) from PresenterData, ScheduleData " +
                    "where scheduleData" + ".SchedulePresentationID=?" +
                    " and scheduleData.SchedulePresenterID = presenterData.PresenterID order by " +
                    "CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData" + "" +
                    ".presenterLastName and PresenterData.appEventID = ?";
            // If the query fails, names is left empty and no authors are listed.
            List<String[]> names = null;
            try {
                names = pdl.getDao().queryRaw(query, new String[]{
                        String.valueOf(presentation.getId()),
                        String.valueOf(conference.getEventId())}).getResults();
            } catch (SQLException ignored) {
                names = new ArrayList<>();
            }
            boolean firstElement = true;

            // Joins the names with ", ": rows Ann and Bo give "Ann, Bo", and no rows give an empty
            // string.
            authorsBuilder.setLength(0);
            for (String[] name : names) {
                if (firstElement) {
                    authorsBuilder.append(name[0]);
                    firstElement = false;
                } else {
                    authorsBuilder.append(", ");
                    authorsBuilder.append(name[0]);
                }
            }
            pd.setAuthorsDisplay(authorsBuilder.toString());
            // Written back right after its authors are built, one record per presentation.
            pdl.updateRecord(pd);
        }
        PresenterDataPresenter presenterDataPresenter = new PresenterDataPresenter(EventScribeApplication.instance, conference);
        // queryAll takes no QueryParams, unlike the event-filtered query above.
        List<PresentationData> pds = new GlanceDataLoader(EventScribeApplication.instance, conference).queryAll();
        // Holds the ids of presenters already marked as ARS speakers, and the check below skips
        // them so a later non-ARS presentation cannot reset the flag. For example, a presenter in
        // A (no ARS), then B (ARS), then C (no ARS) is set false, then true, and is skipped at C.
        ArrayList presenterIds = new ArrayList<>();
        for (PresentationData pd : pds) {
            List<PresenterData> presenterDatas = (List<PresenterData>)
                presenterDataPresenter.loadPresenterData(pd.getId(), 
                    conference.getAccount().getAppClientID(), 
                    conference.getAccount().getAppEventID()).presenters;

            for (PresenterData presenterData : presenterDatas) {
                if (presenterIds.contains(presenterData.getId()))
                    continue;
                if (pd.getHasArs()) {
                    presenterData.setARSSpeaker(true);
                    presenterIds.add(presenterData.getId());
                } else {
                    presenterData.setARSSpeaker(false);
                }
                // Every presenter that is not skipped is written back, whether its flag became
                // true or false.
                presenterDataPresenter.updateRecord(presenterData);
            }

        }
        // Stored only after all updates, so an exception above leaves isNeeded
        // returning true next time.
        if (StringUtils.isNotEmpty(conference.getConfig().getScheduleZip())) {
            AppPreferences.putString("scheduleZip", conference.getConfig().getScheduleZip());
        }
    }

    @Override
    public final String getSourceUrl() {
        // When a schedule zip is configured it is used as is, and none of the account parameters
        // below are sent.
        if (StringUtils.isNotEmpty(conference.getConfig().getScheduleZip())) {
            return conference.getConfig().getScheduleZip();
        }
        String base = getServerUrl();
        // The event and client ids are appended without urlEncode here, unlike the five config and
        // account values.
        String eID = getAccountEventID();
        String cID = getAccountClientID();
        final String UTO = ConferenceDownloader.urlEncode(conference.getConfig().getUto());
        final String AccountID = ConferenceDownloader.urlEncode(conference.getAccount().getAccountID());
        final String AccountAccessLevel = ConferenceDownloader.urlEncode(conference.getAccount().getAccountAccessLevel());
        final String UCMP3 = ConferenceDownloader.urlEncode(conference.getAccount().getAccountUCodesMp3());
        final String UCPDF = ConferenceDownloader.urlEncode(conference.getAccount().getAccountUCodesPDF());
        return base + "/app/schedules/dockingSchedule2018-01" +
                ".asp?EventID=" + eID + "&ClientID=" + cID + "&UTO=" + UTO + "&AccountID=" +
                AccountID + "&aal=" + AccountAccessLevel +
                "&aucmp3=" + UCMP3 +
                "&Aucpdf=" + UCPDF +
                "&version=c660309bf"
                + "&source=android";
    }

    @Override
    public final DefaultHandler createHandler() {
        // A new handler on each call, with all section flags false, all lists null and one empty
        // holder object for each of schedule, course, session and track.
        ScheduleXmlHandler handler = new ScheduleXmlHandler(EventScribeApplication.instance, conference);
        handler.inSchedule = false;
        handler.inCourse = false;
        handler.inSession = false;
        handler.inTrack = false;
        handler.scheduleList = null;
        handler.courseList = null;
        handler.sessionList = null;
        handler.trackList = null;
        handler.schedule = new ScheduleData();
        handler.course = new CourseData();
        handler.session = new SessionData();
        handler.track = new TrackData();
        return handler;
    }
}

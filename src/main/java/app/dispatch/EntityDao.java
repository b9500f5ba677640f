/*
 * Gives ORMLite access to one of many app tables, chosen by an integer entity type fixed at
 * construction. The constructors turn the type into a Dao for that table's entity class, fetched
 * through EventDbHelper. k() hands that Dao to the inherited query code, while l() names the key
 * column for the same type. The ContextWrapper constructor resolves three types itself and
 * delegates the rest to the Context constructor, whose default branch covers every unlisted type.
 * findTask runs its own query on the stored Dao and returns the highest-scoring match.
 */
package app.dispatch;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.media3.common.BaseDao;
import app.database.EventDbHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

// The entity type selects which table the DAO works on and which column is its key.
public final class EntityDao extends BaseDao {
    public final int entityType;
    public Dao       dao;

    /**
     * Type 16 is set but no Dao is built, so k() returns null for this instance.
     */
    public EntityDao() {
        super(2);
        entityType = 16;
    }

    /**
     * The short argument only tells this overload apart from the table-selecting one; no Dao is
     * built here, so dao stays null.
     */
    public EntityDao(Context context, int type, short ignored) {
        super(context, 2);
        this.entityType = type;
    }

    public EntityDao(EventScribeApplication application) {
        super(application, 2);
        // Fixed to type 18 with the CoordsData table, for which l() gives id as the key column.
        this.entityType = 18;
        dao = null;
        // The inherited field b is cast to EventDbHelper, so it must hold one once the super
        // constructor returns.
        dao = ((EventDbHelper) b).daoFor( CoordsData.class );
    }

    /**
     * Types 3, 17 and 26 get their tables here (pages, question responses, maps); every other type
     * takes the table that the Context constructor maps it to, as a caller passing an activity or
     * the application means.
     */
    public EntityDao(ContextWrapper context, int type) {
        super(context, 2);
        this.entityType = type;
        dao = null;

        switch(type) {
            case 17:
                dao = ((EventDbHelper) b).daoFor( QuestionResponseData.class );
                break;

            case 26:
                dao = ((EventDbHelper) b).daoFor( MapData.class );
                break;

            case 3:
                dao = ((EventDbHelper) b).daoFor( PageData.class );
                break;

            default:
                // The cast to Context selects the other two-argument constructor; without it the
                // call would bind to this more specific ContextWrapper overload and recurse until
                // the stack overflows. Only the temporary instance's dao is kept.
                dao = new EntityDao( (Context) context, type ).dao;
        }
    }

    public EntityDao(Context context, int type) {
        super(context, 2);
        this.entityType = type;
        dao = null;

        // Types without a case here, such as 0, 1, 7, 18 and any value above 29 or below zero,
        // fall to the NewsData table.
        switch(type) {
            case 2:
                dao = ((EventDbHelper) b).daoFor( ScheduleData.class );
                break;

            case 4:
                dao = ((EventDbHelper) b).daoFor( SettingsInfo.class );
                break;

            case 5:
                dao = ((EventDbHelper) b).daoFor( SponsorData.class );
                break;

            case 6:
                dao = ((EventDbHelper) b).daoFor( AccountDetails.class );
                break;

            case 8:
                dao = ((EventDbHelper) b).daoFor( ConfigInfo.class );
                break;

            case 9:
                dao = ((EventDbHelper) b).daoFor( ContainerInfo.class );
                break;

            case 10:
                dao = ((EventDbHelper) b).daoFor( FeedData.class );
                break;

            case 11:
                // Types 11 and 14 get their Dao from EventDbHelper.getInstance on the passed
                // context rather than from the inherited field.
                dao = EventDbHelper.getInstance( context ).daoFor( JanusMyAppsData.class );
                break;

            case 12:
                dao = ((EventDbHelper) b).daoFor( PosterData.class );
                break;

            case 13:
                dao = ((EventDbHelper) b).daoFor( SurveyData.class );
                break;

            case 14:
                dao = EventDbHelper.getInstance( context ).daoFor( JanusAppData.class );
                break;

            case 15:
                dao = ((EventDbHelper) b).daoFor( QuestionData.class );
                break;

            case 16:
                dao = ((EventDbHelper) b).daoFor( PhotoData.class );
                break;

            case 19:
                dao = ((EventDbHelper) b).daoFor( SyncFile.class );
                break;

            case 20:
                dao = ((EventDbHelper) b).daoFor( SyncParam.class );
                break;

            case 21:
                dao = ((EventDbHelper) b).daoFor( CourseData.class );
                break;

            case 22:
                dao = ((EventDbHelper) b).daoFor( TaskData.class );
                break;

            case 23:
                dao = ((EventDbHelper) b).daoFor( PlayerData.class );
                break;

            case 24:
                dao = ((EventDbHelper) b).daoFor( TeamMember.class );
                break;

            case 25:
                dao = ((EventDbHelper) b).daoFor( Country.class );
                break;

            case 27:
                dao = ((EventDbHelper) b).daoFor( MeetingData.class );
                break;

            case 28:
                dao = ((EventDbHelper) b).daoFor( NotesData.class );
                break;

            case 29:
                dao = ((EventDbHelper) b).daoFor( TodoData.class );
                break;

            default:
                dao = ((EventDbHelper) b).daoFor( NewsData.class );
        }
    }

    /**
     * Returns the matching task with the most points, or null when nothing matches or the query
     * throws SQLException. Rows are sorted ascending by points and the last one is taken: points
     * 5, 12 and 8 sort to 5, 8, 12, so the row with 12 is returned. On a tie, whichever equal row
     * the database lists last wins.
     */
    public TaskData findTask(String base, String appEventID) {
        // Uses the Dao set by the constructor; only SQLException is caught, so a null Dao fails
        // with NullPointerException.
        Dao tDao = k();

        try {
            QueryBuilder qb = tDao.queryBuilder();
            // The group, id and title tests are grouped, so the appEventID filter applies to
            // all of them.
            Where where = qb.where();
            where.and(where.eq("appEventID", appEventID), where.or(where.eq("group", base), where.eq("id", base), where.eq("title", base)));
            qb.orderBy("points", true);
            List results = tDao.query(qb.prepare());

            if(results.size() != 0) {
                return (TaskData) results.get(results.size() - 1);
            }
        } catch (SQLException e) {
            // noop
        }

        return null;
    }

    // Raw lists, so that Java callers can walk the rows as their entity type.
    @Override
    public List queryList(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    /**
     * v and query both call the superclass queryList rather than their own super versions, so all
     * three return the same rows for the same params.
     */
    @Override
    public List v(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List query(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public final Dao k() {
        // Null for the no-argument and short-argument constructors, which never assign dao.
        return dao;
    }

    @Override
    public final String l() {
        // Maps the type to its key column. Types 19 and 20 have none and return null, and a type
        // without a case, such as 29, gets guid. For example, type 2 gives scheduleID and type 18
        // gives id.
        switch(entityType) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 16:
            case 17:
            case 18:
            case 22:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
                return "id";
            case 10:
                return "guid";
            case 2:
                return "scheduleID";
            case 11:
                return "janusEventId";
            case 12:
                return "posterID";
            case 13:
                return "sID";
            case 14:
                return "appEventID";
            case 15:
                return "qID";
            case 21:
                return "courseID";
            case 24:
                return "teamMemberID";
            case 19:
                return null;
            case 20:
                return null;
        }

        return "guid";
    }
}

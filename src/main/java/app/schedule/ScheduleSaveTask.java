/*
 * Batch body that saves each ScheduleData and notes which stored rows changed their slide stamp or
 * their pscusu value. It then starts ScheduleUpdaterService in the foreground with those two id
 * lists and the event id.
 */
package app.schedule;

import app.dispatch.EntityDao;

import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleUpdaterService;

import androidx.core.content.ContextCompat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ScheduleSaveTask implements Callable {

    public final Iterable arrayList;
    public final EntityDao helper;

    public ScheduleSaveTask(EntityDao entityDao, ArrayList arrayList) {
        this.arrayList = arrayList;
        this.helper = entityDao;
    }

    @Override
    public final Object call() throws SQLException {
        ArrayList<String> scheduleIds = new ArrayList<>();
        ArrayList<String> updatedIds = new ArrayList<>();
        ScheduleData original;
        String eventId = null;
        for (ScheduleData scheduleData : (Iterable<ScheduleData>) arrayList) {
            // The stored row is read before createOrUpdate overwrites it. Rows with no stored
            // match are new and join neither list.
            original = (ScheduleData) helper.dao.queryForSameId(scheduleData);
            if (original != null) {
                // A null stamp on either side is compared as a value like any other.
                if (!Objects.equals(original.getPresentationSlidesChangeUnixStamp(), scheduleData
                        .getPresentationSlidesChangeUnixStamp())) {
                    scheduleIds.add(original.getScheduleID());
                }
                if (!Objects.equals(original.getPscusu(), scheduleData.getPscusu())) {
                    updatedIds.add(original.getScheduleID());
                }
            }
            // Taken from the last item. An empty list leaves it null, yet the service is still
            // started, with two empty lists.
            eventId = scheduleData.getAppEventID();
            helper.dao.createOrUpdate(scheduleData);
        }
        Intent syncSlides = new Intent(EventScribeApplication.instance, ScheduleUpdaterService
                .class);
        syncSlides.putExtra("eventId", eventId);
        syncSlides.putStringArrayListExtra("scheduleIds", scheduleIds);
        syncSlides.putStringArrayListExtra("updatedScheduleIds", updatedIds);
        // Runs only after every row is written; an SQLException from the loop leaves call before
        // any service start.
        ContextCompat.startForegroundService(EventScribeApplication.instance, syncSlides);
        return null;
    }
}

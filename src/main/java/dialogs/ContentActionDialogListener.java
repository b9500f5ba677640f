package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;

/**
 * The choice made in a dialog about content; the mode names the dialog. Mode 3, an event of the
 * manage-content list (host the list screen, item the event): 0 deletes all of the event's data,
 * 1 its large downloaded files (slides and posters), 2 opens its content to pick what to delete.
 */
public final class ContentActionDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object host;
    public final Object item;

    public ContentActionDialogListener(int mode, Object host, Object item) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 3: {
                Activity activity = (Activity) host;
                String eventId = ((AppInfo) item).getEventID();
                if (which == 2) {
                    activity.startActivity(new Intent(activity, SearchContentActivity.class)
                            .putExtra("eventIdExtra", eventId));
                } else {
                    Intent service = new Intent(activity,
                            which == 0 ? CleanDataService.class : DeleteLargeFilesService.class);
                    service.putExtra("eventIdExtra", eventId);
                    ContextCompat.startForegroundService(activity, service);
                }
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Maps each SyncData dataType string to the PushSyncTask that sends it, filled once when the class
 * is first loaded.
 */
package gc;

import com.velnevio.mydefaultpname.appusers.PushSyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The sync task for each SyncData dataType: each record type goes to the PushSyncTask type whose
 * post data layout it has.
 */
public final class SyncTasks {

    /**
     * Keys are exact, case-sensitive dataType strings; get returns null for a type with no entry.
     */
    public static final Map<String, SyncTask> tasks = new HashMap<String, SyncTask>();

    static {
        tasks.put("AppUser", new PushSyncTask(0));
        tasks.put("PosterData", new PushSyncTask(2));
        tasks.put("PresentationData", new PushSyncTask(3));
        tasks.put("FeedLike", new PushSyncTask(1));
        tasks.put("PhotoData", new PushSyncTask(7));
        tasks.put("TaskData", new PushSyncTask(9));
        tasks.put("SlideNotesData", new PushSyncTask(14));
        tasks.put("MessageData", new PushSyncTask(15));
        tasks.put("SendExhibitorInfo", new PushSyncTask(19));
        tasks.put("ExhibitorBookmark", new PushSyncTask(17));
        tasks.put("ExhibitorVisit", new PushSyncTask(18));
        // Any type that PushSyncTask has no case for sends exhibitor notes.
        tasks.put("ExhibitorNotesData", new PushSyncTask(21));
    }

    /**
     * Private constructor: only the static map is used, never an instance.
     */
    private SyncTasks() {
    }
}

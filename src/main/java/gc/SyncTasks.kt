package gc

import com.velnevio.mydefaultpname.appusers.PushSyncTask

/**
 * The handler that sends each queued SyncData record, keyed by the record's data type, as the
 * screens that queue them name it.
 */
object SyncTasks {
    @JvmField
    val tasks: Map<String, SyncHandler> = mapOf(
        "AppUser" to PushSyncTask(0),
        "PosterData" to PushSyncTask(2),
        "PresentationData" to PushSyncTask(3),
        "PhotoData" to PushSyncTask(7),
        "TaskData" to PushSyncTask(9),
        "SlideNotesData" to PushSyncTask(14),
        "MessageData" to PushSyncTask(15),
        "SendExhibitorInfo" to PushSyncTask(19),
        "ExhibitorNotesData" to PushSyncTask(21),
    )
}

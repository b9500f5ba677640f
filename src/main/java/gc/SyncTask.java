/*
 * Contract for sending one queued record to a server base URL.
 */
package gc;

import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Sends one queued SyncData record to the event server at baseUrl; true once the server took it.
 */
public interface SyncTask {
    boolean sync(SyncData data, String baseUrl);
}

package gc;

import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Sends one queued SyncData record of its data type to the server at baseUrl; true when the
 * server took it.
 */
public interface SyncHandler {
    boolean sync(SyncData data, String baseUrl);
}

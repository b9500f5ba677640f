package downloads;

/**
 * One download of event data: whether it applies now, and the download itself, which stores
 * what it fetched and tells whether that worked.
 */
public interface DownloadResult {

    /**
     * @return true when the data was fetched and stored
     */
    boolean download();

    /**
     * @return true when this download applies to the event as it stands
     */
    boolean isNeeded();
}

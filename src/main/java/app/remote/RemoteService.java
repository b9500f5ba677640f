package app.remote;

/**
 * The remote service that a LicenseRepository fetches the licence data from.
 */
public interface RemoteService {
}

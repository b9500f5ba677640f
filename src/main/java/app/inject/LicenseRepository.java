/*
 * Only holds the data source and the remote service it is constructed with, as given and without
 * null checks.
 */
package app.inject;

import app.data.DataSource;
import app.remote.RemoteService;

/**
 * The licence data of the component: the local data source and the remote service it is fetched
 * from.
 */
public class LicenseRepository {
    public final DataSource dataSource;
    public final RemoteService remoteService;

    public LicenseRepository(DataSource dataSource, RemoteService remoteService) {
        this.dataSource = dataSource;
        this.remoteService = remoteService;
    }
}

package app.migration;

import androidx.room.t_2;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationH extends t_2 {

    public VersionRangeMigrationH(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);

    }

}

package app.migration;

import androidx.room.migration.Migration;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationE extends Migration {

    public VersionRangeMigrationE(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);

    }
}

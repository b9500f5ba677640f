package app.migration;

import androidx.room.migration.Migration;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationD extends Migration {

    public VersionRangeMigrationD(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);
    }
}

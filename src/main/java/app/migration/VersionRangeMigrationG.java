package app.migration;

import androidx.room.migration.Migration;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationG extends Migration {

    public VersionRangeMigrationG(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);

    }
}

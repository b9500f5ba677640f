package app.migration;

import androidx.room.migration.Migration;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationH extends Migration {

    public VersionRangeMigrationH(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);

    }

}

package app.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration between the two given versions.
 */
public final class VersionRangeMigrationG extends Migration {

    public VersionRangeMigrationG(final int fromVersion, final int toVersion) {

        super(fromVersion, toVersion);

    }

    // Nothing in the project registers this step and no schema change is known for it, so the
    // schema is left as it is.
    @Override
    public void migrate(final SupportSQLiteDatabase database) {
    }
}

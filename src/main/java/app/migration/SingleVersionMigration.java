package app.migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Migration built from one version number.
 */
public final class SingleVersionMigration extends SupportSQLiteOpenHelper.Callback {

    public SingleVersionMigration(final int versionToEnable) {

        super(versionToEnable);
    }
}

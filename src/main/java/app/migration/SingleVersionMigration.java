package app.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Migration built from one version number.
 */
public final class SingleVersionMigration extends SupportSQLiteOpenHelper.Callback {

    public SingleVersionMigration(final int versionToEnable) {

        super(versionToEnable);
    }

    // Nothing in the project opens a database with this callback and no schema is known for it,
    // so creating and upgrading leave the database as it is.
    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SupportSQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}

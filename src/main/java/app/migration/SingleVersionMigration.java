package app.migration;

import androidx.room.t_2;

/**
 * Migration built from one version number.
 */
public final class SingleVersionMigration extends t_2 {

    public SingleVersionMigration(final int versionToEnable) {

        super(versionToEnable);
    }
}

/*
 * Gives a generic data-access base class the ORMLite DAO for document asset records, fetched
 * through EventDbHelper.getInstance for the given context, and id as the key column name.
 */
package app.document;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

public final class DocumentDaoHolder extends BaseDao {

    public final Dao dao;

    public DocumentDaoHolder(final Context context) {

        super(2);
        dao = EventDbHelper.getInstance(context).daoFor(DocumentAssetData.class);
    }

    @Override
    public final Dao k() {

        return dao;
    }

    @Override
    public final String l() {

        return "id";
    }
}

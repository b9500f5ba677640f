/*
 * Parses one poster's asset list from the XML fetched at a given address and writes the whole list
 * to the database in one batch. The constructor reads the poster, event and client ids from the
 * address's query string, and startDocument opens a fresh list. startElement seeds each asset with
 * those three ids, and endElement fills in its type and address from child elements and then adds
 * the finished asset. When posterAssets closes, the poster's old rows are deleted and the new ones
 * inserted.
 */
package app.assets;

import android.content.Context;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the files of one poster (posterAssets/asset): each asset becomes a
 * DocumentAssetData row of that poster, named by the presentationID and eventID of the address
 * it was asked from, and the poster's stored assets are replaced when posterAssets closes.
 */
public final class PosterAssetsHandler extends BaseXmlHandler {

    public final String posterId;
    public final String eventId;
    public final String clientId;
    public DocumentAssetData asset;
    public ArrayList<DocumentAssetData> assets;

    public PosterAssetsHandler(Context context, URL url) {
        super(context);
        // getQueryParameter gives null for a parameter missing from the address, so every row of
        // that parse then carries a null in that column.
        Uri address = Uri.parse(url.toString());
        posterId = address.getQueryParameter("presentationID");
        eventId = address.getQueryParameter("eventID");
        clientId = address.getQueryParameter("clientID");
    }

    @Override
    public void startDocument() {
        super.startDocument();
        assets = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clears the text gathered so far, so an element's text holds only what follows its own
        // start tag.
        buffer.setLength(0);
        if (localName.equals("asset")) {
            asset = new DocumentAssetData();
            setField(asset, "documentID", posterId);
            setField(asset, "appEventID", eventId);
            setField(asset, "appClientID", clientId);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("posterAssets")) {
            store();
        } else if (localName.equals("asset")) {
            assets.add(asset);
            asset = null;
        } else if (asset != null) {
            if (localName.equals("assetType")) {
                setField(asset, "type", text);
            } else if (localName.equals("assetURL")) {
                setField(asset, "url", text);
            }
        }
    }

    private void store() {
        final Dao<DocumentAssetData, ?> dao = dbHelper.daoFor(DocumentAssetData.class);
        try {
            // The delete and the inserts run together as one batch task; any failure comes back as
            // an IllegalStateException, which ends the parse.
            dao.callBatchTasks(() -> {
                DeleteBuilder<DocumentAssetData, ?> delete = dao.deleteBuilder();
                // Rows match on poster and event only, so rows of this poster and event stored
                // under another client id are cleared too.
                delete.where().eq("documentID", posterId).and().eq("appEventID", eventId);
                delete.delete();
                for (DocumentAssetData row : assets) {
                    dao.create(row);
                }
                return null;
            });
        } catch (Exception e) {
            throw new IllegalStateException("Unable to store the poster assets", e);
        }
    }
}

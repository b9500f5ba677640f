/*
 * onCreate loads the document named by the id extra. If the document is found, onCreate fills the
 * header views and adds one inflated TextView per asset of the current event, each with a label
 * and a click listener chosen by the asset's kind. setup gives the menu helper the documents
 * title. The view fields must be set by ButterKnife.bind, after setContentView and before they are
 * read.
 */
package com.velnevio.mydefaultpname.documents;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.io.File;
import java.util.List;

import app.document.DocumentDaoHolder;
import menus.DefaultMenuHelper;
import util.StringUtils;
import web.WebUrlChecker;

/**
 * One document (the "documentId" extra): its group, title and details, and a row for each of its
 * assets. A PDF or audio asset that is already downloaded opens from the device; one that is not
 * yet downloaded opens online, and a link asset opens its page.
 */
public class DocumentDetailsActivity extends BaseConferenceActivity {

    public RelativeLayout baseView;
    public TextView documentGroup;
    public TextView documentDetails;
    public TextView documentTitle;
    public LinearLayout assetHolder;

    public DocumentData document;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = getString(R.string.documents);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_details);
        ButterKnife.bind(this);

        QueryParams params = new QueryParams();
        params.where("id", getIntent().getStringExtra("documentId"));
        document = (DocumentData) new DocumentDaoSource(getApplicationContext()).findFirst(params);
        if (document == null) {
            // The document left the event since the list was shown.
            finish();
            // finish does not stop onCreate, so this return keeps the null document from being
            // read below.
            return;
        }
        documentGroup.setText(document.getGroup());
        // An empty or null group hides the label with GONE, which also frees its space.
        documentGroup.setVisibility(StringUtils.isNotEmpty(document.getGroup()) ? View.VISIBLE : View.GONE);
        documentTitle.setText(document.getTitle());
        // The details are rendered as styled HTML; a null or empty value sets an empty string and
        // skips Html.fromHtml.
        documentDetails.setText(StringUtils.isNotEmpty(document.details) ? Html.fromHtml(document.details) : "");

        QueryParams assetParams = new QueryParams();
        assetParams.where("documentID", document.getId());
        // Filtering on the current conference's event id keeps out asset rows with the same
        // document id under another event.
        assetParams.where("appEventID", getConference().getEventId());
        List assets = new DocumentDaoHolder(getApplicationContext()).queryList(assetParams);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Object item : assets) {
            DocumentAssetData asset = (DocumentAssetData) item;
            // attachToRoot false lets the row take its layout params from assetHolder, and addView
            // attaches it once.
            TextView row = (TextView) inflater.inflate(R.layout.document_asset_row, assetHolder, false);
            row.setText(getAssetLabel(asset));
            row.setOnClickListener(createAssetListener(asset));
            assetHolder.addView(row);
        }
    }

    /** Where a PDF or audio asset is stored once downloaded (see PreloadTask). */
    public File getAssetFile(DocumentAssetData asset) {
        // The path depends only on the asset's URL, turned into a name under the app's files
        // directory.
        return new File(getFilesDir(), WebUrlChecker.toFileName(asset.getUrl()));
    }

    public View.OnClickListener createAssetListener(DocumentAssetData asset) {
        // The file check runs when the row is built, not on click, so a file that finishes
        // downloading later still opens online until the screen is built again.
        if (asset.isPdf() || asset.isMp3()) {
            File file = getAssetFile(asset);
            if (file.exists()) {
                // A stored PDF goes to DocumentPermissionClickListener and stored audio to
                // AudioFileClickListener; both receive the local file.
                return asset.isPdf() ? new DocumentPermissionClickListener(this, file, asset)
                        : new AudioFileClickListener(this, file, asset);
            }
            return new DocumentUrlClickListener(this, asset);
        }
        // Every asset that is neither PDF nor MP3 is treated as a link, whatever its type.
        return new DocumentLinkClickListener(this, asset);
    }

    public String getAssetLabel(DocumentAssetData asset) {
        // Checks PDF, then MP3, then link, in the same order as createAssetListener, so a row's
        // label matches what its click does.
        if (asset.isPdf()) {
            return getString(R.string.document_open_pdf);
        } else if (asset.isMp3()) {
            return getString(R.string.document_play_audio);
        }
        return getString(R.string.document_open_link);
    }
}

/*
 * Lists a conference's active documents in a searchable recycler list grouped under headers, with
 * a bookmark on each row. onCreate creates the data source, applies optional colors from the
 * event's document list settings, and installs a vertical layout and a section header decoration.
 * filterItems queries and sorts documents for a search constraint and keeps the result in the
 * documents field. onItemsLoaded builds the row binders, the adapter and one header entry per row.
 * A row tap looks its document up in that same field and opens the detail screen with the
 * document's id.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.ActionHandler;
import app.ui3.Section;
import app.ui3.SectionDecoration;
import app.ui3.ViewBinderConfig;
import bookmark.BookmarkClickListener;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import app.imagecache.DisplayOptions;
import app.booths.ui.SortComparator;
import util.StringUtils;
import menus.DefaultMenuHelper;
import app.dispatch3.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentSearchActivity extends BaseRecyclerActivity<DocumentData> {
    public static final int ZERO_OFFSET = 0;
    public List documents;
    public int titleTextColor;
    public DocumentDaoSource dataSource = null;
    public RecyclerAdapter recyclerAdapter = null;
    public RelativeLayout defaultSearchLayout = null;
    public SectionDecoration headerDecoration = null;
    /**
     * Header defaults when no settings exist: MEASURED_STATE_MASK is opaque black as an ARGB int,
     * and -1 is opaque white.
     */
    public int headerBackgroundColor = ViewCompat.MEASURED_STATE_MASK;
    public int headerTextColor = -1;
    public final DisplayOptions imageOptions = new DisplayOptions();

    /**
     * The image options are built once: images are cached in memory and the target view is reset
     * before each load. The bookmark click listener later receives these options.
     */
    public DocumentSearchActivity() {
        this.documents = null;
        this.titleTextColor = -1;
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageDisplayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        imageDisplayOptions.cacheInMemory(true);
        imageDisplayOptions.resetViewBeforeLoading(true);
        this.imageOptions.options = imageDisplayOptions.build();
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return true;
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Override
    public final void setupHelpers() {
        this.menuHelper = new DefaultMenuHelper(16, getConference());
        this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), this.cacheHelper, this.appHelper, getDataLoader()).c("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data source must exist before filterItems runs, because that method queries it.
        this.dataSource = new DocumentDaoSource(getApplicationContext());
        this.defaultSearchLayout = (RelativeLayout) findViewById(R.id.default_search_layout);
        this.configInfo = EventScribeApplication.getConfigInfo();
        EventJson conf2 = this.configInfo.getEventJson();
        // Without event JSON or document list settings, every color keeps its field default and
        // the filter text color is never set.
        if (conf2 != null && conf2.getDocumentListSettings() != null) {
            DocumentListSettings documentListSettings = conf2.getDocumentListSettings();
            // The background is replaced only when a background color string has text.
            if (StringUtils.hasText(documentListSettings.getBackgroundColor())) {
                this.defaultSearchLayout.setBackground(new ColorDrawable(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(0, documentListSettings.getBackgroundColor())));
            }
            // Header, title and filter colors are assigned whenever the settings object exists,
            // even if their strings are empty, so colorFromRgba decides the result in that case.
            this.headerBackgroundColor = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(ViewCompat.MEASURED_STATE_MASK, documentListSettings.getHeaderBackgroundColor());
            this.headerTextColor = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, documentListSettings.getHeaderTextColor());
            this.titleTextColor = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(ViewCompat.MEASURED_STATE_MASK, documentListSettings.getTitleTextColor());
            setFilterTextColor(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, documentListSettings.getForegroundColor()));
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        getRecyclerView().setLayoutManager(this.layoutManager);
        // Colors are read after the settings block, so configured values rather than defaults
        // reach the decoration. Its sections are filled later in onItemsLoaded.
        this.headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), this.headerBackgroundColor, this.headerTextColor, true);
        getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    @Override
    public final List filterItems(CharSequence constraint) {
        // Every query is limited to the current conference's client and event ids and to Active
        // status; the other conditions are added only when they apply.
        QueryParams params = new QueryParams();
        params.put("appClientID", getConference().getClientId());
        params.put("appEventID", getConference().getEventId());
        // An optional build code arrives as an intent extra; a missing or blank one adds no
        // condition.
        String buildCode = getIntent().getStringExtra("buildCodeExtra");
        if (StringUtils.hasText(buildCode)) {
            params.put("buildCode", buildCode);
        }
        params.put("status", "Active");
        // With the bookmark filter on, only rows whose bookmarked value is the string 1 match.
        if (this.bookmarkFilterOn) {
            params.put("bookmarked", "1");
        }
        // One search text is applied as a like-term to title, details and group; a blank
        // constraint adds none of the three.
        if (StringUtils.hasText(constraint)) {
            params.putLike("title", constraint.toString());
            params.putLike("details", constraint.toString());
            params.putLike("group", constraint.toString());
        }
        // The result is kept in documents because onItemClick reads rows from it by position.
        // Sorting in place keeps the stored list and the returned list identical.
        this.documents = this.dataSource.v(params);
        Collections.sort(this.documents, new SortComparator(11));
        return this.documents;
    }

    @Override
    public final void onItemsLoaded(List items) {
        DocumentTitleBinder titleBinder = new DocumentTitleBinder();
        titleBinder.textColor = this.titleTextColor;
        // Each title bind goes through TrackingItemBinder, which logs ItemViewed before
        // delegating, so every bind of a row counts as a view.
        TrackingItemBinder titleTrackingBinder = new TrackingItemBinder(getDataLoader(), titleBinder);
        DocumentBookmarkBinder documentBookmarkBinder = new DocumentBookmarkBinder();
        documentBookmarkBinder.imageLoader = this.appHelper;
        // Bookmark taps use one BookmarkClickListener, built over the same data source, image
        // loader and display options, for every row.
        documentBookmarkBinder.clickListener = new BookmarkClickListener(new ActionHandler(this.dataSource, 19), this.appHelper, this.imageOptions, this);
        ViewBinderConfig binderConfig = new ViewBinderConfig();
        binderConfig.items = items;
        binderConfig.binder = titleTrackingBinder;
        // The activity itself is the row click listener, so taps arrive in onItemClick.
        binderConfig.itemClickListener = this;
        binderConfig.layoutId = R.layout.document_row;
        binderConfig.binder2 = documentBookmarkBinder;
        this.recyclerAdapter = new RecyclerAdapter(this, binderConfig);
        // One section entry per row; a row starts a new header when its group differs from the previous row's.
        List<Section> sections = new ArrayList<>(items.size());
        int count = items.size();
        // Starting from an empty previous group, rows with groups A, A, blank, B get header flags
        // true, false, true, true. Ungrouped rows at the top get no header.
        String previousGroup = "";
        for (int position = 0; position < count; position++) {
            String group = ((DocumentData) items.get(position)).getGroup();
            // Blank groups become the empty string, so a run of them shares one header state just
            // like a named group.
            if (StringUtils.hasText(group)) {
                sections.add(new Section(group, !previousGroup.equals(group)));
                previousGroup = group;
            } else {
                sections.add(new Section("", !previousGroup.equals("")));
                previousGroup = "";
            }
        }
        // Sections are in item order, one per row, matching the adapter's positions.
        this.headerDecoration.sections = sections;
        getRecyclerView().setAdapter(this.recyclerAdapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position is looked up in the list stored by the latest filterItems call.
        DocumentData item = (DocumentData) this.documents.get(position);
        AnalyticsTracker dataLoader = getDataLoader();
        dataLoader.reportEvent(item.getTrackerId(), "ItemTapped");
        String id = item.getId();
        Intent intent = new Intent(this, DocumentDetailsActivity.class);
        // Only the id travels to the detail screen, under the documentId extra.
        intent.putExtra("documentId", id);
        startActivity(intent);
    }
}

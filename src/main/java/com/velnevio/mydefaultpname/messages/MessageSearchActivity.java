/*
 * Lists stored notifications or messages for the current account's client and event. It supports
 * text search, a bookmark-only mode, a radio footer that switches the type, and pull-to-refresh.
 * filterItems builds the query and keeps the result in messages; onItemsLoaded wraps that list in
 * an adapter, and onItemClick indexes into it to open the details screen. A refresh runs a
 * runnable on a new thread, and download events of type 14 are consumed here and refresh the list
 * on the UI thread.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.messages.sync.MessageListAdapter;
import app.messages.sync.RefreshListRunnable;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import io.getstream.chat.android.ui.feature.messages.list.MixedRunnable;

import java.text.SimpleDateFormat;
import java.util.List;

import events.DownloadFailedEvent;
import events.DownloadSucceededEvent;

import app.queries.AppInfoQuery;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class MessageSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    public static final int DEFAULT_FILTER = 0;

    // 0 shows notifications, 1 shows messages.
    public int filter = 0;
    public AppInfoQuery repository = null;
    public SwipeRefreshLayout refreshLayout = null;
    /**
     * The last query result. onItemClick positions index into this list, so it must be the list
     * the adapter shows.
     */
    public List messages = null;

    @Override
    public final List filterItems(CharSequence charSequence) {
        // Results are ordered newest first by the sentUnixTimeStamp column.
        QueryParams queryParams = new QueryParams();
        queryParams.orderBy = "sentUnixTimeStamp DESC";
        // filterMode comes from the base class and limits the results to bookmarked rows.
        if (filterMode) {
            queryParams.addEquals("bookmarked", "1");
        }
        // Empty search text adds no title or msg condition.
        if (StringUtils.isNotEmpty(charSequence)) {
            queryParams.addLike("title", charSequence.toString());
            queryParams.addLike("msg", charSequence.toString());
        }
        // A filter value other than 0 or 1 adds no type condition at all.
        int currentFilter = this.filter;
        if (currentFilter == 0) {
            queryParams.addEquals("type", "n");
        } else if (currentFilter == 1) {
            queryParams.addEquals("type", "m");
        }
        // Rows are always scoped to the signed-in account's client and event ids.
        queryParams.addEquals("appClientID", EventScribeApplication.getAccountInfo().getAppClientID());
        queryParams.addEquals("appEventID", EventScribeApplication.getAccountInfo().getAppEventID());
        List result = this.repository.query(queryParams);
        this.messages = result;
        return result;
    }

    @Override
    public final String getSearchHint() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.message_search;
    }

    @Override
    public final void setup() {
        this.configInfo = EventScribeApplication.getConfigInfo();
        this.configInfo.getLabels().split("@@@");
        this.menuHelper = new DefaultMenuHelper(8, getConference());
        this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), cacheHelper, this.appHelper, getDataLoader()).c("Default");
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final boolean isFilterEnabled() {
        return false;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button's tag is compared with the localized labels. A tag matching neither
        // leaves the filter as it was, but the search still reruns.
        String tag = (String) radioGroup.findViewById(checkedId).getTag();
        if (tag.equals(getString(R.string.notifications))) {
            this.filter = 0;
        } else if (tag.equals(getString(R.string.messages))) {
            this.filter = 1;
        }
        // Reruns the query with the base class's searchFilter so the new type takes effect at
        // once.
        runSearch(searchFilter);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.repository = new AppInfoQuery(this, 3);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(this);
        ((RadioGroup) findViewById(R.id.footer_filter_group)).setOnCheckedChangeListener(this);
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadFailedEvent downloadFailedEvent) {
        // Priority 1 lets this subscriber see the event before default-priority ones. Only type 14
        // is cancelled for them; other types pass on untouched.
        if (downloadFailedEvent.type == 14) {
            EventBus.getDefault().cancelEventDelivery(downloadFailedEvent);
            // Posted to the UI thread because Android views may only be updated there, and events
            // can arrive from the download thread.
            runOnUiThread(new RefreshListRunnable(this, 1));
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position maps straight into messages, so this relies on the adapter showing that
        // same list in the same order.
        MessageData messageData = (MessageData) this.messages.get(position);
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        intent.putExtra("messageId", messageData.getId());
        startActivity(intent);
    }

    @Override
    public final void onItemsLoaded(List list) {
        List currentMessages = this.messages;
        // The adapter shows the stored messages list with a full-month date format.
        MessageListAdapter messageListAdapter = new MessageListAdapter(this, R.layout.message_list_row);
        messageListAdapter.items = null;
        messageListAdapter.dateFormat = null;
        messageListAdapter.layoutId = R.layout.message_list_row;
        messageListAdapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
        messageListAdapter.items = currentMessages;
        messageListAdapter.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a");
        setListAdapter(messageListAdapter);
    }

    @Override
    public final void onRefresh() {
        // Runs the download off the UI thread. The 14 passed here is the same type the two event
        // handlers check for.
        new Thread(new MixedRunnable(this, 14)).start();
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadSucceededEvent downloadSucceededEvent) {
        if (downloadSucceededEvent.type == 14) {
            EventBus.getDefault().cancelEventDelivery(downloadSucceededEvent);
            runOnUiThread(new RefreshListRunnable(this, 0));
        }
    }
}

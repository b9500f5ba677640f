/*
 * Shows a tiled grid for one grab-bag widget, whose id arrives as an intent extra, by querying the
 * locally stored grid for the current event and handing it to a GridController. When no grid is
 * stored, it starts a data download, shows a downloading message and closes itself. A
 * GrabBagUpdateEvent for the same widget id clears the table and reloads it on the UI thread
 * through GrabBagRunnable. The scroll offsets are saved and restored across recreation.
 */
package com.velnevio.mydefaultpname.grabbag;

import app.dispatch.HomeScreenGridLoader;

import org.greenrobot.eventbus.Subscribe;

import grid.GridController;

import app.ui.MessageDisplayer;

import app.navigation.Navigator;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.media3.common.BaseDao;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.nostra13.universalimageloader.core.e_2;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import util.StringUtils;
import menus.DefaultMenuHelper;

import app.dispatch3.AnalyticsTracker;
import app.dispatch3.Dispatcher;

import widgetevents.GrabBagUpdateEvent;

public class GrabBagActivity extends BaseConferenceActivity {

	@BindView(R.id.tiled_wall_scroller)
	ScrollView scrollView;

	@BindView(R.id.tiled_wall)
	TableLayout tiledWall;

	@BindView(R.id.full_view)
	View fullView;
	
	/**
	 * Set in onCreate from the intent extra, and null when that extra is absent; GrabBagRunnable
	 * compares each update event's widget id against it.
	 */
	public String grabBagWidgetId = null;
	public GridController gridController = null;
	public AnalyticsTracker appCache = null;

	@Override
	public final void setup() {
		this.menuHelper = new DefaultMenuHelper(16, getConference());
		this.bannerLoader = new b_2(getAppInfo(), this.cacheHelper, this.appHelper,
				this.appCache)
						.c("Home");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadGrabBagGrid passes appCache to the controller and the dispatcher, so it is assigned
		// before the grid is loaded.
		appCache = getDataLoader();
		setContentViewAndBind(R.layout.grabbag);
		getWindow().setBackgroundDrawable(null);

		grabBagWidgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");

		loadGrabBagGrid(grabBagWidgetId);

	}

	/**
	 * The query matches on event id, grid type "GrabBag" and widget id, and a null result means
	 * nothing is stored yet. GrabBagRunnable calls this again for a reload after the table has
	 * been emptied.
	 */
	public final void loadGrabBagGrid(String grabBagWidgetId) {
		BaseDao gridDao = new HomeScreenGridLoader(this.getApplicationContext());
		QueryParams params = new QueryParams();
		params.add("appEventID",  getConference().getEventId());
		params.add("gridType",  "GrabBag");
		params.add("grabBagWidgetId", grabBagWidgetId);

		HomeScreenGrid g = (HomeScreenGrid) gridDao.j(params);
		if (g == null) {
			Navigator.startDataRetrieval(23,
					getConference().getEventId());
			MessageDisplayer.show(this, getString(R.string.event_info_downloading));
			this.finish();
		} else {
			gridController = new GridController(this, g, scrollView, appCache);
			gridController.attach(fullView);
			gridController.build(tiledWall, getConference(),
					new Dispatcher(18,
							EventScribeApplication.getAccountDetails() != null ? EventScribeApplication.getAccountDetails().getAccountAccessLevel() : null,
							new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(this, new e_2(getConference()),
									EventScribeApplication.getAccountDetails(), appCache, this.configInfo = EventScribeApplication.getConfigInfo(), 22)));
		}
	}

	@Subscribe(priority = 1)
	public void onEvent(GrabBagUpdateEvent event) {
		// The reload touches views, and bus events are delivered on the posting thread, so the
		// work is moved to the UI thread.
		runOnUiThread(new GrabBagRunnable(this, event, 1));
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The array put under the same key below replaces this int, and onRestoreInstanceState
		// reads only the array.
		outState.putInt("scrollState", scrollView.getScrollY());
		
		int[] scrollState = new int[] { scrollView.getScrollX(), scrollView.getScrollY() };
		outState.putIntArray("scrollState", scrollState);
		
	}
	
	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int[] scrollState = savedInstanceState.getIntArray("scrollState");
		if (scrollState != null) {
			// Posting runs the scroll on a later pass of the view's message queue rather than
			// during the restore; mode 0 makes GrabBagRunnable read the payload as x and y
			// offsets.
			scrollView.post(new GrabBagRunnable(this, scrollState, 0));
		}
	}

}

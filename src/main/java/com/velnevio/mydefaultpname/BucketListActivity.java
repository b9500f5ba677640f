/*
 * Lists the distinct event buckets from the app info table, followed by an Other Events entry, and
 * opens ContainerSearchActivity for the tapped bucket. filterItems builds the list of names,
 * onItemsLoaded wraps it in bucketAdapter, and onItemClick reads the name back from that adapter
 * by position. The session is reset in both onCreate and onResume, and search, filter and header
 * are all turned off.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.database.EventDbHelper;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.navigation.Navigator;

import app.queries.AppInfoQuery;

import slideshow.ContainerManageContentListener;
import slideshow.PresenterBatch;

/**
 * Activity where all container search buckets are listed
 * 
 *
 */
public class BucketListActivity extends BaseActivity {
	
	public static final int DEFAULT_MODE = 0;
	
	@Override
	public final int getLayoutId() {
		return R.layout.container_search;
	}
	
	/**
	 * Cleans the session
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		this.resetSession();
		// A single container row is read before super.onCreate. The row itself is discarded; only
		// a SQLException leads to refreshUi.
		Dao containerDao = EventDbHelper.getInstance(getApplicationContext()).daoFor(ContainerInfo.class);
		try {
			QueryBuilder cqb = containerDao.queryBuilder();
			containerDao.queryForFirst(cqb.prepare());
		} catch (SQLException e) {
			refreshUi();
		}
		super.onCreate(savedInstanceState);
		
		// filterItems dereferences this field, so it must be set before any search runs.
		appInfoRepository = new AppInfoQuery(getApplicationContext(), 2);
		
		findViewById(R.id.manage_content).setOnClickListener(new ContainerManageContentListener(this));
		findViewById(R.id.settings).setOnClickListener(new PresenterBatch(this));
		
	}
	
	/**
	 * Creates a bucket search for the list item selected
	 */
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, ContainerSearchActivity.class);
		// The item at the tapped position is the bucket name. For Other Events,
		// ContainerSearchActivity replaces it with an empty bucket before searching.
		intent.putExtra("bucketExtra", (String) bucketAdapter.getItem(arg2));
		startActivity(intent);
	}

	/**
	 * Displays the bucket names
	 */
	@Override
	public final void onItemsLoaded(List searchResult) {
		bucketAdapter = new ArrayAdapter(this, R.layout.bucket_row, R.id.list_content, searchResult);
		setListAdapter(bucketAdapter);
	}

	/**
	 * Loads data for the bucket search
	 */
	@Override
	public final List filterItems(CharSequence productTypeFilter) {
		QueryParams eventParams = new QueryParams();
		// LinkedHashSet keeps the query order while dropping repeats. Other Events therefore ends
		// up last, unless a real bucket already has that name, in which case it keeps that
		// bucket's position.
		Set<String> resultBuckets = new LinkedHashSet<String>();
		// Empty buckets are excluded, and only the distinct eventBucket column is fetched, ordered
		// by name. For example, rows A, B, A yield [A, B, Other Events].
		eventParams.notEqual("eventBucket", "");
		eventParams.selectColumn("eventBucket");
		eventParams.orderBy("eventBucket");
		eventParams.distinct = true;
		List<AppInfo> results = appInfoRepository.query(eventParams);
		for (AppInfo eventInfo : results) {
			resultBuckets.add(eventInfo.getEventBucket());
		}
		resultBuckets.add("Other Events");
		return new ArrayList(resultBuckets);
	}


	public ArrayAdapter bucketAdapter = null;
	public AppInfoQuery appInfoRepository = null;

	@Override
	public final boolean isSearchEnabled(){
		return false;
	}

	@Override
	public final boolean isFilterEnabled(){
		return false;
	}
	
	@Override
	public final boolean isHeaderEnabled(){
		return false;
	}
	
	
	@Override
	public final void onResume(){
		this.resetSession();
		super.onResume();
	}
	
	@Override
	public final void setup() {
		bannerLoader = new b_2(EventScribeApplication.getContainerInfo(), appHelper).c("Event");
	}


	public void gotoSettings(View settingsBtn) {
		Navigator.openSettings(this, 1);
	}	
}

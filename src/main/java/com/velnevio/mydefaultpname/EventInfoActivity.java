/*
 * Lists the event's info pages and opens each one according to its type. onCreate creates the page
 * loader (an EntityDao built with 3), which filterItems needs to exist first. filterItems queries
 * the loader with the account's client and event ids and wraps each PageData in a PageItem.
 * onItemsLoaded stores that list and shows it through a PageListAdapter. onItemClick indexes the
 * stored list by the clicked row's position, so it depends on onItemsLoaded having run.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.dispatch.EntityDao;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;

import app.permission.PermissionUtils;

import slideshow.PageItem;
import slideshow.PageListAdapter;

import app.dispatch3.ImageUploadTask;

import util.StringUtils;
import menus.DefaultMenuHelper;

import web.WebUrlChecker;

public class EventInfoActivity extends BaseActivity {

	public EntityDao	pageLoader	= null;
	/**
	 * Set by onItemsLoaded; onItemClick reads pages from it by list position.
	 */
	public ArrayList items = null;
    public static final int DEFAULT_FLAG = 0;	
	
	@Override
	public final void setup() {		
		this.menuHelper = new DefaultMenuHelper(16, getConference());
		this.menuHelper.title = "Event Info";
		
		bannerLoader = new b_2(getAppInfo(), this.cacheHelper, this.appHelper, getDataLoader()).c("More Info");
	}

	@Override
	public final String getNavTitle() {
		configInfo = EventScribeApplication.getConfigInfo();
		String labels = this.configInfo.getLabels();
		// The labels are one string of fields joined by "@@@", and the nav title is field 13 (the
		// fourteenth). A string with fewer fields throws on the index, and that or any other
		// exception gives an empty title. For example, "a@@@b" splits into 2 parts, so the title
		// is "".
		String[] separated = labels.split("@@@");
		
		try {
			return separated[13].trim();
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getConference();
		
		this.pageLoader		= new EntityDao(EventInfoActivity.this, 3);	
	}
	
	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	public final boolean isFilterEnabled() {
		return false;
	}
	
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}

	@Override
	public final List filterItems(CharSequence query) {
		List<PageItem> serviceItems = new ArrayList<PageItem>();
		QueryParams params = new QueryParams();

		params.add("appClientID",   EventScribeApplication.getAccountDetails().getAppClientID());
		params.add("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		
		// The query argument is not used: every page for the current client and event is returned
		// unfiltered.
		List<PageData> results = (List<PageData>) this.pageLoader.v(params);
		for (PageData p : results) {
			PageItem item = new PageItem();
			item.page = p;
			serviceItems.add(item);
		}
		return serviceItems;
	}
	
	@Override
	public final void onItemsLoaded(List items) {
		this.items = (ArrayList)items;
		PageListAdapter adapter = new PageListAdapter(EventInfoActivity.this, items);
		this.setListAdapter(adapter);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, final long id) {
		
		// Type "0" passes the page's info to AboutEventActivity under "about_event_html". Type "2"
		// treats the info as a URL, and type "1" opens the booth search with isSponsors set. Any
		// other type does nothing.
		if (((PageItem)items.get(position)).page.getType().equals("0")) {
			Intent i = new Intent(this, AboutEventActivity.class);
			i.putExtra("about_event_html", ((PageItem)items.get(position)).page.getInfo());
			this.startActivity(i);
			
	    } else if (((PageItem)items.get(position)).page.getType().equals("2")) {
	    	String url = ((PageItem)items.get(position)).page.getInfo();
	    	
	    	// Links that WebUrlChecker reports as native go to an ImageUploadTask, which is handed
	    	// to requestPermissionsIfNeeded with the required permissions. Other links open
	    	// through Navigator.
	    	boolean isLinkToNative = WebUrlChecker.isNativeLink(url);
			
	    	if (isLinkToNative) 
	    	{
	    		ImageUploadTask slct = new ImageUploadTask(this, 15, url, false); 
	    		requestPermissionsIfNeeded(PermissionUtils.requiredPermissions, slct);
			} 
	    	else {
	    		Navigator.openLink(this, url);
	    	}
			
		} else if (((PageItem)items.get(position)).page.getType().equals("1")) {
			Intent i = new Intent(this, BoothSearchActivity.class);
			i.putExtra("isSponsors", true);
			startActivity(i);
		}
	}
}

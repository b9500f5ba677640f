/*
 * Lists the loaded event's maps in a simple list, each row showing the item's string form through
 * ArrayAdapter. onCreate creates the loader (an EntityDao built with 26), which filterItems needs
 * to exist first. filterItems ignores the query, fetches every map for the account's client and
 * event ids, and keeps the result in maps. onItemsLoaded builds its adapter from the maps field
 * rather than its own parameter, so the rows come from the last filterItems call.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.dispatch.EntityDao;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseActivity {

	public EntityDao	mapLoader = null;
    /**
     * Starts as an empty list and is replaced whole by each filterItems call; onItemClick reads
     * from it by position.
     */
    public List  		maps = new ArrayList();
	
	@Override
	public final void setup() {
		bannerLoader = new b_2(this.getAppInfo(), this.cacheHelper, this.appHelper, getDataLoader()).c("Default");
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
	public final boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mapLoader = new EntityDao(this, 26);
	}


	@Override
	public final List filterItems(CharSequence query) {
		QueryParams params = new QueryParams();
		
		params.add("appClientID",  EventScribeApplication.getAccountDetails().getAppClientID());
		params.add("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		
		maps = mapLoader.v(params);
		return maps;
	}

	@Override
	public final void onItemsLoaded(List maps) {
		
	    ArrayAdapter adapter =
                new ArrayAdapter(this,
                		R.layout.menu_list_row,
                		R.id.list_content,
                		this.maps);
	    this.setListAdapter(adapter);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View view,
	    int position, long id) {
	  MapData item = (MapData) maps.get(position);

	}

}

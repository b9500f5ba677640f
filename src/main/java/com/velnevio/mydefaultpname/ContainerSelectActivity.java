/*
 * Lists container titles parsed from the first stored container record, and opens
 * ContainerLoadActivity when any row is tapped. onCreate loads containerInfo before
 * super.onCreate, and filterItems reads it. filterItems refills the parallel containerNames and
 * containerTitles lists and returns the titles, which onItemsLoaded shows.
 */
package com.velnevio.mydefaultpname;

import app.dispatch.EntityDao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;

import menus.DefaultMenuHelper;

/**
 * 
 * Displays all the containers
 * 
 */
public class ContainerSelectActivity extends BaseActivity {
	
	public ContainerInfo containerInfo = null;
	/**
	 * Filled alongside containerTitles, so index i in both lists refers to the same container.
	 */
	public final ArrayList<String> containerNames = new ArrayList<String>();
	public final ArrayList<String> containerTitles = new ArrayList<String>();
	

	@Override
	public final int getLayoutId() {
		return R.layout.container_select;
	}

	@Override
	public final List filterItems(CharSequence searchParam) {
		
		String containerString = containerInfo.getContainers();
		// Clearing first stops the lists from growing each time filterItems runs again.
		containerNames.clear();
		containerTitles.clear();
		// Entries are separated by semicolons, and each holds name,title. For example,
		// "a,Alpha;b,Beta" gives names [a, b] and titles [Alpha, Beta]. An entry without a comma
		// makes parts[1] throw ArrayIndexOutOfBoundsException.
		String[] containers = containerString.split(";");
		for(String filt: containers){
			String[] parts = filt.split(",");
			containerNames.add(parts[0]);
			containerTitles.add(parts[1]);
		}
		return containerTitles;
	}
	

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
    public final void onCreate(Bundle savedInstanceState) {
        containerInfo = (ContainerInfo) new EntityDao((Context) this, 9).findFirst(new QueryParams());
		super.onCreate(savedInstanceState);
    }

	@Override
	public final void onItemsLoaded(List results) {
		setListAdapter(new ArrayAdapter<>(this, R.layout.container_select_row, R.id.list_content, results));
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
		// The tapped position is not put in the intent, so every row opens the same activity in
		// the same way.
		Intent containerIntent = new Intent(this, ContainerLoadActivity.class);
		startActivity(containerIntent);
		
	}

	@Override
	public final void setup() {
		menuHelper =  new DefaultMenuHelper(4, getConference());
		bannerLoader = new b_2(EventScribeApplication.getContainerInfo(), appHelper).c("Event");
	}
	

	public void gotoSettings(View settingsBtn) {
		Navigator.openSettings(this, 1);
	}	
}

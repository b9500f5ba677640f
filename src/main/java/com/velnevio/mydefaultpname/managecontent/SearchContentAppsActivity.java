/*
 * Lists the apps the user is logged into, ordered by their ordering column, and offers ways to
 * delete an app's content. onCreate builds the image options and assigns appQuery, which stays
 * null until then, so filterItems depends on onCreate having run. filterItems stores its result in
 * apps. onItemsLoaded wraps the list it receives in a ListableAdapter. onItemClick reads the
 * tapped AppInfo back from that adapter by position and shows a three-choice dialog whose listener
 * acts on the choice.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.items.DataItemFactory;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.ViewHelper;
import android.view.View;
import android.widget.AdapterView;

import app.imagecache.CustomEventLimits;
import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dialogs.ContentActionDialogListener;

import java.io.File;
import java.util.List;

import menus.DefaultMenuHelper;

import app.queries.AppInfoQuery;

public class SearchContentAppsActivity extends BaseActivity {

    /**
     * Replaced with a fresh query result on every call to filterItems.
     */
    public List apps = null;
    /**
     * Created in onItemsLoaded; onItemClick looks up tapped rows by position in this adapter, so
     * positions match the order of the loaded list.
     */
    public ListableAdapter appAdapter = null;
    
    public DisplayOptions imageOptions;
    
    public AppInfoQuery appQuery = null;
    
    public final DataItemFactory listSortOptions = new DataItemFactory(0, 4, null);

    @Override
	public final void setup() {
		menuHelper = new DefaultMenuHelper(14, null);
		menuHelper.title = getString(R.string.content_manager);
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        displayOptions.cacheOnDisk(true);
        displayOptions.cacheInMemory(true);
        displayOptions.resetViewBeforeLoading(true);
        displayOptions.considerExifParams(true);
        // The 12 dp value is converted to pixels for the current screen density before it reaches
        // the displayer.
        displayOptions.displayer(new CustomEventLimits(ViewHelper.dpToPx(12.0F), 4));

        this.imageOptions = new DisplayOptions();
        this.imageOptions.options = displayOptions.build();
        
        // Create the query to use for this screen
        appQuery = new AppInfoQuery(this.getApplicationContext(), 2);
	}

	@Override
	public final List filterItems(CharSequence filter) {
        final QueryParams params = new QueryParams();
        // Only rows whose loggedIn column is true are returned, sorted ascending by the ordering
        // column.
        params.whereTrue("loggedIn");
        params.orderBy("ordering");
        
        apps = appQuery.queryList(params);
        
        return apps;
	}

	@Override
	public final void onItemsLoaded(List resultsList) {
		// The adapter wraps resultsList together with listSortOptions, appHelper and the image
		// options built in onCreate.
		appAdapter = new ListableAdapter(this, R.layout.listable_container_row, resultsList, this.listSortOptions, appHelper, this.imageOptions);
        setListAdapter(appAdapter);
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int pos,
	        long id) {
	    // Get the event selected	    
	    AppInfo eventClicked = (AppInfo) this.appAdapter.getItem(pos);
        
	    // Create a list of delete options
	    CharSequence[] items = new CharSequence[] {
	            getString(R.string.delete_full_account),
	            getString(R.string.delete_large_files),
	            getString(R.string.browse_content_to_delete)
	    };

	    // Show the dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(eventClicked.getEventName());
	    // The album cover becomes the dialog icon only when a valid cached copy exists on disk;
	    // otherwise the dialog has no icon.
	    File img = DownloadedFileLocator.getValidCachedFile(eventClicked.getEventAlbumCover());
	    if (img != null) {
	        Drawable d = Drawable.createFromPath(img.getAbsolutePath());
	        builder.setIcon(d);
	    }
	    // AlertDialog reports the chosen item by its index, so the listener receives 0 for delete
	    // full account, 1 for delete large files and 2 for browse content, following the order of
	    // items.
	    builder.setItems(items, new ContentActionDialogListener(3, this, eventClicked));
	    builder.show();
	}
	
	/**
	 * Filtering, search and the header are all switched off for this screen.
	 */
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

}

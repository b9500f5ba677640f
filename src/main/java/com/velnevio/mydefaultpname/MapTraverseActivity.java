/*
 * Shows one map image at a time from the maps stored locally for the current client and event, and
 * lets the user step backward and forward through them with two options-menu items. onCreate
 * queries the maps and builds the image options and listeners. onResume and each menu step call
 * showMap, which swaps in a new zoomable view and starts the image load. currentIndex is the
 * shared cursor: it survives recreation through the saved-state bundle, and updateTraverseMenu
 * keeps the arrow items in step with it. When no maps exist, the activity shows a message and
 * finishes.
 */
package com.velnevio.mydefaultpname;

import contact.PresenterBatch;
import app.dispatch.EntityDao;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.base.ViewTouchListener;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;
import com.google.firebase.sessions.settings.a_2;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.callbacks3.DatabaseRepository;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class MapTraverseActivity extends BaseConferenceActivity {

	public PresenterBatch pageLoader;
	/**
	 * Starts empty and is replaced in onCreate by the query result; showMap and updateTraverseMenu
	 * index into it with currentIndex.
	 */
	private List<MapData> maps = new ArrayList<MapData>();
	private EntityDao mapRepository = null;
	/**
	 * Zero-based index into maps of the map on screen. The menu handlers keep it between 0 and
	 * maps.size() - 1, and it is saved under "currentIndexState".
	 */
	private int currentIndex = 0;
	
	private DisplayOptions mapOptions = null;
	private a_2 mapListener = null;
	private DatabaseRepository imageLoadListener = null;
	private DisplayOptions imageOptions = null;

	public ZoomableImageView mapView = null;
	public ProgressBar progressBar = null;
	private Menu optionsMenu = null;
	private Drawable nextIcon = null;
	private RelativeLayout container = null;
	
	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(18, getConference());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DownloadedFileLocator.clearCache();
		setContentView(R.layout.map_traversal);
		
		container = (RelativeLayout) findViewById(R.id.relativeLayout);

		mapRepository = new EntityDao(this, 26);
		
		// Limits the query to the signed-in account's client and event IDs.
		QueryParams param = new QueryParams();
		param.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		param.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		maps = mapRepository.queryList(param);
		
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}
		
		// With no maps, finish() ends the activity, so the image options, listeners and views
		// below are never set.
		if (maps.size() == 0) {
			Toast.makeText(this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			
			DownloadedFileLocator.clearCache();
			
			// Options for the map load in showMap: cached on disk, not held in memory, and not
			// scaled, so the zoomable view gets the full-size image.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheOnDisk(true);
			builder.cacheInMemory(false);
			builder.imageScaleType(ImageScaleType.NONE);
			DisplayOptions options = new DisplayOptions();
			options.options = builder.build();
			imageOptions = options;
			
			// A second option set that clears the target view before a load starts.
			DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
			builder2.cacheOnDisk(true);
			builder2.resetViewBeforeLoading(true);
			DisplayOptions options2 = new DisplayOptions();
			options2.options = builder2.build();
			mapOptions = options2;
				
			imageLoadListener = new DatabaseRepository(this, 19);
			mapListener = new a_2(this, 25);
			// showMap replaces this layout view with a new instance, so the reference changes each
			// time a map is shown.
			mapView = (ZoomableImageView) findViewById(R.id.map);
			progressBar = (ProgressBar) findViewById(R.id.progBar);

			pageLoader = new PresenterBatch();
			pageLoader.init(this, -1, -1);
		}
	}
	
	/**
	 * Create the options menu
	 * 
	 * @param menu The options menu in which you place your items
	 *
	 * @return You must return true for the menu to be displayed; if you
	 * return false it will not be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		// The icon is captured once so updateTraverseMenu can restore it after clearing it on the
		// last map.
		nextIcon = optionsMenu.findItem(R.id.right_traverse).getIcon();
		// The menu is built after onCreate, so the arrows are set here for any index already
		// restored.
		updateTraverseMenu(currentIndex);
		return result;
	}
	
	/**
	 * Handle options menu selections
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.left_traverse) {
        	// On the first map a left press changes nothing but still consumes the event.
        	if (currentIndex > 0) {
        		currentIndex--;
	        	showMap(currentIndex);
        	}
        	
        	return true;
        } else if (item.getItemId() == R.id.right_traverse) {
        	// For 3 maps the index moves 0, 1, 2 and then stays at 2.
        	if (currentIndex < maps.size() - 1) {
        		currentIndex++;
        		showMap(currentIndex);
        	}
        	
        	return true;
        } else {
        	return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the same key that onSaveInstanceState writes.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndexState",currentIndex);
	}
	
	/**
	 * Builds a new zoomable view for every map instead of reusing one. It then updates the arrows
	 * and title and loads the image with the map listener; which must be a valid index into maps.
	 */
	private void showMap(int which) {
		
		// Remove the old map view before adding the new one
		container.removeView(mapView);
		
		// Create the LayoutParams for the map view
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// Instantiate the ZoomableImageView and set its properties
		mapView = new ZoomableImageView(this);
		mapView.setClickable(true);
		mapView.setFocusable(true);
		mapView.setVisibility(View.GONE);
		// Pinch, drag and two-finger turns move the map.
		mapView.setOnTouchListener(new ViewTouchListener(mapListener, 5));
		// Child index 0 is drawn first, so the map sits beneath the container's other children,
		// such as the progress bar.
		container.addView(mapView,0, p);
		
		// onResume can run before onCreateOptionsMenu, while optionsMenu is still null.
		if (optionsMenu != null) {			
			updateTraverseMenu(which);
		}
		
		// Clears the title first, so a map with no label does not keep the previous map's title.
		setNavTitle("");
		
		if (maps.get(which) != null) {
			String temp = maps.get(which).getLabel();
			if (StringUtils.hasText(temp)) {
				setNavTitle(temp);
			}
    	

			// Cancels any load still pending on the view before the new one starts.
			appHelper.cancelDisplay(mapView);
    	
			appHelper.displayImage(this.mapView, maps.get(which).getUrl(), this.imageOptions, this.mapListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first start, and is what first puts a map on screen.
		showMap(currentIndex);
	}
	
	/**
	 * Requires optionsMenu to be set. The left arrow is hidden at index 0; on the last index the
	 * right arrow is disabled and its icon and title are blanked rather than hidden. With a single
	 * map both cases apply.
	 */
	private void updateTraverseMenu(int which) {
		if (which == 0) {
			optionsMenu.findItem(R.id.left_traverse).setVisible(false);
		} else {
			optionsMenu.findItem(R.id.left_traverse).setVisible(true);
		}
		
		if (which == maps.size() - 1) {
			optionsMenu.findItem(R.id.right_traverse).setIcon(null);
			optionsMenu.findItem(R.id.right_traverse).setEnabled(false);
			optionsMenu.findItem(R.id.right_traverse).setTitle("");
		} else {	
			optionsMenu.findItem(R.id.right_traverse).setEnabled(true);
			optionsMenu.findItem(R.id.right_traverse).setIcon(nextIcon);
			optionsMenu.findItem(R.id.right_traverse).setTitle(R.string.next);
		}
	}
}

/*
 * Hosts the exhibitor hub, list, map, booth display and category list fragments in separate frames
 * of one layout. It tracks which one is on top with its own tag stack, fragmentStack, alongside
 * the FragmentManager back stack. onCreate and onNewIntent pick the first frame from intent extras
 * and from the noExHub config. Menu selections and EventBus events then move between frames
 * through switchFragment, showBooth and showCategoryList, which hide the current top tag and push
 * the new one. Back presses unwind both stacks together. A shown booth sets boothId, which makes
 * the share item visible and supplies the booth to share.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.media3.common.BaseDao;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ActionFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.booths.ui.BoothUpdatedEvent;
import events.ClearCategoryEvent;
import app.booths.ui.EventMessage;
import app.booths.ui.FilterTextHolder;
import events.ListFilterEvent;
import events.ListRefreshEvent;
import events.ResetSearchEvent;
import app.booths.ui.SearchTextHolder;
import app.booths.ui.TextHolder;
import app.booths.ui.TextHolder2;

import java.util.Stack;

import app.navigation.Navigator;

import app.menu.MenuState;

import org.greenrobot.eventbus.ThreadMode;

import repository.BoothRepository;

import secondarymenu.AnalyticsTracker;
import secondarymenu.SecondaryMenuBuilder;

import util.StringUtils;
import menus.DefaultMenuHelper;

/**
 * This Activity holds the Exhibitor Hub, List, Category, Display and Map Fragments
 */
public class ExhibitorMapActivity extends BaseConferenceActivity implements AnalyticsTracker {
	/**
	 * These FragmentType names serve as FragmentManager tags, as fragmentStack entries, and as the
	 * keys showFrame maps to frame ids.
	 */
	public static final String mapTag = FragmentType.EXHIBITOR_MAP.getName();
	public static final String listTag = FragmentType.EXHIBITOR_LIST.getName();
	public static final String displayTag = FragmentType.EXHIBITOR_DISPLAY.getName();
	public static final String hubTag = FragmentType.EXHIBITOR_HUB.getName();
	public static final String categoryTag = FragmentType.CATEGORY_LIST.getName();
	
	public RelativeLayout secondaryMenu = null;
	public Menu menu = null;
	public Drawable shareIcon = null;
	/**
	 * boothId is non-null only after showBooth and until a switch away from the display, a back
	 * press or a menu selection clears it. It decides whether share is offered.
	 */
	public String boothId = null;
	/**
	 * Passed to the category list fragment. It is set by SearchTextHolder events and cleared by
	 * menu id "58".
	 */
	public String categoryArg = "";
	
	/**
	 * Holds String tags, and the top is treated as the visible fragment. showFrame pushes as well,
	 * so the same tag can appear several times in a row; unwindFragmentTag collapses these.
	 */
	public final Stack fragmentStack = new Stack();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		String fragmentToShow = "";
		// The extra defaults to "", so the equalsIgnoreCase checks below never see null.
		if (getIntent().getStringExtra("OPENFRAGMENTEXTRA") != null) {
			fragmentToShow = getIntent().getStringExtra("OPENFRAGMENTEXTRA");
		}


		setContentView(R.layout.exhibitor_map_holder);
		
		// setupSecondaryMenu looks up views, so it must follow setContentView.
		setupSecondaryMenu();
		String boothStringId = getIntent().getStringExtra("boothId");
		configInfo = EventScribeApplication.getConfigInfo();
		boolean noEXHub = configInfo.noExHub();
		
		// if no exhub
		if (noEXHub) {
			// On restore without a hub, only the saved frame is made visible again; no fragments
			// are added here.
			if (savedInstanceState != null) {
				showFrame(savedInstanceState.getString("savedActiveFragTag"));
				return;
			}
			Bundle extras = new Bundle();
			extras.putString("eventIdExtra", getConference().getEventId());
		
			// The map is shown when showMapExtra is true or OPENFRAGMENTEXTRA matches the map tag
			// ignoring case; otherwise the list is shown.
			if (getIntent().getBooleanExtra("showMapExtra", false) || fragmentToShow.equalsIgnoreCase(mapTag)) {
				ActionFragment mapFragment = FragmentFactory.create(FragmentType.EXHIBITOR_MAP, extras);
				addFragment(mapFragment, R.id.exhibitor_map_frame);
				showFrame(mapTag);
			} else {
				ActionFragment listFragment = FragmentFactory.create(FragmentType.EXHIBITOR_LIST, extras);
				addFragment(listFragment, R.id.exhibitor_list_frame);
				// With a booth id, the list fragment is still added but showFrame(listTag) is
				// skipped, and the display goes straight on top.
				if (boothStringId != null) {
					showBooth(boothStringId);
				} else {
					showFrame(listTag);
				}
			}
			return;
		// else, has EX Hub
		} else {
			boolean showExhibitors = getIntent().getBooleanExtra("showEXExtra", false);
			boolean showMap = getIntent().getBooleanExtra("showMapExtra", false) || fragmentToShow.equalsIgnoreCase(mapTag);
			
			// A launch with showEXExtra true skips the restore path and rebuilds the fragments. A
			// recreated activity has a new, empty fragmentStack, so prevFrag stays "" and
			// switchFragment gets an empty tag to hide.
			if (savedInstanceState != null && showExhibitors != true) {
				String lastFragmentShown = savedInstanceState.getString("savedActiveFragTag");

				String prevFrag = "";
				if (fragmentStack != null && fragmentStack.size() > 0) { prevFrag = (String)fragmentStack.peek(); }
				switchFragment(lastFragmentShown, prevFrag, false);
				return;
			}
			
			// All three top fragments are added every time, and one of the branches below makes a
			// single frame visible.
			addTopFragments();
			
			// A booth id wins over the map request.
			if (boothStringId != null) {
				showBooth(boothStringId);
			}
			else if (showMap) {
		    	findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
			// else show expo hub first
			} else {
				findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
			}
		}		
	}
	
	@Override
	public final void setup() {

		
        menuHelper = new DefaultMenuHelper(15, getConference());
        menuHelper.title = "";
        
	}
	
	public final void showCategoryList() {
		Bundle extras = new Bundle();
		extras.putString("categoryArg", categoryArg);
		extras.putString("eventIdExtra", getConference().getEventId());
		ActionFragment categoryFragment = FragmentFactory.create(FragmentType.CATEGORY_LIST, extras);
		
		// The current top fragment is hidden, and a category list shown before is removed, before
		// the category list is added over the display frame.
		Fragment shownBefore = getSupportFragmentManager().findFragmentByTag(categoryTag);
		// With an empty stack there is nothing to hide, so this branch only swaps in the category
		// list. Neither branch adds to the FragmentManager back stack.
		if (!fragmentStack.isEmpty()) {
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	ft.hide(fm.findFragmentByTag((String)fragmentStack.peek()));
	    	if (shownBefore != null) {
	    		ft.remove(shownBefore);
	    	}
	    	ft.add(R.id.exhibitor_display_frame, categoryFragment, categoryTag);
	    	
	    	ft.commit();
		} else {
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	if (shownBefore != null) {
	    		ft.remove(shownBefore);
	    	}
	    	ft.add(R.id.exhibitor_display_frame, categoryFragment, categoryTag);
	    	
	    	ft.commit();
		}
		
		// The tag is pushed after commit, so the next peek sees the category list as the top.
		fragmentStack.push(categoryTag);

	}
	
	/**
	 * boothId is stored first so updateShareButton shows the share item. Each call adds a new
	 * display fragment under the same displayTag and adds a back stack entry, which is what later
	 * lets onBackPressed unwind.
	 */
	public final void showBooth(String boothId) {
		this.boothId = boothId;
		updateShareButton();
		// hide the second level nav
		secondaryMenu.setVisibility(View.GONE);
	    		
		Bundle extras = new Bundle();
		extras.putString("eventIdExtra", getConference().getEventId());
		extras.putString("boothIdExtra", boothId);
		
		
		ActionFragment displayFragment = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, extras);
		
		if (!fragmentStack.isEmpty()) {
		     	
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	ft.hide(fm.findFragmentByTag((String)fragmentStack.peek()));
	    	ft.add(R.id.exhibitor_display_frame, displayFragment, displayTag);
	    	
	    	ft.addToBackStack(displayTag);
	    	ft.commit();
		} else {
    		
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	ft.add(R.id.exhibitor_display_frame, displayFragment, displayTag);
	    	
	    	ft.addToBackStack(displayTag);
	    	ft.commit();

		}
		
		fragmentStack.push(displayTag);
	}
	
	/**
	 * Leaving the display clears boothId and hides share, and the secondary menu returns only when
	 * a hub is configured. showFrame pushes fragmentToShow before any hide or show is done.
	 */
	public final void switchFragment(String fragmentToShow, String fragmentToHide, boolean isUp) {
		
		// hide the second level nav
		if (fragmentToShow.equals(displayTag)) {
			secondaryMenu.setVisibility(View.GONE);
		} else {
			this.boothId = null;
			updateShareButton();
			configInfo = EventScribeApplication.getConfigInfo();
			if (!configInfo.noExHub()) {
				secondaryMenu.setVisibility(View.VISIBLE);	
			}
		}
		showFrame(fragmentToShow);
		
		// first time we show fragments
		if (fragmentStack.isEmpty()) {
			if (getSupportFragmentManager().findFragmentByTag(fragmentToShow) != null) {
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	ft.show(getSupportFragmentManager().findFragmentByTag(fragmentToShow));
    		ft.commit();
				
			}
		} else {
			// Both fragments must be found by tag; otherwise only frame visibility changes. For
			// example, an empty fragmentToHide matches no fragment.
			if (getSupportFragmentManager().findFragmentByTag(fragmentToShow) != null && getSupportFragmentManager().findFragmentByTag(fragmentToHide) != null) {
		    FragmentManager fm = getSupportFragmentManager();
	    	FragmentTransaction ft = fm.beginTransaction();
	    	ft.hide(getSupportFragmentManager().findFragmentByTag(fragmentToHide));
	    	ft.show(getSupportFragmentManager().findFragmentByTag(fragmentToShow));
	    	ft.commit();
				
			}
		}
		
		
		// showFrame has just pushed the category tag, and showCategoryList pushes its own copy.
		// For example, [hub, list] becomes [hub, list, category] after the pop: the list fragment
		// is hidden and a fresh category list is added.
		if (fragmentToShow.equalsIgnoreCase(categoryTag)) {
			fragmentStack.pop();
			showCategoryList();
		}
		
		// Pending transactions are run first, so popBackStackImmediate removes the most recent
		// committed back stack entry, which is a display fragment added by showBooth.
		if (isUp) {
	    	FragmentManager fm = getSupportFragmentManager();
	    	fm.executePendingTransactions();
	    	fm.popBackStackImmediate();
		}
		
		

	}


	/**
	 * Unknown tags, including displayTag, map to the display frame. The tag is always pushed, and
	 * this method only makes a frame visible; it never hides one.
	 */
	public final void showFrame(String frameToShow) {
		int id = R.id.exhibitor_display_frame;
		if (frameToShow.equals(listTag)) {
			id = R.id.exhibitor_list_frame;
		}
		else if (frameToShow.equals(hubTag)) {
			id = R.id.exhibitor_hub_frame;
		}
		else if (frameToShow.equals(mapTag)) {
			id = R.id.exhibitor_map_frame;
		} else if (frameToShow.equals(categoryTag)) {
			id = R.id.exhibitor_category_list_frame;
		}

		fragmentStack.push(frameToShow);
		
		findViewById(id).setVisibility(View.VISIBLE);		
	}
	
	@Override
	public final void onMenuItemSelected(String menuId) {
		
		// handle secondary menu navigation
		if (menuId.equals("58")) {
			categoryArg = "";
			EventBus.getDefault().post(new ClearCategoryEvent());
			String prevFrag = (String) fragmentStack.peek();
			switchFragment(listTag, prevFrag, false);
		}else if (menuId.equals("60")) {
			String prevFrag = (String) fragmentStack.peek();
			switchFragment(hubTag, prevFrag, false);
		}
		else if (menuId.equals("56")) {
			EventBus.getDefault().post(new ListRefreshEvent());
			String prevFrag = (String) fragmentStack.peek();
			switchFragment(listTag, prevFrag, false);
		}
		else if (menuId.equals("62")) {

			EventBus.getDefault().post(new ListFilterEvent());
			String prevFrag = (String) fragmentStack.peek();
			switchFragment(listTag, prevFrag, false);
		}

		// since we are selecting a nav item, we want to make sure 
		// the next interaction sets up the list again
		this.boothId = null;
		updateShareButton();
	}
	
	public final void setupSecondaryMenu(){
		
		secondaryMenu = (RelativeLayout)findViewById(R.id.secondary_menu);
		
		configInfo = EventScribeApplication.getConfigInfo();
		// Without a hub the menu is hidden and left unbuilt.
		if (configInfo.noExHub()) {
			secondaryMenu.setVisibility(View.GONE);
			return;
		}

		
		LinearLayout sMenuIcons = (LinearLayout)this
			.findViewById(R.id.secondary_menu_icons);
		// Old icons are cleared before the builder fills the icon layout again.
		sMenuIcons.removeAllViews();
		
		ImageView background = (ImageView) 
			findViewById(R.id.secondary_menu_background_iv);
		
		// This activity is registered as the menu state's listener, and the menu content comes
		// from the expo hub JSON.
		MenuState menuState = new MenuState(this);
		menuState.conference = getConference();
		menuState.listener = this;
		menuState.account = EventScribeApplication.getAccountDetails();
		menuState.webLink = "ExpoHub";
		
		SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
		builder.activity = ExhibitorMapActivity.this;
		builder.imageLoader = appHelper;
		builder.conference = getConference();
		builder.menuJson = getConference().getConfig().getExpoHubJson();
		builder.backgroundView = background;
		builder.menuLayout = secondaryMenu;
		builder.iconLayout = sMenuIcons;
		
		builder.menuState = menuState;
		
		builder.build().show();
	}
	

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
	    boolean retVal = super.onCreateOptionsMenu(menu);
	    
	    this.menu = menu;
		// The original icon is kept so updateShareButton can restore it after setting the icon to
		// null. This line assumes the inflated menu contains a share item.
		shareIcon = menu.findItem(R.id.share).getIcon();
	    updateShareButton();
	    
	    
	    return retVal;
	}
	
	public final void updateShareButton() {
		// Until the options menu exists this does nothing; onCreateOptionsMenu calls it again so
		// any earlier boothId takes effect.
		if (menu != null) {
			MenuItem shareItem = menu.findItem(R.id.share);
			if (shareItem != null) {
				if (boothId != null) {
					shareItem.setIcon(shareIcon);
					shareItem.setEnabled(true);
					shareItem.setVisible(true);
				} else {
					shareItem.setIcon(null);
					shareItem.setEnabled(false);
					shareItem.setVisible(false);
				}
			}	
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onBackPressed() {

		setNavTitle("");
		menuHelper.title = "";
		boothId = null;
		updateShareButton();
		configInfo = EventScribeApplication.getConfigInfo();
		if (!configInfo.noExHub()) {
			secondaryMenu.setVisibility(View.VISIBLE);	
		}
	    // when the fragmentmanager stack is empty (the last fragment is popped)
	    // call super.back() so the activity onBackPressed is handled appropriately
	    FragmentManager fm = getSupportFragmentManager();
	    // Only with a nonzero back-stack count is the custom stack unwound.
	    int backStackEntryCount = fm.getBackStackEntryCount();
	    // Example: with stack [hub, display], the pop leaves [hub] and unwindFragmentTag returns
	    // hub. switchFragment then pushes hub ([hub, hub]) and pops the display's back stack
	    // entry, and the pop after it restores [hub].
	    if (backStackEntryCount > 0) {
	        // Get the top fragment
	    	String frag = (String)fragmentStack.pop();
	    	
	    	// An empty result means fragmentStack ran out, and the activity finishes.
	    	String dependentFrag = unwindFragmentTag(frag);
	    	
	    	if (!dependentFrag.isEmpty()) {
	    		switchFragment(dependentFrag, frag, true);
	    		fragmentStack.pop();
	    	} else {
	    		finish();
	    	}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * If the top equals currentTag, every matching tag on top is popped by recursion and
	 * currentTag itself is returned, not the tag beneath; the recursive result is discarded.
	 * Otherwise the top tag is returned, or "" on an empty stack.
	 */
	public final String unwindFragmentTag(String currentTag) {
	    if (fragmentStack.size() > 0) {
	    	String topTag = (String) fragmentStack.peek();
	    	// we look at the top, compare with passed in tag
	    	if (currentTag.equals(topTag)) {
	    		// if top tag == current tag, we are about to pop something
	    		// off the stack
	    		fragmentStack.pop();
	    		unwindFragmentTag(currentTag);
	    		return currentTag;
	    	} else {
	    		return topTag;
	    	}
	    } else {
	    	return "";
	    }	
	}
	
	/** 
	 * Add the fragment to the fragment container
	 */
	public final void addFragment(ActionFragment fragment, int container) {
		
		// Create new fragment and transaction
	    FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    // The fragment's own tag is used so later findFragmentByTag calls locate it. commit is
	    // asynchronous, so the fragment may not be attached immediately.
	    ft.add(container, fragment, fragment.getFragmentTag());

	    // Commit the transaction
	    ft.commit();
		
	}
	
	
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(FilterTextHolder holder) {
		String boothId = holder.text;
		this.showBooth(boothId);
	} 
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(TextHolder holder) {
		String boothId = holder.text;
		this.showBooth(boothId);
	} 
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(SearchTextHolder holder) {
		// The text becomes the category filter, and a fresh category list is shown.
		this.categoryArg = holder.text;
		this.showCategoryList();
	} 
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(BoothUpdatedEvent event) {
		String prevFrag = (String) fragmentStack.peek();
		// isUp is true, so besides showing the map this also pops the top back stack entry.
		switchFragment(mapTag, prevFrag, true);
	} 
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(EventMessage event) {
		// The title is cleared and the map is shown without popping the back stack;
		// ResetSearchEvent is posted after the switch.
		setNavTitle("");
		menuHelper.title = "";
		
		String prevFrag = (String) fragmentStack.peek();
		switchFragment(mapTag, prevFrag, false);
		EventBus.getDefault().post(new ResetSearchEvent());
	} 
	
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(TextHolder2 holder) {
		
		String prevFrag = (String) fragmentStack.peek();
		switchFragment(mapTag, prevFrag, false);
	} 
	
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Existing fragments and both stacks are cleared before the layout is set again, so
        // re-adding under the same tags does not duplicate them. Unlike onCreate there is no
        // restore path, and without a hub the list is always used.
        removeExhibitorFragments();
         
        String fragmentToShow = "";
		if (intent.getStringExtra("OPENFRAGMENTEXTRA") != null) {
			fragmentToShow = intent.getStringExtra("OPENFRAGMENTEXTRA");
		}

		setContentView(R.layout.exhibitor_map_holder);
		
		setupSecondaryMenu();
		String boothStringId = intent.getStringExtra("boothId");
		configInfo = EventScribeApplication.getConfigInfo();
		boolean noEXHub = configInfo.noExHub();
		
		final String showMapOnLaunch = "showMapExtra";
		final String showExExtra = "showEXExtra";
		
		// if no exhub
		if (noEXHub) {
			Bundle extras = new Bundle();
			extras.putString("eventIdExtra", getConference().getEventId());
		
			ActionFragment listFragment = FragmentFactory.create(FragmentType.EXHIBITOR_LIST, extras);
			addFragment(listFragment, R.id.exhibitor_list_frame);
			
			
			if (boothStringId != null) {
				showBooth(boothStringId);
			} else {
				showFrame(listTag);
			}
			
			
			return;
		// else has EX Hub
		} else {
			// the value of this extra is not used here
			intent.getBooleanExtra(showExExtra, false);
			boolean showMap = intent.getBooleanExtra(showMapOnLaunch, false) || fragmentToShow.equalsIgnoreCase(mapTag);
			
			addTopFragments();
			
			// the booth page is shown if a boothId is passed, regardless of showMap
			if (boothStringId != null) {
				showBooth(boothStringId);
			} else if (showMap) {
	    		findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
			} else {
				findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
				fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
			}
		}		
    }
    
	private void removeExhibitorFragments() {
		FragmentManager fm = getSupportFragmentManager();
		// Popping with a null name and INCLUSIVE empties the whole back stack. commitNow then
		// removes the five tagged fragments synchronously before fragmentStack is cleared.
		fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fm.getFragments()) {
			String tag = fragment.getTag();
			if (mapTag.equals(tag) || listTag.equals(tag) || displayTag.equals(tag) || hubTag.equals(tag) || categoryTag.equals(tag)) {
				ft.remove(fragment);
			}
		}
		ft.commitNow();
		fragmentStack.clear();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The top tag is saved so onCreate can show the same frame after recreation.
		outState.putString("savedActiveFragTag", (String)fragmentStack.peek());
		super.onSaveInstanceState(outState);
	}
	
	
	public final void addTopFragments() {
			Bundle extras;
			
			// init the expohub fragment
			extras = new Bundle();
			extras.putString("eventIdExtra", getConference().getEventId());
			
			ActionFragment expoHubFragment = FragmentFactory.create(FragmentType.EXHIBITOR_HUB, extras);
			addFragment(expoHubFragment, R.id.exhibitor_hub_frame);
	
			// init the list fragment
			ActionFragment listFragment = FragmentFactory.create(FragmentType.EXHIBITOR_LIST, extras);
			addFragment(listFragment, R.id.exhibitor_list_frame);
			
			// init the  singleton map fragment
			ActionFragment mapFragment = FragmentFactory.create(FragmentType.EXHIBITOR_MAP, extras);
	    	addFragment(mapFragment, R.id.exhibitor_map_frame);
		
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Share is only visible while boothId is set. The booth is looked up by event id and
		// boothId, and the single result is cast to BoothData for BoothShareable.
		if (item.getItemId() == R.id.share) {
	    	// share the booth that is currently shown
			
			BaseDao dao = new BoothRepository(EventScribeApplication.instance);
			QueryParams queryParams = new QueryParams();
			queryParams.addParam("appEventID", getConference().getEventId());
			queryParams.addParam("boothID", boothId);
			BoothData data = (BoothData)dao.j(queryParams);
	    	Navigator.openShareable(this, new BoothShareable(data));   
	    	return true;
	    }
		return super.onOptionsItemSelected(item);
	}

	


}

/*
 * Shows a searchable list of info entries for one menu item, chosen by the "MENUID" intent extra,
 * from the app configuration's more-info data. onCreate looks up that item's data, parses its
 * colors, styles the search bar, list and dividers, and keeps the element list. The base class
 * drives search: filterItems builds rows from the elements that match the text, and onItemsLoaded
 * wraps them in a fresh adapter. onItemClick indexes into that same row list. Clicks expand HTML
 * rows, open links and PDFs in a web view, or pass action entries to a separate handler.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.MessageDisplayer;

import app.dispatch3.AnalyticsTracker;
import slideshow.MoreInfoAdapter;
import slideshow.MoreInfoItem;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.nostra13.universalimageloader.core.e_2;

import colors.ColorParser;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import java.util.ArrayList;
import java.util.List;

import app.queries.AppInfoQuery;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class MoreInfoActivity extends BaseActivity {

	private ArrayList<MoreInfoElement> elements = null;
	/**
	 * Rows currently in the adapter; onItemClick positions index this list.
	 */
	private ArrayList<MoreInfoItem> filteredElements = null;
	private MoreInfo moreInfo = null;
	private MoreInfoData moreInfoData = null;
	private MoreInfoAdapter adapter = null;
	/**
	 * The five colors are parsed in onCreate and stay 0 when no config entry exists for the menu.
	 */
	private int backgroundColor;
	private int foregroundColor;
	private int bucketForegroundColor;
	private int bucketBackgroundColor;
	private int bucketDividerColor;
	/**
	 * Holds -1 if reading the extra throws, and 0 if the extra is absent.
	 */
	private int menuId;
	
	/**
	 * Stays empty unless a config entry is found; getNavTitle returns it.
	 */
	private String navTitle = "";

	@Override
	public String getNavTitle() {
		return navTitle;
	}

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(25, getConference());
		bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("More Info");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			menuId = getIntent().getIntExtra("MENUID", 0);
		} catch (Exception e) {
			menuId = -1;
		}
		
		configInfo = EventScribeApplication.getConfigInfo();
		moreInfo = configInfo.getMoreInfo();
		// Both the more-info config and an entry for this menu must exist; otherwise only an error
		// message is shown.
		if (moreInfo != null && moreInfo.getInfoForId(menuId) != null) {
			moreInfoData = moreInfo.getInfoForId(menuId);
			// Each call pairs a config value with a default color: black or white, matching the
			// role.
			backgroundColor = ColorParser.parseColor(Color.BLACK, moreInfoData.getBackGroundColor());
			foregroundColor = ColorParser.parseColor(Color.WHITE, moreInfoData.getForegroundColor());
			bucketBackgroundColor = ColorParser.parseColor(Color.WHITE, moreInfoData.getBucketBackgroundColor());
			bucketForegroundColor = ColorParser.parseColor(Color.BLACK, moreInfoData.getBucketForegroundColor());
			bucketDividerColor = ColorParser.parseColor(Color.BLACK, moreInfoData.getBucketDividerColor());
			navTitle = moreInfoData.getTitle();

			if (null == searchHolder) {
				searchHolder = (LinearLayout) findViewById(R.id.search_holder);
			}

			searchHolder.setBackgroundColor(backgroundColor);

			if (null == searchBox) {
				searchBox = (EditText) findViewById(R.id.search_box);
			}

			// Index 0 of getCompoundDrawables is the left drawable of the search box.
			searchBox.getCompoundDrawables()[0].setTint(foregroundColor);

			if (null == searchBox) {
				searchBox = (EditText) findViewById(R.id.search_box);
			}

			searchBox.setTextColor(foregroundColor);

			searchHolder.setPadding(5, 10, 5, 10);

			((RelativeLayout) findViewById(R.id.default_search_layout)).setBackgroundColor(bucketBackgroundColor);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			getListView().setLayoutParams(params);

			Drawable divider = getDrawable(R.drawable.vertical_divider);
			if (divider != null) {
				// OVERLAY blends the divider color into the drawable's pixels rather than painting
				// over them.
				divider.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
			}
			getListView().setDivider(divider);
			getListView().setDividerHeight(3);

			elements = moreInfoData.getElements();
		} else {
			MessageDisplayer.showMessage(this, this.getString(R.string.data_load_error));
		}
	}
	
	@Override
	protected boolean isSearchEnabled() {
		return true;
	}
	
	@Override
	protected boolean isHeaderEnabled() {
		return false;
	}
	
	@Override
	protected boolean isFilterEnabled() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// position indexes filteredElements, which onItemsLoaded sets together with the adapter,
		// so the two lists line up.
		final MoreInfoElement mie = filteredElements.get(position).getElement();
		switch (mie.getInfoElementType()) {
		case HTML:
			// HTML rows expand or collapse in place, by position.
			adapter.toggleExpanded(position);
			break;
		case Link:
		case PDF:
			// Links and PDFs both open in WebviewActivity, with the element text as the target.
			startActivity(WebviewActivity.newIntent(MoreInfoActivity.this, mie.getText(), true, false));
			break;
		case Action:
			// Action entries get a tracker for this event and are handed to the handler;
			// configInfo is refreshed from the application along the way.
			AnalyticsTracker tracker = new AnalyticsTracker(18, new AppInfoQuery(getApplicationContext(), 4), getConference().getEventId());
			new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(this, new e_2(getConference()),
					EventScribeApplication.getAccountDetails(), tracker,
					configInfo = EventScribeApplication.getConfigInfo(), 22
			).W(mie);
			break;
		}	
	}

	@Override
	protected List<MoreInfoItem> filterItems(CharSequence s) {
		// A null search text is treated as empty.
		String str = s == null ? "" : s.toString();

		ArrayList<MoreInfoItem> moreInfoItems = new ArrayList<>();

		if (moreInfo != null && moreInfoData != null) {
			// Filter the elements of this menu by the search text
			ArrayList<MoreInfoElement> infoElems = moreInfo.getAllElementsFiltered(str, menuId);
			for (MoreInfoElement infoElement : infoElems) {
				MoreInfoItem item = new MoreInfoItem();
				// Every row starts collapsed, so a new search collapses any rows that were open.
				item.setExpanded(Boolean.FALSE);
				item.setElement(infoElement);
				moreInfoItems.add(item);
			}
		}
		return moreInfoItems;
	}

	@Override
	protected void onItemsLoaded(List items) {
		// Newly filtered elements
		filteredElements = (ArrayList<MoreInfoItem>) items;

		// Set up the Adapter
		MoreInfoAdapter adapter = new MoreInfoAdapter(this, R.layout.event_more_info_row);
		adapter.setItems(filteredElements);
		adapter.setBackgroundColor(backgroundColor);
		adapter.setForegroundColor(foregroundColor);
		adapter.setBucketBackgroundColor(bucketBackgroundColor);
		adapter.setBucketForegroundColor(bucketForegroundColor);
		this.adapter = adapter;
		setListAdapter(adapter);
	}
}

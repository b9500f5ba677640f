package secondarymenu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.menu.BoothFragment;
import app.menu.JanusMenuItem;
import app.menu.MenuButtonItem;
import app.menu.MenuState;
import app.menu.SecondaryMenuHolder;
import app.menu.VisitedMenuItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import io.getstream.chat.android.ui.utils.ColorUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a screen's secondary (or tertiary) menu bar: one button for each button of the menu JSON
 * and for each action code in buttons (a presentation's or poster's button list), laid out side by
 * side in the icon layout over the bar's background. A button's action picks what it is; a JSON
 * button without a known action is what its fields make it (a hashtag, an info page, a pop-up or a
 * web link), and on a screen that handles menu actions itself any other action goes to that
 * screen. Action codes that nothing in the app ties to a button get none.
 */
public final class SecondaryMenuBuilder {

	public Activity activity;
	public ImageLoader imageLoader;
	public Conference conference;
	public String menuJson;
	public ImageView backgroundView;
	public RelativeLayout menuLayout;
	public LinearLayout iconLayout;
	public MenuState menuState;
	/** Action codes of the buttons to show after the JSON's, as strings. */
	public List<String> buttons;
	/** The second bar of a screen; it looks the same. */
	public boolean tertiary = false;
	public boolean alternateStyle = false;
	public boolean boostMenu = false;

	public SecondaryMenuJson menu;
	public final List<MenuButtonItem> items = new ArrayList<>();

	public final SecondaryMenuBuilder build() {
		items.clear();
		menu = null;
		if (StringUtils.isNotEmpty(menuJson)) {
			try {
				menu = new Gson().fromJson(menuJson, SecondaryMenuJson.class);
			} catch (JsonParseException e) {
				menu = null;
			}
		}
		if (menu != null && menu.getHsMenuBtns() != null) {
			for (SecondaryMenuButton button : menu.getHsMenuBtns()) {
				if (button != null) {
					addItem(button.getAction(), button);
				}
			}
		}
		if (buttons != null) {
			for (String code : buttons) {
				try {
					addItem(Integer.parseInt(code.trim()), null);
				} catch (NumberFormatException e) {
					// A list entry that is no action code gets no button.
				}
			}
		}
		return this;
	}

	public final void addItem(int action, SecondaryMenuButton button) {
		MenuButtonItem item = createItem(action, button);
		if (item != null) {
			fill(item, button);
			items.add(item);
		}
	}

	/** The button for an action code; null when nothing ties the code to a button. */
	public final MenuButtonItem createItem(int action, SecondaryMenuButton button) {
		switch (action) {
			case 3:
				return new VisitedMenuItem(VisitedMenuItem.KIND_VIEW_SLIDES);
			case 63:
			case 64:
				return new VisitedMenuItem(VisitedMenuItem.KIND_VIEW_UPDATED_SLIDES);
			case 56:
				return new BoothFragment(BoothFragment.KIND_EXHIBITOR_MAP);
			case 60:
				return new BoothFragment(BoothFragment.KIND_EXPO_HUB);
			case 62:
				return new BoothFragment(BoothFragment.KIND_EXHIBITOR_LIST);
			case 77:
				return new BoothFragment(BoothFragment.KIND_SECOND_TRACKING);
			case 74:
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_LEADERBOARD);
			case 76:
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_SESSION_TAB);
			case 121:
				return new JanusMenuItem();
			case 100:
			case 101:
			case 104:
			case 105:
			case 127:
				return menuValueItem(action);
			default:
				break;
		}
		if (button != null) {
			if (StringUtils.isNotEmpty(button.getHashtag())) {
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_HASHTAG);
			}
			if (button.getInfoPageId() > 0) {
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_MORE_INFO);
			}
			if (StringUtils.isNotEmpty(button.getPopUpBody())) {
				return new BoothFragment(BoothFragment.KIND_POPUP);
			}
			if (StringUtils.isNotEmpty(button.getWebLink())) {
				return new VisitedMenuItem(VisitedMenuItem.KIND_WEBSITE);
			}
		}
		// A screen that handles menu actions gets the code of any other button.
		if (menuState != null && menuState.listener != null) {
			return menuValueItem(action);
		}
		return null;
	}

	/** A button that hands its code to the screen's menu handler (the LMS opens for 127). */
	public final MenuButtonItem menuValueItem(int action) {
		JanusMenuItem item = new JanusMenuItem(0);
		item.statsUrl = "" + action;
		return item;
	}

	/** Hands the button what the screen knows. */
	public final void fill(MenuButtonItem item, SecondaryMenuButton button) {
		item.activity = activity;
		item.conference = conference;
		item.menuButton = button;
		if (button != null) {
			item.labelText = button.getHeading();
			item.enabled = button.isExternalLink();
		}
		MenuState state = menuState;
		if (state != null) {
			if (state.conference != null) {
				item.conference = state.conference;
			}
			item.account = state.account;
			item.presentation = state.presentation;
			item.poster = state.poster;
			item.presenter = state.presenter;
			item.favorite = state.speakerList;
			item.shareable = state.shareable;
			item.title = state.title;
			item.subtitle = state.subtitle;
			item.heading = state.heading;
			item.webLink = state.webLink;
			item.coupon = state.listener;
		}
		if (item.account == null) {
			item.account = EventScribeApplication.getAccountDetails();
		}
	}

	/** The full URL of an image of the menu JSON, or null when the JSON gives none. */
	public final String imageUrl(String imageName) {
		if (menu == null || StringUtils.isEmpty(imageName) || StringUtils.isEmpty(menu.getImageUrl())) {
			return null;
		}
		return menu.getImageUrl() + imageName;
	}

	public final void show() {
		iconLayout.removeAllViews();
		if (menu != null) {
			if (StringUtils.isNotEmpty(menu.getBarColorRGBA())) {
				menuLayout.setBackground(new ColorDrawable(ColorUtils.colorFromRgba(menu.getBarColorRGBA())));
			}
			String barImage = imageUrl(menu.getBarImage());
			if (barImage != null && backgroundView != null && imageLoader != null) {
				imageLoader.displayImage(backgroundView, barImage);
			}
		}
		for (MenuButtonItem item : items) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
			iconLayout.addView(createButtonView(item), params);
		}
		menuLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** The button's icon, with its label under it unless it shows its icon only. */
	public final View createButtonView(MenuButtonItem item) {
		ImageView icon = new ImageView(activity);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setAdjustViewBounds(true);
		String image = item.menuButton != null ? imageUrl(item.menuButton.getImageName()) : null;
		if (image != null && imageLoader != null) {
			imageLoader.displayImage(icon, image);
		} else if (item.getIconResId() > 0) {
			icon.setImageResource(item.getIconResId());
			if (item.isIconOnly()) {
				icon.setColorFilter(item.getTintColor());
			}
		}
		View view;
		if (item.isIconOnly()) {
			view = icon;
		} else {
			LinearLayout column = new LinearLayout(activity);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setGravity(Gravity.CENTER);
			column.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
			TextView label = new TextView(activity);
			label.setText(item.labelText);
			label.setGravity(Gravity.CENTER_HORIZONTAL);
			label.setTextColor(item.getTintColor());
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			column.addView(label);
			view = column;
		}
		view.setContentDescription(item.getContentDescription(activity));
		if (item.isLocked()) {
			view.setAlpha(0.4F);
		}
		view.setOnClickListener(item.getDefaultClickListener());
		return view;
	}
}

/*
 * Turns menu JSON and a list of action codes into tappable views in two steps: build parses and
 * classifies every button, then show lays them out, so build must come first. Each code is first
 * offered to createOtherClick; a code it claims gets a plain click listener, and any other code
 * goes to createItem, whose item fill loads with the screen's state. The two kinds are kept in
 * separate lists, and show adds all items before all other buttons.
 */
package secondarymenu;

import android.app.Activity;
import android.graphics.Color;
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
import app.menu.MenuContainer;
import app.menu.MenuState;
import app.menu.SecondaryMenuHolder;
import app.menu.VisitedMenuItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import dialogs.ImageViewDialog;
import events.ActionsEvent;
import events.EditEvent;
import events.FormEvent;
import events.QuestionsEvent;
import io.getstream.chat.android.ui.utils.ColorUtils;
import menubuttons.GeneralMenuButton;
import org.greenrobot.eventbus.EventBus;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a screen's secondary (or tertiary) menu bar: one button for each button of the menu JSON
 * and for each action code in buttons (a presentation's or poster's button list), laid out side by
 * side in the icon layout over the bar's background. A button's action picks what it is; a JSON
 * button without a known action is what its fields make it (a hashtag, an info page, a pop-up or a
 * web link), and on a screen that handles menu actions itself any other action goes to that
 * screen. Action codes that nothing in the app ties to a button get none. Buttons that the app
 * gives no action code are made by the builder's own codes (200 and up, listed in the README).
 */
public final class SecondaryMenuBuilder {

	/**
	 * activity must be set before build, and menuLayout and iconLayout before show, because they
	 * are used without checks.
	 */
	public Activity activity;
	public ImageLoader imageLoader;
	public Conference conference;
	public String menuJson;
	public ImageView backgroundView;
	public RelativeLayout menuLayout;
	public LinearLayout iconLayout;
	/**
	 * Optional screen state; when set, it overrides the builder's own values and, if it has a
	 * listener, lets unknown codes become buttons.
	 */
	public MenuState menuState;
	/** Action codes of the buttons to show after the JSON's, as strings. */
	public List<String> buttons;
	/** The second bar of a screen; it looks the same. */
	public boolean tertiary = false;
	public boolean alternateStyle = false;
	public boolean boostMenu = false;

	/**
	 * Parsed form of menuJson, rebuilt by each build; it is null when the JSON is empty or
	 * unparsable, and show then leaves the bar's colour and image alone.
	 */
	public SecondaryMenuJson menu;
	/**
	 * Items in the order they were added, JSON buttons before codes from buttons.
	 */
	public final List<MenuButtonItem> items = new ArrayList<>();
	/** The JSON buttons of the general and lead profile buttons, which are no menu button items. */
	public final List<SecondaryMenuButton> otherButtons = new ArrayList<>();
	/** The clicks of those buttons, in the same order. */
	public final List<View.OnClickListener> otherClicks = new ArrayList<>();

	public final SecondaryMenuBuilder build() {
		// Resetting everything makes build repeatable: a second call rebuilds from scratch instead
		// of appending to the last result.
		items.clear();
		otherButtons.clear();
		otherClicks.clear();
		menu = null;
		if (StringUtils.isNotEmpty(menuJson)) {
			try {
				// Gson's syntax errors are JsonParseExceptions, so bad JSON leaves menu null, and
				// only the codes in buttons produce anything.
				menu = new Gson().fromJson(menuJson, SecondaryMenuJson.class);
			} catch (JsonParseException e) {
				menu = null;
			}
		}
		if (menu != null && menu.getHsMenuBtns() != null) {
			for (SecondaryMenuButton button : menu.getHsMenuBtns()) {
				// Null entries in the JSON's button array are skipped.
				if (button != null) {
					addItem(button.getAction(), button);
				}
			}
		}
		if (buttons != null) {
			for (String code : buttons) {
				try {
					// For example, " 62 " trims and parses to 62, an exhibitor list item, while
					// "abc" throws and is skipped. These codes come without a JSON button, so they
					// never reach createItem's field checks.
					addItem(Integer.parseInt(code.trim()), null);
				} catch (NumberFormatException e) {
					// A list entry that is no action code gets no button.
				}
			}
		}
		return this;
	}

	public final void addItem(int action, SecondaryMenuButton button) {
		// createOtherClick is asked first: a code it claims never becomes a menu button item.
		View.OnClickListener click = createOtherClick(action);
		if (click != null) {
			// For codes from buttons, this adds a null button, which createOtherButtonView
			// accepts.
			otherButtons.add(button);
			otherClicks.add(click);
			return;
		}
		MenuButtonItem item = createItem(action, button);
		// A null item drops the code without any trace.
		if (item != null) {
			fill(item, button);
			items.add(item);
		}
	}

	/** The button for an action code; null when nothing ties the code to a button. */
	public final MenuButtonItem createItem(int action, SecondaryMenuButton button) {
		// Known codes pick the item type directly and ignore the JSON button's fields; for
		// example, 63 and 64 give the same updated slides item.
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
			case 201:
				return new VisitedMenuItem(VisitedMenuItem.KIND_SPEAKER);
			case 202:
				return new VisitedMenuItem(VisitedMenuItem.KIND_GLANCE_DATETIME);
			case 203:
				return new VisitedMenuItem(VisitedMenuItem.KIND_TODOS);
			case 204:
				return new VisitedMenuItem(VisitedMenuItem.KIND_TWEET);
			case 205:
				return new VisitedMenuItem(VisitedMenuItem.KIND_UNIVERSAL_SEARCH);
			case 206:
				return new VisitedMenuItem(VisitedMenuItem.KIND_VIDEO);
			case 207:
				return new VisitedMenuItem(VisitedMenuItem.KIND_VIEW_POSTER);
			case 211:
				return new BoothFragment(BoothFragment.KIND_SHARE_SPEAKER);
			case 212:
				return exhibitorMap(new BoothFragment(BoothFragment.KIND_EXHIBITOR_MAP_FEATURE));
			case 213:
				return new BoothFragment(BoothFragment.KIND_EXHIBITOR_MAP_FRAGMENT);
			case 214:
				return new BoothFragment(BoothFragment.KIND_PRESENTER_BIOS);
			case 215:
				return new BoothFragment(BoothFragment.KIND_FACEBOOK);
			case 216:
				return new BoothFragment(BoothFragment.KIND_FAVORITE);
			case 221:
				return exhibitorMap(new SecondaryMenuHolder(SecondaryMenuHolder.KIND_EXHIBITOR_MAP));
			case 222:
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_LINKEDIN);
			case 223:
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_NOTES_SUMMARY);
			case 224:
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_PRESENTER_LIST);
			case 231:
				return new MenuContainer(MenuContainer.KIND_BROWSE_SPEAKERS);
			case 232:
				return new MenuContainer(MenuContainer.KIND_CAMERA);
			case 233:
				return new MenuContainer(MenuContainer.KIND_HANDOUT);
			case 234:
				return new MenuContainer(MenuContainer.KIND_HANDOUT_FALLBACK);
			case 235:
				return new MenuContainer(MenuContainer.KIND_LEAD_PUSH);
			case 236:
				return new MenuContainer(MenuContainer.KIND_SLIDES_ACCESS);
			case 237:
				return new MenuContainer(MenuContainer.KIND_SHARE);
			case 238:
				return new MenuContainer(MenuContainer.KIND_SPEAKER_BIOS);
			case 239:
				return new MenuContainer(MenuContainer.KIND_SPEAKER_READY_QR);
			// These codes always become value items, whether or not the screen handles menu
			// actions.
			case 100:
			case 101:
			case 104:
			case 105:
			case 127:
				return menuValueItem(action);
			default:
				break;
		}
		// Only JSON buttons reach these checks, and they run in this order: a button with both a
		// hashtag and a web link becomes a hashtag item.
		if (button != null) {
			if (StringUtils.isNotEmpty(button.getHashtag())) {
				return new SecondaryMenuHolder(SecondaryMenuHolder.KIND_HASHTAG);
			}
			// An id of zero or below means there is no info page.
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
		// Without a handling screen, an unknown code gets no button.
		return null;
	}

	/** An exhibitor map button shows the event's exhibitor map image in its dialog. */
	public final MenuButtonItem exhibitorMap(MenuButtonItem item) {
		// A null conference or an empty map image leaves the item without its image dialog.
		String image = conference != null ? conference.getConfig().getExMapImage() : null;
		if (StringUtils.isNotEmpty(image)) {
			item.sessionList = new ImageViewDialog(activity, image);
		}
		return item;
	}

	/**
	 * The click of a button that is no menu button item: a presentation's or poster's general
	 * button (241 to 244: save a contact, the attendee check-in scan, the feed, the ARS page) or
	 * a lead profile button (251 to 254: notes, questions, actions, edit); null for other codes.
	 */
	public final View.OnClickListener createOtherClick(int action) {
		// For example, 241 passes 9 to GeneralMenuButton and 244 passes 12, because 232 is
		// subtracted.
		if (action >= 241 && action <= 244) {
			GeneralMenuButton button = new GeneralMenuButton(activity, action - 232);
			// Builder and application values come first; menuState replaces conference and account
			// only where they are non-null, but presentation, poster and schedule are copied even
			// when null.
			button.conference = conference;
			button.accountDetails = EventScribeApplication.getAccountDetails();
			MenuState state = menuState;
			if (state != null) {
				if (state.conference != null) {
					button.conference = state.conference;
				}
				if (state.account != null) {
					button.accountDetails = state.account;
				}
				button.presentation = state.presentation;
				button.posterData = state.poster;
				button.scheduleData = state.schedule;
			}
			return button.getClickListener();
		}
		// One event per listener: every click posts the same instance, which the lambda captures.
		final Object event;
		switch (action) {
			case 251:
				event = new FormEvent();
				break;
			case 252:
				event = new QuestionsEvent();
				break;
			case 253:
				event = new ActionsEvent();
				break;
			case 254:
				event = new EditEvent();
				break;
			default:
				return null;
		}
		// The event goes to the default EventBus, so its subscribers, not this builder, act on the
		// click.
		return view -> EventBus.getDefault().post(event);
	}

	/** A button that hands its code to the screen's menu handler (the LMS opens for 127). */
	public final MenuButtonItem menuValueItem(int action) {
		JanusMenuItem item = new JanusMenuItem(0);
		// The code travels as decimal text; for example, 127 is stored as "127".
		item.statsUrl = "" + action;
		return item;
	}

	/** Hands the button what the screen knows. */
	public final void fill(MenuButtonItem item, SecondaryMenuButton button) {
		// Builder values come first, then menuState: conference only when non-null, every other
		// state field even when null.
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
		// Runs after the state copy, so a null state account still ends up as the application's
		// account.
		if (item.account == null) {
			item.account = EventScribeApplication.getAccountDetails();
		}
	}

	/** The full URL of an image of the menu JSON, or null when the JSON gives none. */
	public final String imageUrl(String imageName) {
		if (menu == null || StringUtils.isEmpty(imageName) || StringUtils.isEmpty(menu.getImageUrl())) {
			return null;
		}
		// Plain concatenation with no separator: base "img/" and name "map.png" give
		// "img/map.png", so the base must end with a separator.
		return menu.getImageUrl() + imageName;
	}

	public final void show() {
		// Clearing first keeps repeated show calls from stacking buttons.
		iconLayout.removeAllViews();
		if (menu != null) {
			if (StringUtils.isNotEmpty(menu.getBarColorRGBA())) {
				// The colour comes from the JSON's RGBA string and replaces the bar's background.
				menuLayout.setBackground(new ColorDrawable(ColorUtils.colorFromRgba(menu.getBarColorRGBA())));
			}
			String barImage = imageUrl(menu.getBarImage());
			// Needs both the background view and the loader; if either is missing, the image is
			// skipped and any colour set above stays.
			if (barImage != null && backgroundView != null && imageLoader != null) {
				imageLoader.displayImage(backgroundView, barImage);
			}
		}
		for (MenuButtonItem item : items) {
			// Width 0 with weight 1 splits the row equally: with four buttons, each takes a
			// quarter.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
			iconLayout.addView(createButtonView(item), params);
		}
		// Other buttons follow all items whatever their JSON order, and each is paired with
		// otherClicks by index.
		for (int i = 0; i < otherButtons.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
			iconLayout.addView(createOtherButtonView(otherButtons.get(i), otherClicks.get(i)), params);
		}
		// The bar hides when neither list holds a button, for example when the JSON and buttons
		// are both empty.
		menuLayout.setVisibility(items.isEmpty() && otherButtons.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** The button's icon, with its label under it unless it shows its icon only. */
	public final View createButtonView(MenuButtonItem item) {
		ImageView icon = new ImageView(activity);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setAdjustViewBounds(true);
		// A JSON image takes priority over the item's built-in icon resource.
		String image = item.menuButton != null ? imageUrl(item.menuButton.getImageName()) : null;
		if (image != null && imageLoader != null) {
			imageLoader.displayImage(icon, image);
		} else if (item.getIconResId() > 0) {
			icon.setImageResource(item.getIconResId());
			// This code tints only the built-in icons of icon-only items; loaded images get no
			// tint here.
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
			// Height 0 with weight 1 gives the icon whatever height the label leaves.
			column.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
			TextView label = new TextView(activity);
			label.setText(item.labelText);
			label.setGravity(Gravity.CENTER_HORIZONTAL);
			label.setTextColor(item.getTintColor());
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			// Hidden from accessibility because the whole view carries the content description set
			// below.
			label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			column.addView(label);
			view = column;
		}
		view.setContentDescription(item.getContentDescription(activity));
		if (item.isLocked()) {
			// Locked items are dimmed to 40% but still get the click listener below.
			view.setAlpha(0.4F);
		}
		view.setOnClickListener(item.getDefaultClickListener());
		return view;
	}

	/** A general or lead profile button: its JSON image, if any, over its heading. */
	public final View createOtherButtonView(SecondaryMenuButton button, View.OnClickListener click) {
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);
		// button is null for codes from buttons, so those buttons show no image and an empty
		// label.
		String image = button != null ? imageUrl(button.getImageName()) : null;
		if (image != null && imageLoader != null) {
			ImageView icon = new ImageView(activity);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			icon.setAdjustViewBounds(true);
			imageLoader.displayImage(icon, image);
			column.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
		}
		TextView label = new TextView(activity);
		label.setText(button != null ? button.getHeading() : null);
		label.setGravity(Gravity.CENTER);
		// Always white, whereas item labels take the item's tint colour.
		label.setTextColor(Color.WHITE);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		column.addView(label);
		if (button != null) {
			// The accessibility label takes priority over the heading; a null button gets no
			// description.
			column.setContentDescription(StringUtils.isNotEmpty(button.getAccessibilityLabel())
					? button.getAccessibilityLabel() : button.getHeading());
		}
		column.setOnClickListener(click);
		return column;
	}
}

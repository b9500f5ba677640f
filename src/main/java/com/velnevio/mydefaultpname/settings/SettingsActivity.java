/*
 * onCreate builds the rows once into items, in display order, and shows them in a RecyclerView
 * whose adapter draws each row in code. The event-only rows are created only with settingsOption 0
 * and an account from getAccountDetails, so otherwise their fields stay null. onItemClick matches
 * a tap by identity against those fields, which null never matches. Switch rows carry their own
 * SettingsToggleListener and ignore row taps. The other rows open an AlertDialog whose listener
 * receives this activity.
 */
package com.velnevio.mydefaultpname.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.BaseDao;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EntityDao;
import app.settings.ui.CancelDialogListener;
import app.settings.ui.DismissClickListener;
import app.settings.ui.EmailLinkItemBinder;
import app.settings.ui.ImageItemBinder;
import app.settings.ui.SettingsDialogClickListener;
import app.settings.ui.SettingsItem;
import app.settings.ui.SettingsToggleListener;
import app.settings.ui.SwitchItemBinder;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen: one row a setting. Switch rows (sharing the profile, saving and playing
 * audio, HD slides, large files on Wi-Fi only) flip their setting through SettingsToggleListener;
 * the calendar and poster quality rows pick a value from a list; logout and deleting the account
 * ask first. The "settingsOption" extra 0 opens the event's settings; any other value (a screen
 * with no event loaded) shows only the device's slide and download settings.
 */
public class SettingsActivity extends BaseConferenceActivity {

	public SettingsInfo settingsInfo2;
	public BaseDao settingsStore;
	public BaseDao contentStore;
	/** The progress dialog of an account update, while it runs. */
	public DialogFragment progressDialog3;

	public SettingsItem shareInfoItem;
	public SettingsItem saveAudioItem;
	public SettingsItem autoplayItem;
	public SettingsItem hdSlidesItem;
	public SettingsItem largeFilesItem;
	public SettingsItem calendarItem;
	public SettingsItem posterQualityItem;
	public SettingsItem logoutItem;
	public SettingsItem deleteAccountItem;

	/**
	 * The adapter reads this list by position, so changing it after setAdapter would need a notify
	 * call to keep the list in step.
	 */
	public final List<SettingsItem> items = new ArrayList<>();

	@Override
	public void setup() {
		menuHelper.title = getString(R.string.settings);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingsStore = new EntityDao(this, 4);
		contentStore = new EntityDao(this, 6);
		// Read once, so the switches start from the settings as they stand at creation.
		settingsInfo2 = EventScribeApplication.getSettingsInfo();

		// A missing extra counts as 0, so by default the event's settings are shown.
		boolean eventSettings = getIntent().getIntExtra("settingsOption", 0) == 0;
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// The same two conditions gate both groups of event rows, so these three come before the
		// device rows and the other four after them.
		if (eventSettings && account != null) {
			// Starting states come from the account: the share flag through StringUtils.isFlagSet
			// and the audio options from its getters.
			shareInfoItem = new SettingsItem("Share my profile", getString(R.string.sharing), R.drawable.share_art,
					StringUtils.isFlagSet(account.getAccountShareFlag()), new SettingsToggleListener(this, 2));
			saveAudioItem = new SettingsItem("Save audio files", "", R.drawable.menu2iconslidesaudio,
					account.isSaveAudioFiles(), new SettingsToggleListener(this, 3));
			autoplayItem = new SettingsItem("Play audio automatically", "", R.drawable.menu2iconslidesaudio,
					account.isAutoPlayAudio(), new SettingsToggleListener(this, 4));
			items.add(shareInfoItem);
			items.add(saveAudioItem);
			items.add(autoplayItem);
		}
		hdSlidesItem = new SettingsItem("HD slides when available", "", R.drawable.menu2icongetslides,
				settingsInfo2.isRetinaSlidesWhenAvailable(), new SettingsToggleListener(this, 5));
		largeFilesItem = new SettingsItem("Download large files on Wi-Fi only", "", R.drawable.ic_wifi,
				settingsInfo2.isWifiOnly(), new SettingsToggleListener(this, 6));
		items.add(hdSlidesItem);
		items.add(largeFilesItem);
		if (eventSettings && account != null) {
			// These are built without a listener, and onItemClick is where their taps are
			// answered.
			calendarItem = new SettingsItem(getString(R.string.calendar), "", R.drawable.menu2icontime);
			posterQualityItem = new SettingsItem(getString(R.string.poster_quality_title), "", R.drawable.menu2iconviewposter);
			deleteAccountItem = new SettingsItem(getString(R.string.delete_full_account), "", 0);
			logoutItem = new SettingsItem("", getString(R.string.logout_setting_label), 0);
			items.add(calendarItem);
			items.add(posterQualityItem);
			items.add(deleteAccountItem);
			items.add(logoutItem);
		}

		RecyclerView list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(new SettingsAdapter());
		// the base screen adds its nav container to the content view, which a list cannot hold
		FrameLayout content = new FrameLayout(this);
		content.addView(list);
		setContentView(content);
	}

	/** A tap on a row without a switch. */
	public final void onItemClick(SettingsItem item) {
		// Identity comparison: each branch matches only the exact item built in onCreate. On the
		// device-only screen these fields are null and no branch is taken.
		if (item == calendarItem) {
			// The choices are listed in this order, and the dialog passes the chosen index to
			// SettingsDialogClickListener. That listener gets 0 here and 1 for poster quality.
			new AlertDialog.Builder(this).setTitle(R.string.calendar)
					.setItems(new String[] { "No calendar", "Calendar", "Calendar with alerts" },
							new SettingsDialogClickListener(this, 0))
					.show();
		} else if (item == posterQualityItem) {
			new AlertDialog.Builder(this).setTitle(R.string.poster_quality_title)
					.setItems(new String[] { getString(R.string.normal_quality), getString(R.string.high_quality),
							"Highest quality" }, new SettingsDialogClickListener(this, 1))
					.show();
		} else if (item == deleteAccountItem) {
			// Cancel has no listener, so it only closes the dialog; only OK acts, through
			// DismissClickListener.
			new AlertDialog.Builder(this).setTitle(R.string.account_management).setMessage(R.string.delete_full_account)
					.setPositiveButton(R.string.button_ok, new DismissClickListener(this))
					.setNegativeButton(android.R.string.cancel, null).show();
		} else if (item == logoutItem) {
			// As with deleting, only OK acts, through CancelDialogListener, while cancel just
			// closes the dialog.
			new AlertDialog.Builder(this).setMessage(R.string.logout_setting_label)
					.setPositiveButton(R.string.button_ok, new CancelDialogListener(this, 0))
					.setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	public final void showAlert(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.button_ok, null).show();
	}

	public final void startPopup(String message) {
		startActivity(PopupActivity.newIntent(this, getString(R.string.account_management), message));
	}

	/** The rows: icon, title, subtitle and switch, bound by the settings binders. */
	public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public final ImageItemBinder imageBinder = new ImageItemBinder();
		public final EmailLinkItemBinder subtitleBinder = new EmailLinkItemBinder();
		public final SwitchItemBinder switchBinder = new SwitchItemBinder();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every row gets the same view tree: child 0 the icon, child 1 a vertical pair of
			// title and subtitle, child 2 a switch. onBindViewHolder finds the views by these
			// positions, so their order here must not change.
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Example: a spacer of 4 px gives 8 px of padding and a 24 px square icon.
			int padding = getResources().getDimensionPixelSize(R.dimen.spacer) * 2;
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView icon = new ImageView(parent.getContext());
			row.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
			LinearLayout texts = new LinearLayout(parent.getContext());
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(padding, 0, padding, 0);
			texts.addView(new TextView(parent.getContext()));
			texts.addView(new TextView(parent.getContext()));
			// A width of 0 with weight 1 lets the texts take whatever space is left between the
			// icon and the switch.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			row.addView(new Switch(parent.getContext()));
			// The class is anonymous because RecyclerView.ViewHolder is abstract.
			return new RecyclerView.ViewHolder(row) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final SettingsItem item = items.get(position);
			LinearLayout row = (LinearLayout) holder.itemView;
			LinearLayout texts = (LinearLayout) row.getChildAt(1);
			imageBinder.bindValue(row.getChildAt(0), item, position);
			((TextView) texts.getChildAt(0)).setText(item.title);
			// A title that StringUtils.isEmpty judges empty hides its view, so a row with only a
			// subtitle shows no blank line.
			texts.getChildAt(0).setVisibility(StringUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
			subtitleBinder.bindValue(texts.getChildAt(1), item, position);
			texts.getChildAt(1).setVisibility(StringUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
			switchBinder.bindValue(row.getChildAt(2), item, position);
			// A recycled row's click listener is reset on every bind, so a switch row never keeps
			// the tap handler of a row bound to that view before.
			if (item.hasSwitch) {
				row.setOnClickListener(null);
			} else {
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// item is captured at bind time, and each rebind replaces this listener,
						// so a tap always reaches the row's current item.
						onItemClick(item);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// In this class items is filled only in onCreate, before setAdapter, so the count
			// stays the same for the life of the screen.
			return items.size();
		}
	}
}

/*
 * Shows one pager page per speaker of a presentation, loaded through PresenterDataPresenter from
 * the presentationId extra, and closes with a message when no speaker has a stored record. Each
 * page is a SpeakerBiosFragment that reads its Presenter from the "presenter" argument, builds a
 * list header of details, notes, photo and link icons, and starts SpeakerBiosLoadTask for the list
 * below it; the task is cancelled when the page's view goes. With more than one page, a row of
 * dots tracks the selected page. glanceDataLoader is static and replaced on every onCreate, so it
 * holds the conference of the most recently created screen.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterListResult;

import java.util.ArrayList;
import java.util.Collections;

import app.imagecache.ImageLoaderFactory;
import app.navigation.Navigator;
import app.ui.MessageDisplayer;
import app.ui.util.NetworkUtilsKt;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * The bios of a presentation's speakers ("presentationId" extra), one page each in schedule
 * order: the speaker's details and links over the list of the speaker's presentations.
 */
public class PresentationSpeakerBiosActivity extends BaseConferenceActivity {

	/** The presentations of the conference shown, which the pages list from. */
	public static GlanceDataLoader glanceDataLoader;

	/**
	 * Filled only by setupDots, so it stays empty for a single speaker, and selectDot then does
	 * nothing.
	 */
	public final ArrayList<ImageView> dots = new ArrayList<>();

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(14, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaker_bios);
		// Assigned before the pager gets its adapter, so the pages the adapter creates find it
		// already set.
		glanceDataLoader = new GlanceDataLoader(getApplicationContext(), getConference());

		PresenterListResult result = new PresenterDataPresenter(getApplicationContext(), getConference())
				.loadPresenterList(getIntent().getStringExtra("presentationId"));
		if (result != null) {
			// Speakers without a stored record have no page.
			result.list.removeAll(Collections.singleton(null));
		}
		// Checked after the nulls are removed, so a presentation whose speakers are all unknown
		// ends here too, rather than showing an empty pager.
		if (result == null || result.list.isEmpty()) {
			MessageDisplayer.showMessage(this, getString(R.string.no_speakers_for_presentation));
			finish();
			return;
		}

		PresenterPagerAdapter adapter = new PresenterPagerAdapter(getSupportFragmentManager());
		// Set before setAdapter, so the data is there when the pager first asks for its count and
		// pages.
		adapter.presenterData = result;
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// A single page gets no dots and no listener; three speakers give three dots, with dot 0
		// selected.
		if (result.list.size() > 1) {
			setupDots(result.list.size());
			pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					selectDot(position);
				}
			});
		}
	}

	/** One dot a page under the pager. */
	public void setupDots(int count) {
		LinearLayout layout = findViewById(R.id.view_pager_dot_layout);
		layout.setVisibility(View.VISIBLE);
		// Dot width, height and gap all use this one dimension, rounded to whole pixels.
		int size = Math.round(getResources().getDimension(R.dimen.view_pager_dot));
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// The gap goes only between dots, so three dots take five sizes of width.
			if (i != count - 1) {
				params.rightMargin = size;
			}
			dot.setLayoutParams(params);
			dots.add(dot);
			layout.addView(dot);
		}
		// Marks the first page to match the pager's starting position, since onPageSelected does
		// not fire for the page shown first.
		selectDot(0);
	}

	public void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// Redraws every dot each time, which clears the earlier selection; a position outside
			// the range leaves all dots unselected.
			dots.get(i).setImageResource(i == position ? R.drawable.selected_dot : R.drawable.unselected_dot);
		}
	}

	/**
	 * One speaker's page: the details and links of the "presenter" argument over the list of the
	 * speaker's presentations, which SpeakerBiosLoadTask loads.
	 */
	public static class SpeakerBiosFragment extends ListFragment {

		public Presenter presenter;
		public SpeakerBiosLoadTask loadTask;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// bindHeader reads this field in onViewCreated, so it must be set here, before that
			// callback runs.
			presenter = (Presenter) requireArguments().getSerializable("presenter");
			return inflater.inflate(R.layout.speaker_bios_page, container, false);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			ListView list = getListView();
			View header = getLayoutInflater().inflate(R.layout.speaker_bio_list_header, list, false);
			bindHeader(header);
			// Added as a non-selectable header, so list positions are offset by one;
			// onListItemClick therefore reads items by list position, not by adapter index.
			list.addHeaderView(header, null, false);
			// A new task for each view; onDestroyView cancels it, with interruption, when the view
			// is torn down.
			loadTask = new SpeakerBiosLoadTask(this);
			loadTask.execute();
		}

		@Override
		public void onDestroyView() {
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			super.onDestroyView();
		}

		@Override
		public void onListItemClick(ListView list, View view, int position, long id) {
			Object item = list.getItemAtPosition(position);
			// The header row has null data, and other item types are ignored, so only presentation
			// rows navigate.
			if (item instanceof Presentation) {
				Navigator.openPresentation(requireContext(), ((Presentation) item).getId());
			}
		}

		public void bindHeader(View header) {
			TextView name = header.findViewById(R.id.name);
			// Missing pronouns are passed as an empty string, together with the name view's own
			// text size.
			name.setText(NetworkUtilsKt.buildNameWithPronouns(String.valueOf(presenter.getPresenterFullName()),
					presenter.getPronouns() != null ? presenter.getPronouns() : "", name.getTextSize()));
			// setText shows the view when there is text and hides it otherwise, so an empty field
			// leaves no blank row.
			setText(header.findViewById(R.id.position), presenter.getPresenterPosition());
			setText(header.findViewById(R.id.organization), presenter.getPresenterOrganization());
			setText(header.findViewById(R.id.city_state_tv), presenter.getCityState());
			setText(header.findViewById(R.id.country_tv), presenter.getCountry());
			setText(header.findViewById(R.id.twitter_handler_tv), presenter.getTwitterHandle());
			// Only a non-empty bio is parsed as HTML; otherwise the bio view keeps what the layout
			// gives it.
			if (StringUtils.isNotEmpty(presenter.getPresenterBiography())) {
				((TextView) header.findViewById(R.id.bio)).setText(
						Html.fromHtml(presenter.getPresenterBiography(), Html.FROM_HTML_MODE_LEGACY));
			}

			ConfigInfo config = EventScribeApplication.getConfigInfo();
			// Access depends on the account's role and the event's boost settings; without event
			// JSON, the settings are passed as null.
			BoostPermissions boost = new BoostPermissions(EventScribeApplication.getAccountDetails().getRole(),
					config.getEventJson() != null ? config.getEventJson().getBoostSettings() : null);
			if (boost.hasBoostAccess()) {
				setText(header.findViewById(R.id.boostSpeakerNotes), presenter.getNotes());
			}
			// VIP notes need both VIP access and the speaker's "1" flag, while boost notes need
			// only boost access.
			if (boost.hasVipAccess() && presenter.isVip()) {
				setText(header.findViewById(R.id.vip_notes), presenter.getVipNotes());
			}

			ImageView photo = header.findViewById(R.id.bio_pic);
			// Without an icon, the photo view is taken out of the layout rather than left blank.
			if (presenter.hasIcon()) {
				ImageLoaderFactory.getLoader(0).displayImage(photo, presenter.getIconURL());
			} else {
				photo.setVisibility(View.GONE);
			}

			TableLayout social = header.findViewById(R.id.presenter_social_grid);
			TableRow row = new TableRow(requireContext());
			String[] links = {presenter.getTwitterLink(), presenter.getFacebookLink(), presenter.getLinkedInLink(),
					presenter.getInstagram(), presenter.getPinterest(), presenter.getYoutube(), presenter.getGooglePlus(),
					presenter.getSocialWebsite()};
			int[] icons = {R.drawable.social_badge_twitter, R.drawable.social_badge_facebook, R.drawable.social_badge_linkedin,
					R.drawable.social_badge_instagram, R.drawable.social_badge_pinterest, R.drawable.social_badge_youtube,
					R.drawable.social_badge_google, R.drawable.social_badge_website};
			// 40dp in pixels; at density 2.0, each icon is 80 px square.
			int size = Math.round(40 * getResources().getDisplayMetrics().density);
			// links and icons are parallel arrays, so an entry added to one must go at the same
			// index in the other. An empty link adds no icon.
			for (int i = 0; i < links.length; i++) {
				if (StringUtils.isNotEmpty(links[i])) {
					ImageView icon = new ImageView(requireContext());
					icon.setImageResource(icons[i]);
					icon.setLayoutParams(new TableRow.LayoutParams(size, size));
					icon.setOnClickListener(new SpeakerLinkClickListener(this, links[i]));
					row.addView(icon);
				}
			}
			// All icons go in one row, and the row is added even when it is empty.
			social.addView(row);
		}

		private static void setText(TextView view, String text) {
			if (StringUtils.isNotEmpty(text)) {
				view.setText(text);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}

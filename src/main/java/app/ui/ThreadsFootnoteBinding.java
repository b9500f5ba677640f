/*
 * Serves as several unrelated holders, chosen by constructor, over eight Object fields that are
 * cast back to concrete types when read. inflate inflates the threads footnote layout, checks each
 * required child in a fixed order and passes the views to the view constructor. The Conference
 * constructor prepares an attendee search: search builds filters on the shared QueryParams,
 * queries the dao and stores the sorted list, createAdapter wraps the current list, and
 * openAttendee reads from that adapter, so createAdapter must run before openAttendee.
 * createFeedRowConfig instead casts the fields filled by the eight-object constructor and
 * assembles a FeedBinder.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.common.BaseDao;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterDelegate;
import adapter.AdapterHost;
import bookmarks.BookmarkSource;
import app.dispatch.EntityDao;
import rows.FeedBinder;
import feedrow.FeedCellStyle;
import feedrow.FeedFooterBinder;
import feedrow.FeedImageBinder;
import feedrow.FeedMetaBinder;
import feedrow.FeedRowActions;
import feedrow.FeedRowBinder;
import feedrow.FeedShareBinder;
import feedrow.FeedShareModel;
import feedrow.FeedSubtitleActions;
import feedrow.FeedTextBinder;
import feedrow.FeedThumbnailActions;
import feedrow.FeedThumbnailModel;
import feedrow.FeedTitleBinder;
import feedrow.FeedToolbarModel;
import feedrow.FeedToolbarStyle;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;
import app.items.DataItemFactory;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import app.image.ImageLoader;
import sharing.ConferenceContext;
import util.StringUtils;
import app.contact.ThemeColors;
import network.NetworkUtils;
import app.ui3.ColoredTextBinder;
import app.ui3.ImageBinder;
import app.ui3.NoOpBinder;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserNameComparator;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shared holder for several view bindings, the attendee list state and the feed row setup;
 * what each field holds depends on the constructor that was used.
 */
public class ThreadsFootnoteBinding implements AdapterDelegate {
	public Object threadsOrnamentLeft;
	public Object rootView;
	public Object firstMineUserImage;
	public Object firstTheirUserImage;
	public Object secondMineUserImage;
	public Object secondTheirUserImage;
	/**
	 * Being final, this field is set exactly once by each constructor; in attendee mode it carries
	 * the DisplayOptions, and in feed mode the AccountDetails.
	 */
	public final Object threadRepliesButton;
	public Object threadsOrnamentRight;

	/**
	 * Feed mode: the arguments are stored in fixed slots that createFeedRowConfig casts back by
	 * position. For example, settings goes into rootView and must be a FeedSettings, and colors
	 * goes into secondMineUserImage and must be a ThemeColors. The extra argument is kept in
	 * threadsOrnamentRight.
	 */
	public ThreadsFootnoteBinding(
			KeyEvent.Callback activity,
			Object settings,
			Object imageFetcher,
			Object displayOptions,
			Object colors,
			Object conference,
			Object accountDetails,
			Object extra
	) {
		this.threadsOrnamentLeft = activity;
		this.rootView = settings;
		this.firstMineUserImage = imageFetcher;
		this.firstTheirUserImage = displayOptions;
		this.secondMineUserImage = colors;
		this.secondTheirUserImage = conference;
		this.threadRepliesButton = accountDetails;
		this.threadsOrnamentRight = extra;
	}

	/**
	 * This is the constructor inflate uses, and here each field holds the view whose name it
	 * carries.
	 */
	public ThreadsFootnoteBinding(
			ConstraintLayout rootView,
			UserAvatarView firstMineUserImage,
			UserAvatarView firstTheirUserImage,
			UserAvatarView secondMineUserImage,
			UserAvatarView secondTheirUserImage,
			TextView threadRepliesButton,
			AppCompatImageView threadsOrnamentLeft,
			AppCompatImageView threadsOrnamentRight
	) {
		this.rootView = rootView;
		this.firstMineUserImage = firstMineUserImage;
		this.firstTheirUserImage = firstTheirUserImage;
		this.secondMineUserImage = secondMineUserImage;
		this.secondTheirUserImage = secondTheirUserImage;
		this.threadRepliesButton = threadRepliesButton;
		this.threadsOrnamentLeft = threadsOrnamentLeft;
		this.threadsOrnamentRight = threadsOrnamentRight;
	}

	/**
	 * Each step first sets resId to the view about to be looked up, so the chain stops at the
	 * first view that is missing. For example, if firstTheirUserImage is absent, resId still holds
	 * R.id.firstTheirUserImage, and that name appears in the NullPointerException.
	 */
	public static ThreadsFootnoteBinding inflate(LayoutInflater inflater) {
		// With a null parent and attachToRoot false, the layout's own root view is returned,
		// unattached; the cast below needs that root to be a ConstraintLayout.
		View root = inflater.inflate(R.layout.stream_ui_message_threads_footnote, null, false);
		// resId follows the view being looked up so a missing one can be named in the error
		int resId = R.id.bottomLine;
		// The bottomLine guideline is only checked for presence; it is not kept in any field.
		if ((Guideline) NetworkUtils.findView(R.id.bottomLine, root) != null) {
			resId = R.id.firstMineUserImage;
			UserAvatarView firstMineUserImage = (UserAvatarView) NetworkUtils.findView(R.id.firstMineUserImage, root);
			if (firstMineUserImage != null) {
				resId = R.id.firstTheirUserImage;
				UserAvatarView firstTheirUserImage = (UserAvatarView) NetworkUtils.findView(R.id.firstTheirUserImage, root);
				if (firstTheirUserImage != null) {
					resId = R.id.secondMineUserImage;
					UserAvatarView secondMineUserImage = (UserAvatarView) NetworkUtils.findView(R.id.secondMineUserImage, root);
					if (secondMineUserImage != null) {
						resId = R.id.secondTheirUserImage;
						UserAvatarView secondTheirUserImage = (UserAvatarView) NetworkUtils.findView(R.id.secondTheirUserImage, root);
						if (secondTheirUserImage != null) {
							resId = R.id.threadRepliesButton;
							TextView threadRepliesButton = (TextView) NetworkUtils.findView(R.id.threadRepliesButton, root);
							if (threadRepliesButton != null) {
								// If the root is not a ConstraintLayout, this cast throws
								// ClassCastException instead of the missing-view error.
								ConstraintLayout layout = (ConstraintLayout) root;
								resId = R.id.threadsOrnamentLeft;
								AppCompatImageView threadsOrnamentLeft = (AppCompatImageView) NetworkUtils.findView(R.id.threadsOrnamentLeft,
										root);
								if (threadsOrnamentLeft != null) {
									resId = R.id.threadsOrnamentRight;
									AppCompatImageView threadsOrnamentRight = (AppCompatImageView) NetworkUtils.findView(R.id.threadsOrnamentRight,
											root);
									if (threadsOrnamentRight != null) {
										return new ThreadsFootnoteBinding(
												layout,
												firstMineUserImage,
												firstTheirUserImage,
												secondMineUserImage,
												secondTheirUserImage,
												threadRepliesButton,
												threadsOrnamentLeft,
												threadsOrnamentRight
										);
									}
								}
							}
						}
					}
				}
			}
		}
		String name = root.getResources().getResourceName(resId);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}

	/**
	 * Sets up the search parameters, image display options and row factory for the given conference.
	 */
	public ThreadsFootnoteBinding(Conference conf) {
		// Attendee-list mode. secondMineUserImage holds the query parameters, threadRepliesButton
		// holds the image display options, and threadsOrnamentRight holds the row item factory.
		// The attendee list is filled later by search; threadsOrnamentLeft holds the event id that
		// it filters on.
		threadsOrnamentLeft = conf.getEventId();
		rootView = null;
		firstMineUserImage = null;
		firstTheirUserImage = null;
		// A fresh QueryParams: search adds filters to it, clear empties it, and setQueryParams can
		// swap in another one.
		secondMineUserImage = new QueryParams();
		secondTheirUserImage = null;

		// Images are cached both on disk and in memory, and each target view is reset before a new
		// load starts.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		imageOptions.cacheOnDisk(true);
		imageOptions.cacheInMemory(true);
		imageOptions.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = imageOptions.build();
		threadRepliesButton = displayOptions;

		threadsOrnamentRight = null;
		// The flag value is passed to DataItemFactory only when the conference config shows
		// attendee organizations; otherwise 0 is passed.
		int attendeeOrgIncluded = conf.getConfig().showAttendeeOrg() ? 1073741824 : 0;
		threadsOrnamentRight = new DataItemFactory(attendeeOrgIncluded, 3, conf);
	}

	/**
	 * Needs the field contents of the feed-mode constructor; any other constructor leaves types
	 * that make these casts throw ClassCastException. The result binds R.layout.feed_row, with
	 * cell and toolbar colors from FeedSettings, row images from the stored loader and display
	 * options, and text and image binders tinted by share-row colors.
	 */
	public FeedBinder createFeedRowConfig() {
		FeedSettings settings = (FeedSettings) rootView;
		FeedCellStyle cellStyle = new FeedCellStyle(settings.getSafeCellBackgroundColor());

		FeedToolbarStyle toolbarStyle = new FeedToolbarStyle(settings.getSafeCellToolbarBackgroundColor());
		FeedToolbarModel toolbarModel = new FeedToolbarModel();
		ColoredTextBinder toolbarBinder = new ColoredTextBinder(toolbarModel, Color.parseColor("#000000"));

		ImageLoader imageFetcher = (ImageLoader) firstMineUserImage;
		DisplayOptions displayOptions = (DisplayOptions) firstTheirUserImage;
		FeedRowActions rowActions = new FeedRowActions(this);
		FeedRowBinder rowBinder = new FeedRowBinder(
				imageFetcher,
				displayOptions,
				rowActions
		);

		ThemeColors baseColors = (ThemeColors) secondMineUserImage;
		int baseTextColor = baseColors.textColor;
		// The share-row colors keep the base text color, but their cell color comes from
		// getShareBarFgColor, which is given the base background color as input.
		int baseCellColor = settings.getShareBarFgColor(baseColors.backgroundColor);
		ThemeColors shareRowColors = new ThemeColors(baseTextColor, baseCellColor);
		FeedShareModel shareModel = new FeedShareModel();
		ColoredTextBinder shareBinder = new ColoredTextBinder(shareModel, Color.parseColor("#000000"));

		BaseConferenceActivity activity = (BaseConferenceActivity) threadsOrnamentLeft;
		Conference conference = (Conference) secondTheirUserImage;
		ConferenceContext conferenceContext = new ConferenceContext(activity, conference);
		AccountDetails accountDetails = (AccountDetails) threadRepliesButton;
		com.nostra13.universalimageloader.core.e_2 shareActions = new com.nostra13.universalimageloader.core.e_2(
				activity,
				accountDetails,
				conferenceContext
		);
		FeedTitleBinder titleBinder = new FeedTitleBinder(this, shareActions);
		FeedTextBinder titleTextBinder = new FeedTextBinder(titleBinder, shareRowColors);
		FeedImageBinder imageBinder = new FeedImageBinder(titleBinder, shareRowColors);

		FeedSubtitleActions subtitleActions = new FeedSubtitleActions(this);
		FeedTextBinder subtitleTextBinder = new FeedTextBinder(subtitleActions, shareRowColors);
		// The subtitle and thumbnail share images both wrap a NoOpBinder in an ImageBinder tinted
		// with that same share-bar cell color.
		ImageBinder subtitleShareShareActions = new ImageBinder(new NoOpBinder(), baseCellColor);
		FeedShareBinder subtitleShareBinder = new FeedShareBinder(
				subtitleActions, subtitleShareShareActions
		);

		FeedThumbnailActions thumbnailActions = new FeedThumbnailActions(this);
		FeedTextBinder thumbnailTextBinder = new FeedTextBinder(thumbnailActions, shareRowColors);
		ImageBinder thumbnailShareShareActions = new ImageBinder(new NoOpBinder(), baseCellColor);
		FeedShareBinder thumbnailShareBinder = new FeedShareBinder(thumbnailActions, thumbnailShareShareActions);

		ImageLoader metaImageFetcher = (ImageLoader) firstMineUserImage;
		DisplayOptions metaDisplayOptions = (DisplayOptions) firstTheirUserImage;
		settings.getSafeThumbnailBorderColor();
		FeedThumbnailModel metaThumbnail = new FeedThumbnailModel();
		int metaMainTextColor = settings.getSafeCellMainTextColor();
		int metaSubTextColor = settings.getSafeCellSubTextColor();
		// The meta binder uses the main and sub text colors, while the footer binder below takes
		// only the main text color.
		FeedMetaBinder sublinksText = new FeedMetaBinder(
			metaImageFetcher,
			metaDisplayOptions,
			metaThumbnail,
			metaMainTextColor,
			metaSubTextColor
		);
		settings.getSafeThumbnailBorderColor();
		FeedThumbnailModel footerThumbnail = new FeedThumbnailModel();
		int footerMainTextColor = settings.getSafeCellMainTextColor();
		settings.getSafeCellSubTextColor();
		FeedFooterBinder footerText = new FeedFooterBinder(
			imageFetcher,
			displayOptions,
			footerThumbnail,
			footerMainTextColor
		);

		// Each binder built above fills exactly one slot, so the pairing here decides which part
		// of the row each binder drives.
		FeedBinder feedBinder = new FeedBinder();
		feedBinder.cellBinder = cellStyle;
		feedBinder.secondaryLayoutBinder = toolbarStyle;
		feedBinder.timestampBinder = toolbarBinder;
		feedBinder.imageBinder = rowBinder;
		feedBinder.rowLikesBinder = shareBinder;
		feedBinder.rowLikeBinder = titleTextBinder;
		feedBinder.rowLikeImageBinder = imageBinder;
		feedBinder.rowCommentBinder = subtitleTextBinder;
		feedBinder.rowCommentImageBinder = subtitleShareBinder;
		feedBinder.rowShareBinder = thumbnailTextBinder;
		feedBinder.rowShareImageBinder = thumbnailShareBinder;
		feedBinder.commentsBinder = sublinksText;
		feedBinder.appUserBlockBinder = footerText;
		feedBinder.layoutResId = R.layout.feed_row;
		return feedBinder;
	}

	@Override
	public void openAttendee(BaseActivity activity, int position) {
		AttendeeData attendee = (AttendeeData) ((ListableAdapter) firstMineUserImage).getItem(position);
		Intent intent = new Intent(activity, AttendeeDetailsActivity.class);
		intent.putExtra("attendeeData", attendee);
		activity.startActivity(intent);
	}

	@Override
	public void setHost(AdapterHost host) {
		firstTheirUserImage = host;
	}

	@Override
	public boolean hasBookmark() {
		return !(this instanceof BookmarkSource);
	}

	@Override
	public void clear() {
		((QueryParams) secondMineUserImage).clear();
		firstTheirUserImage = null;
	}

	@Override
	public void setQueryParams(QueryParams params) {
		secondMineUserImage = params;
	}

	@Override
	public ListAdapter createAdapter(BaseActivity activity) {
		ListableAdapter adapter = new ListableAdapter(activity, R.layout.universal_attendee_row, (List) secondTheirUserImage,
				(DataItemFactory) threadsOrnamentRight, ImageLoaderFactory.getLoader(0), (DisplayOptions) threadRepliesButton
		);
		firstMineUserImage = adapter;
		return adapter;
	}

	@Override
	public List search(CharSequence query, BaseDao dao, boolean bookmarked) {
		// When bookmarked is true the filter bookmarked=1 is added; otherwise any earlier one is
		// removed from the filters map.
		if (bookmarked) {
			((QueryParams) secondMineUserImage).put("bookmarked", "1");
		} else {
			((HashMap) ((QueryParams) secondMineUserImage).filters).remove("bookmarked");
		}

		// A query with text is matched against six fields. Without text, those same six includes
		// are removed, in case an earlier search set them.
		if (StringUtils.hasText(query)) {
			String querystr = query.toString();
			QueryParams queryParams = (QueryParams) secondMineUserImage;
			queryParams.include("firstName", querystr);
			queryParams.include("lastName", querystr);
			queryParams.include("company", querystr);
			queryParams.include("city", querystr);
			queryParams.include("state", querystr);
			queryParams.include("country", querystr);
		} else {
			HashMap includes = (HashMap) ((QueryParams) secondMineUserImage).includes;
			includes.remove("firstName");
			includes.remove("lastName");
			includes.remove("company");
			includes.remove("city");
			includes.remove("state");
			includes.remove("country");
		}

		((QueryParams) secondMineUserImage).put("appEventID", (String) threadsOrnamentLeft);
		QueryParams queryParams = (QueryParams) secondMineUserImage;
		queryParams.orderBy = "lastName COLLATE NOCASE";
		queryParams.exclude("lastName", "");
		((QueryParams) secondMineUserImage).exclude("firstName", "");
		((QueryParams) secondMineUserImage).exclude("status", "Deleted");

		// dao must be an EntityDao, or this cast throws ClassCastException.
		List results = ((EntityDao) dao).queryList((QueryParams) secondMineUserImage);
		secondTheirUserImage = results;
		// The database order is then replaced by a sort in place using the default-locale
		// Collator, so the list that queryList returns must be modifiable.
		AppUserNameComparator comparator = new AppUserNameComparator(1);
		comparator.collator = Collator.getInstance();
		Collections.sort(results, comparator);
		return (List) secondTheirUserImage;
	}

	@Override
	public boolean canBookmark() {
		return !(this instanceof BookmarkSource);
	}

	@Override
	public String getTitle() {
		throw null;
	}

	/**
	 * Holds the views of an audio attachment layout under these field names; for example, the
	 * player view goes into secondTheirUserImage and the progress bar into threadsOrnamentRight.
	 */
	public ThreadsFootnoteBinding(FrameLayout container, ImageView imageView, TextView textView, TextView secondTextView,
			ImageView secondImageView, AudioRecordPlayerView audioRecordPlayerView, ProgressBar progressBar,
			ConstraintLayout layout) {
		this.rootView = container;
		this.threadsOrnamentLeft = imageView;
		this.firstMineUserImage = textView;
		this.firstTheirUserImage = secondTextView;
		this.secondMineUserImage = secondImageView;
		this.secondTheirUserImage = audioRecordPlayerView;
		this.threadsOrnamentRight = progressBar;
		this.threadRepliesButton = layout;
	}

	/**
	 * All eight views are stored; the outer root goes into threadsOrnamentLeft, and the inner
	 * content layout into rootView.
	 */
	public ThreadsFootnoteBinding(ConstraintLayout root, ConstraintLayout content, ImageView imageView, CardView cardView,
			ImageView secondImageView, ProgressBar progressBar, CardView secondCardView, UserAvatarView avatarView) {
		this.threadsOrnamentLeft = root;
		this.rootView = content;
		this.firstMineUserImage = imageView;
		this.firstTheirUserImage = cardView;
		this.secondMineUserImage = secondImageView;
		this.threadsOrnamentRight = progressBar;
		this.secondTheirUserImage = secondCardView;
		this.threadRepliesButton = avatarView;
	}

	/**
	 * The AudioRecordPlayerView argument is not kept in any field; the other eight views fill all
	 * eight slots.
	 */
	public ThreadsFootnoteBinding(AudioRecordPlayerView view, AppCompatImageView imageView, FrameLayout container,
			AudioWavesSeekBar seekBar, AppCompatTextView textView, AppCompatTextView secondTextView,
			AppCompatImageButton button, FrameLayout secondContainer, ProgressBar progressBar) {
		this.threadsOrnamentLeft = imageView;
		this.rootView = container;
		this.firstTheirUserImage = seekBar;
		this.secondMineUserImage = textView;
		this.secondTheirUserImage = secondTextView;
		this.threadRepliesButton = button;
		this.firstMineUserImage = secondContainer;
		this.threadsOrnamentRight = progressBar;
	}

	/**
	 * The ConstraintLayout argument is not stored; the text view goes into threadsOrnamentLeft and
	 * the two avatars into the last two slots.
	 */
	public ThreadsFootnoteBinding(ConstraintLayout layout, TextView textView, FootnoteView footnoteView, GapView gapView,
			Guideline guideline, Guideline secondGuideline, LinearLayout linearLayout, UserAvatarView avatarView,
			UserAvatarView secondAvatarView) {
		this.threadsOrnamentLeft = textView;
		this.rootView = footnoteView;
		this.firstMineUserImage = gapView;
		this.firstTheirUserImage = guideline;
		this.secondMineUserImage = secondGuideline;
		this.secondTheirUserImage = linearLayout;
		this.threadRepliesButton = avatarView;
		this.threadsOrnamentRight = secondAvatarView;
	}

	/**
	 * The ConstraintLayout argument is not stored; the three switches go into threadsOrnamentLeft,
	 * firstMineUserImage and threadRepliesButton.
	 */
	public ThreadsFootnoteBinding(ConstraintLayout layout, AppCompatTextView textView, SwitchMaterial switchView,
			AppCompatEditText editText, SwitchMaterial secondSwitch, RecyclerView recyclerView,
			AppCompatEditText secondEditText, SwitchMaterial thirdSwitch, Toolbar toolbar) {
		this.secondMineUserImage = textView;
		this.threadsOrnamentLeft = switchView;
		this.rootView = editText;
		this.firstMineUserImage = secondSwitch;
		this.firstTheirUserImage = recyclerView;
		this.secondTheirUserImage = secondEditText;
		this.threadRepliesButton = thirdSwitch;
		this.threadsOrnamentRight = toolbar;
	}
}

/*
 * Shared base for the slide show screen, holding the slide records, bitmap cache, drawing state
 * and toolbar views that the listeners and pager adapter read and change. On create it sets up the
 * sync manager, keeps the screen on and reads display settings; on pause it dismisses any popup
 * and refreshes the event. Stroke support loads a slide's strokes from the database in id order,
 * repaints an overlay canvas from a stroke list, and reuses one bitmap per size. Notes are saved
 * by packing them into a delimited sync record, and the share action builds a shareable from the
 * presentation's presenters and the current slide's notes.
 */
package app.slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideShareable;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterListResult;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import geometry.IntSize;
import app.navigation.Navigator;
import sharing.AccountShareTask;
import util.TextViewUtil;
import view.ViewRecycler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SlideShowBaseActivity extends BaseConferenceActivity {

	// Stores
	public AccountShareTask syncManager;
	/**
	 * Slide records keyed by 1-based slide number, filled by the pager adapter and read by the
	 * touch listener.
	 */
	public SparseArray<ViewRecycler> slideDataByIndex;
	/**
	 * One bitmap per distinct size, created on first request and then shared by every caller;
	 * lookups depend on IntSize equality.
	 */
	public HashMap<IntSize, Bitmap> bitmapCache;

	// Slide Show
	public Presentation presentation;
	public String eventId;

	public boolean useAltSlides;
	/**
	 * 1-based number of the slide on screen, matching the keys of slideDataByIndex.
	 */
	public int currentSlide;
	public int pageWidth;
	public DisplayMetrics displayMetrics;

	// Draw
	public int bitmapQuality;
	public boolean drawing;
	public boolean erasing;
	public boolean highlighting;
	public boolean pending;
	public Matrix drawMatrix;
	public Paint bitmapPaint;
	public Paint linePaint;
	public Paint rectPaint;

	// Toolbar
	public ImageView leftIcon;
	public ImageView rightIcon;
	public PopupWindow popupWindow;
	public EditText searchEditText;
	public ImageView topIcon;
	public ImageView bottomIcon;
	public LinearLayout toolbarLayout;
	public SlideDrawTouchListener drawTouchListener;
	public SlideDrawTouchListener eraseTouchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		syncManager = new AccountShareTask(getApplicationContext(), getConference());

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		// getMetrics writes into the object it is given, so displayMetrics has to be assigned
		// before this call.
		display.getMetrics(displayMetrics);

		// Raises the stroke multiplier to HIGH_QUALITY when retina slides are enabled; otherwise
		// bitmapQuality keeps its earlier value.
		if (getSettingsInfo().isRetinaSlidesWhenAvailable()) {
			this.bitmapQuality = CoordsData.HIGH_QUALITY;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The popup is closed before the activity leaves the foreground so it is not left showing
		// over a paused window.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		Navigator.refreshEvent(getApplicationContext(), this.getConference());
	}

	public abstract void dismiss(View v);

	/**
	 * Queues the notes of a slide for syncing.
	 * @param data the notes to sync
	 */
	public final void saveNotesData(NotesData data)

	{
		AccountDetails details = EventScribeApplication.getAccountDetails();

		SyncData syncData = new SyncData();
		syncData.setDataId(data.getId() + "");
		syncData.setDataType("SlideNotesData");
		// Field order is fixed: account key, event id, presentation id, slide number, text, two
		// values that fall back to "0" when null, account id, first and last name, email, client
		// id, version and presenter id.
		ArrayList<Object> postInfo = new ArrayList<Object>();
		postInfo.add(details.getAccountKey());
		postInfo.add(details.getAppEventID());
		postInfo.add(data.getNotesPresentationID());
		postInfo.add(data.getNotesSlideNumber());
		postInfo.add(data.getNotesText());
		if (data.getNotesU() == null) {
			postInfo.add("0");
		}
		else {
			postInfo.add(data.getNotesU());
		}
		if (data.getNotesBookmark() == null) {
			postInfo.add("0");
		}
		else {
			postInfo.add(data.getNotesBookmark());
		}
		postInfo.add(details.getAccountID());
		postInfo.add(details.getAccountFirstName());
		postInfo.add(details.getAccountLastName());
		postInfo.add(details.getAccountEmail());
		postInfo.add(data.getAppClientID());
		postInfo.add(data.getVersion());
		postInfo.add(data.getPresenterID() + "");

		// Fields are joined with "@@@" between them; for example [a, b] becomes a@@@b.
		String joinedPostData = TextUtils.join("@@@", postInfo);
		syncData.setPostData(joinedPostData);

		// The record is queued with the sync manager and a sync run is started at once with it.
		syncManager.add(syncData);
		Navigator.runSync(getApplicationContext(), syncData, null, null);
	}

	public final Bitmap getOrCreateBitmap(final IntSize dimen) {
		// Creates an ARGB_8888 bitmap only on the first request for a size; later requests return
		// that same object.
		if (!bitmapCache.containsKey(dimen)) {
			Bitmap bitmap = Bitmap.createBitmap(dimen.width, dimen.height, Bitmap.Config.ARGB_8888);
			bitmapCache.put(dimen, bitmap);
		}
		return bitmapCache.get(dimen);
	}

	/**
	 * Selects strokes whose notesData_id matches the notes' id, ascending by id so they replay in
	 * drawing order; returns null if the query throws SQLException.
	 */
	public final List loadCoords(NotesData data) {
		Dao mCoordsList = dbHelper.daoFor(CoordsData.class);
		QueryBuilder<CoordsData, Integer> qb;
		List list = null;

		try {
			qb = mCoordsList.queryBuilder();
			Where where = qb.where();
			where.eq("notesData_id", data.getId());
			qb.orderBy("id", true);
			PreparedQuery<CoordsData> pq = qb.prepare();
			list = mCoordsList.query(pq);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	public final void redrawCoords(ArrayList coordsList, Canvas canvas) {
		// Clears to transparent, draws the cached bitmap for the canvas size through drawMatrix,
		// then replays every stroke, so removed entries vanish from the overlay.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Bitmap bitmap = getOrCreateBitmap(new IntSize(canvas.getWidth(), canvas.getHeight()));
		canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
		TextViewUtil.drawCoords(canvas, coordsList, bitmapQuality);
	}

	public void showSlideShare(View view) {
		final Context context = getApplicationContext();
		final Conference conference = getConference();

		PresenterDataPresenter presenterAccess = new PresenterDataPresenter(context, conference);
		PresenterListResult result = presenterAccess.loadPresenterList(presentation.getId());
		List<PresenterData> presenterData = result.list;
		ArrayList<PresenterData> presenters = new ArrayList<PresenterData>(presenterData.size());
		Conference presenterConference = result.conference;
		// Each presenter row is wrapped in a Presenter with the conference from the result, and
		// its data is read back into the list.
		for (PresenterData thisData : presenterData) {
			Presenter presenter = new Presenter(thisData, presenterConference);
			presenters.add(presenter.getPresenterData());
		}

		// configInfo is reassigned from the application on each use.
		PresNumberFormatter presNumberFormatter = new PresNumberFormatter((configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
		boolean suppressUrl = (configInfo = EventScribeApplication.getConfigInfo()).suppressShareUrl();
		// Casts this to SlideShowActivity, so only that subclass can run the share action.
		SlideShowActivity activity = (SlideShowActivity) this;
		NotesData data = activity.getNotesData(activity.currentSlide, activity.presenterId);
		SlideShareable slideShareable = new SlideShareable(presentation, presenters, presNumberFormatter, suppressUrl, data, useAltSlides);
		Navigator.openShareable(this, slideShareable);
	}
}

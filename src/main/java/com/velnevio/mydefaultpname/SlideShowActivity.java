/*
 * Reads the deck choice and presentation from the intent and builds the pager and a toolbar layout
 * of tools and colour swatches. It keeps one ViewRecycler per shown slide in slideDataByIndex,
 * keyed by 1-based slide number. The tool buttons switch among draw, erase and highlight flags
 * held by the base class, and refreshPage swaps the touch listener on the current slide's image to
 * match. Every way of leaving a slide calls saveSlide first: a page change, a pause, closing the
 * tools or closing the note popup.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.dao.Dao;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import app.settings.ui.CancelDialogListener;
import app.slideshow.PopupClickListener;
import app.slideshow.SaveNotesTask;
import app.slideshow.SlideDrawTouchListener;
import app.slideshow.SlidePagerAdapter;
import app.slideshow.SlideShowBaseActivity;
import app.slideshow.ToolbarClickListener;
import view.ViewRecycler;

/**
 * The slides of a presentation (of one speaker, or the presentation's own deck for -1), one page
 * each, with the user's drawings and highlights over them. The drawing tools sit in a popup above
 * the bottom bar, and the slide's typed note in another; each slide's strokes and note are saved
 * as its notes when the user leaves the slide or the screen.
 */
public class SlideShowActivity extends SlideShowBaseActivity {

	/** The pen colours the options row offers. */
	private static final String[] PEN_COLORS = {"#000000", "#D32F2F", "#1976D2", "#388E3C", "#FBC02D"};

	/**
	 * -1 when the intent names no speaker; passed with useAltSlides to every slide count.
	 */
	public int presenterId = -1;
	/**
	 * Written into each notes row this screen creates.
	 */
	public int slideVersion;
	/**
	 * Picks the 1.5 px pencil line over the 3 px pen, but only when startDrawMode next runs.
	 */
	public boolean pencilMode;

	public ViewPager viewPager;
	public SlidePagerAdapter pagerAdapter;
	public View bottomBar;
	public View popupOverlay;
	public View toolbarView;
	public View optionsView;
	public PopupWindow toolbarPopup;
	public ImageView penButton;
	public ImageView pencilButton;
	public ImageView highlighterButton;
	public ImageView eraserButton;
	public TextView pageText;
	public ProgressBar progressBar;

	// The page an audio slide show shows and what it draws there (see LayoutPoster).
	public int currentPosition;
	public ImageView imageView;
	public Bitmap bitmap;
	public int tintColor;
	public boolean autoPlay;
	public boolean running;

	/**
	 * Sets the base class's shared drawing state before onCreate. Slides count from 1, so
	 * currentSlide starts at 1. The line paint takes the first pen colour and the highlight fill
	 * takes the last.
	 */
	public SlideShowActivity() {
		slideDataByIndex = new SparseArray<>();
		bitmapCache = new HashMap<>();
		displayMetrics = new DisplayMetrics();
		bitmapQuality = 1;
		currentSlide = 1;
		drawMatrix = new Matrix();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(Color.parseColor(PEN_COLORS[0]));
		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setColor(Color.parseColor(PEN_COLORS[4]));
		// 0x66 is 102 of 255, so highlights are about 40% opaque and the slide shows through.
		rectPaint.setAlpha(0x66);
	}

	@Override
	public void setup() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Line width scales with bitmapQuality; at the default of 1 the pen draws 3 px.
		linePaint.setStrokeWidth(3f * bitmapQuality);

		presenterId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
		useAltSlides = getIntent().getBooleanExtra("updatedSlides", false);
		slideVersion = getIntent().getIntExtra("slideVersionExtra", 0);
		eventId = getConference().getEventId();
		autoPlay = getConference().getAccount() != null && getConference().getAccount().isAutoPlayAudio();
		presentation = new GlanceDataLoader(getApplicationContext(), getConference())
				.findPresentation(getIntent().getStringExtra("presentationID"));
		// With no presentation the screen ends before setContentView, so none of the view fields
		// are bound.
		if (presentation == null) {
			finish();
			return;
		}

		setContentView(R.layout.slide_show);
		viewPager = findViewById(R.id.slide_pager);
		bottomBar = findViewById(R.id.slide_bottom_bar);
		popupOverlay = findViewById(R.id.slide_popup_overlay);
		pageText = findViewById(R.id.slide_page_text);
		progressBar = findViewById(R.id.slide_progress);
		findViewById(R.id.slide_tools_button).setOnClickListener(new ToolbarClickListener(this, 2));
		findViewById(R.id.slide_nav_button).setOnClickListener(new ToolbarClickListener(this, 3));
		findViewById(R.id.slide_share_button).setOnClickListener(this::showSlideShare);
		findViewById(R.id.slide_notes_button).setOnClickListener(v -> showNotes());

		toolbarLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.slide_toolbar, null);
		toolbarView = toolbarLayout.findViewById(R.id.slide_toolbar_view);
		optionsView = toolbarLayout.findViewById(R.id.slide_options_view);
		penButton = toolbarLayout.findViewById(R.id.slide_pen_button);
		pencilButton = toolbarLayout.findViewById(R.id.slide_pencil_button);
		highlighterButton = toolbarLayout.findViewById(R.id.slide_highlighter_button);
		eraserButton = toolbarLayout.findViewById(R.id.slide_eraser_button);
		penButton.setOnClickListener(new ToolbarClickListener(this, 4));
		pencilButton.setOnClickListener(new ToolbarClickListener(this, 5));
		highlighterButton.setOnClickListener(new ToolbarClickListener(this, 6));
		eraserButton.setOnClickListener(new ToolbarClickListener(this, 1));
		toolbarLayout.findViewById(R.id.slide_colors_button).setOnClickListener(new ToolbarClickListener(this, 0));
		toolbarLayout.findViewById(R.id.slide_clear_button).setOnClickListener(v -> confirmClear());
		toolbarLayout.findViewById(R.id.slide_view_button).setOnClickListener(v -> {
			stopDrawing();
			dismiss(v);
		});
		// 40 dp in pixels: at density 2.0 each swatch is 80 px square with 20 px margins on every
		// side.
		int swatchSize = (int) (40 * getResources().getDisplayMetrics().density);
		for (String color : PEN_COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(Color.parseColor(color));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
			params.setMargins(swatchSize / 4, swatchSize / 4, swatchSize / 4, swatchSize / 4);
			swatch.setOnClickListener(new PopupClickListener(this, color, 0));
			((ViewGroup) optionsView).addView(swatch, params);
		}

		pagerAdapter = new SlidePagerAdapter(this, presentation);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Saves the outgoing slide before currentSlide moves on. Swapping these two lines
				// would save the new page and leave the old page's strokes unsaved.
				saveSlide(currentSlide);
				// Pager positions are 0-based and slides 1-based, so position 2 is slide 3.
				currentSlide = position + 1;
				showPage(currentSlide);
				// Rebinds touch handling so an active tool keeps working on the new page.
				refreshPage();
			}
		});
		viewPager.setAdapter(pagerAdapter);
		showPage(currentSlide);
	}

	@Override
	public void onResume() {
		super.onResume();
		running = true;
	}

	@Override
	public void onPause() {
		running = false;
		// Saves the slide on screen before super.onPause, so strokes are kept when the screen goes
		// to the background.
		saveSlide(currentSlide);
		super.onPause();
	}

	/** Shows which slide of how many is on screen (slides count from 1). */
	public void showPage(int slide) {
		currentPosition = slide;
		int count = presentation.getSlidesCount(useAltSlides, presenterId);
		// The total shown is at least 1, so a deck that reports no slides reads as one slide
		// rather than zero.
		pageText.setText(getString(R.string.slide_page_format, slide, Math.max(count, 1)));
		// Moves the pager only when it is elsewhere and the slide is in range. When onPageSelected
		// calls this method, the pager already sits on slide - 1, so no second page change starts.
		if (viewPager.getCurrentItem() != slide - 1 && slide >= 1 && slide <= pagerAdapter.getCount()) {
			viewPager.setCurrentItem(slide - 1);
		}
	}

	/** Gives the current slide's image the touch handling of the chosen tool, or zoom without one. */
	public void refreshPage() {
		// A slide not yet shown has no entry, and an entry's view may be gone, so there is nothing
		// to attach to.
		ViewRecycler data = slideDataByIndex.get(currentSlide);
		if (data == null || data.view == null) {
			return;
		}
		imageView = data.view.findViewById(R.id.pager_image);
		if (drawing || erasing || highlighting) {
			// Highlighting gets a new kind-1 listener on every call, while drawing and erasing
			// reuse the listeners the start methods created once.
			SlideDrawTouchListener listener = highlighting ? new SlideDrawTouchListener(this, 1)
					: erasing ? eraseTouchListener : drawTouchListener;
			setDrawListener(imageView, listener);
		} else if (data.loader != null) {
			imageView.setOnTouchListener(data.loader);
		}
	}

	/** Draws the slide's strokes on its layer once it is shown. */
	public static void bindSlide(SlideShowActivity activity, int slide) {
		// Skips a slide with no data or no view; invalidate only requests a redraw on the next
		// frame.
		ViewRecycler data = activity.slideDataByIndex.get(slide);
		if (data != null && data.view != null) {
			data.view.invalidate();
		}
	}

	/** Hides the progress shown while the first slide loads. */
	public void finishLoading() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The notes row of a slide of this presentation and speaker; a new one is stored when the slide
	 * has none yet.
	 */
	public NotesData getNotesData(int slide, int speakerId) {
		Dao dao = dbHelper.daoFor(NotesData.class);
		try {
			// Slide number and presenter are matched as strings, so slide 3 of speaker -1 looks
			// for "3" and "-1".
			List rows = dao.queryBuilder().where()
					.eq("notesPresentationID", presentation.getId())
					.and().eq("notesSlideNumber", String.valueOf(slide))
					.and().eq("appEventID", eventId)
					.and().eq("presenterID", String.valueOf(speakerId))
					.query();
			// When several rows match, the first one returned is used.
			if (!rows.isEmpty()) {
				return (NotesData) rows.get(0);
			}
			// A new row starts with empty text and this screen's slideVersion and is created in
			// the database at once, so a second call for the same slide finds it.
			NotesData notes = new NotesData();
			notes.setAppClientID(getConference().getClientId());
			notes.setAppEventID(eventId);
			notes.setNotesPresentationID(presentation.getId());
			notes.setNotesSlideNumber(String.valueOf(slide));
			notes.setNotesText("");
			notes.setPresenterID(String.valueOf(speakerId));
			notes.setVersion(String.valueOf(slideVersion));
			dao.create(notes);
			return notes;
		} catch (SQLException e) {
			// On a database error the caller still gets a row with presentation, slide and
			// presenter set. It is not stored and has no event, client, text or version.
			NotesData notes = new NotesData();
			notes.setNotesPresentationID(presentation.getId());
			notes.setNotesSlideNumber(String.valueOf(slide));
			notes.setPresenterID(String.valueOf(speakerId));
			return notes;
		}
	}

	public void startDrawMode() {
		drawing = true;
		erasing = false;
		highlighting = false;
		// At bitmapQuality 1 the pencil draws 1.5 px and the pen 3 px; the width is fixed when the
		// mode starts.
		linePaint.setStrokeWidth((pencilMode ? 1.5f : 3f) * bitmapQuality);
		// Created on first use and kept, so later switches reuse the same listener.
		if (drawTouchListener == null) {
			drawTouchListener = new SlideDrawTouchListener(this, 0);
		}
		refreshPage();
	}

	public void startEraseMode() {
		drawing = false;
		erasing = true;
		highlighting = false;
		if (eraseTouchListener == null) {
			eraseTouchListener = new SlideDrawTouchListener(this, 0);
		}
		refreshPage();
	}

	public void startHighlightMode() {
		drawing = false;
		erasing = false;
		highlighting = true;
		refreshPage();
	}

	/** Marks the chosen tool's button and shows its icon on the tools button of the bottom bar. */
	public void selectTool(ImageView button, int icon) {
		// Only the given button ends selected, with a grey background, and the other three are
		// cleared. A button outside the four clears all of them.
		for (ImageView tool : new ImageView[] {penButton, pencilButton, highlighterButton, eraserButton}) {
			tool.setSelected(tool == button);
			tool.setBackgroundColor(tool == button ? Color.LTGRAY : Color.TRANSPARENT);
		}
		((ImageView) findViewById(R.id.slide_tools_button)).setImageResource(icon);
	}

	/** Paint slot 1 is the pencil's and the pen's line colour, slot 3 also the highlighter's. */
	public void applyPaint(int slot, String color) {
		int parsed = Color.parseColor(color);
		linePaint.setColor(parsed);
		if (slot == 3) {
			rectPaint.setColor(parsed);
			// setColor also replaces alpha with the colour's own, which is opaque for #RRGGBB, so
			// the highlight transparency must be set again afterwards.
			rectPaint.setAlpha(0x66);
		}
	}

	@Override
	public void dismiss(View v) {
		// Returns the popup to its tool row with the colour options hidden, so the next opening
		// starts on the tools.
		popupOverlay.setVisibility(View.GONE);
		toolbarView.setVisibility(View.VISIBLE);
		optionsView.setVisibility(View.GONE);
		if (toolbarPopup != null) {
			toolbarPopup.dismiss();
		}
	}

	private void stopDrawing() {
		drawing = false;
		erasing = false;
		highlighting = false;
		// Leaving draw mode saves the slide at once; refreshPage then hands touches back to the
		// slide's loader.
		saveSlide(currentSlide);
		((ImageView) findViewById(R.id.slide_tools_button)).setImageResource(R.drawable.ic_pen);
		refreshPage();
	}

	private void confirmClear() {
		// A slide with no data gets no confirmation dialog, since there is nothing of it to clear.
		if (slideDataByIndex.get(currentSlide) == null) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage(getString(R.string.slide_clear_confirmation));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new CancelDialogListener(this, 9));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), (d, which) -> d.dismiss());
		dialog.show();
	}

	/**
	 * The typed note of the slide on screen, in a popup above the bottom bar; when the popup closes
	 * (or the screen pauses) the text is kept in the slide's notes, saved with its strokes and synced.
	 */
	public void showNotes() {
		// The slide is captured now, so the dismiss handler saves to the slide the note was opened
		// on even if the page has changed meanwhile.
		int slide = currentSlide;
		ViewRecycler data = slideDataByIndex.get(slide);
		if (data == null || data.notes == null) {
			return;
		}
		searchEditText = new EditText(this);
		searchEditText.setHint(R.string.notes);
		searchEditText.setBackgroundColor(Color.WHITE);
		searchEditText.setText(data.notes.getNotesText());
		// The last argument makes the popup focusable so the text field can take the keyboard.
		popupWindow = new PopupWindow(searchEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(() -> {
			String text = searchEditText.getText().toString();
			// Only a changed text is stored, so closing the popup untouched queues no notes save;
			// the strokes are saved either way.
			if (!text.equals(data.notes.getNotesText())) {
				data.notes.setNotesText(text);
				// a changed note is queued for its sync as changed strokes are (SaveNotesTask)
				saveNotesData(data.notes);
			}
			saveSlide(slide);
		});
		// Anchored to the bottom and lifted by the bar's height, so the popup sits just above the
		// bottom bar.
		popupWindow.showAtLocation(bottomBar, Gravity.BOTTOM, 0, bottomBar.getHeight());
	}

	/** Saves the strokes of a slide in the background, when it has been shown. */
	private void saveSlide(int slide) {
		ViewRecycler data = slideDataByIndex.get(slide);
		// A slide missing either its entries or its notes row is skipped silently.
		if (data != null && data.entries != null && data.notes != null) {
			new SaveNotesTask(this, data.entries, data.notes).execute();
		}
	}

	/** Draws with the listener; the pager does not take the gesture over while the finger moves. */
	@SuppressLint("ClickableViewAccessibility")
	private static void setDrawListener(ImageView image, SlideDrawTouchListener listener) {
		image.setOnTouchListener((v, event) -> {
			if (v.getParent() != null) {
				// Sent on every event so the pager does not turn the page while the finger draws;
				// otherwise a sideways stroke would swipe to the next slide.
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			return listener.onTouch(v, event);
		});
	}

}

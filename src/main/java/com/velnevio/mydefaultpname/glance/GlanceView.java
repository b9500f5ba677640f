/*
 * Draws the glance grid from data the load task puts into its public fields, and moves it under
 * the user's finger. Touches go through the GestureDetector to a GlanceGestureListener;
 * computeScroll copies fling positions into origin along the locked axis, and onDraw clamps origin
 * before placing every box, room label and header column from it. Times become x positions by
 * walking dayTimeSpans in order, so days sit next to each other with no gap for the hours between
 * them. Each box keeps the bounds it was last drawn at, and a tap is matched against those.
 */
package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.glance.GlanceEvent;
import app.glance.GlanceEventBounds;
import app.glance.GlanceStart;
import app.glance.TimeSpan;

/**
 * The event at a glance: one row a room, one column an hour of each day that has presentations,
 * each presentation a box from its start to its end in its room's row (favorites outlined). It
 * scrolls and flings along one axis at a time; a tap on a box opens the presentation.
 */
public class GlanceView extends View {

	/** The axis a gesture has locked onto. */
	public enum Direction {
		/**
		 * In computeScroll, LEFT and RIGHT both move the grid sideways; only VERTICAL moves it up
		 * and down.
		 */
		NONE, LEFT, RIGHT, VERTICAL
	}

	// What GlanceLoadTask fills in.
	public final ArrayList<GlanceStart> timeSlots = new ArrayList<>();
	public final Calendar calendar = Calendar.getInstance();
	/**
	 * Insertion order is the left-to-right order of the days; xForTime and scrollToDay both rely
	 * on it.
	 */
	public final LinkedHashMap<String, TimeSpan> dayTimeSpans = new LinkedHashMap<>();
	/**
	 * Keyed by room name; a room without an entry gets an empty row.
	 */
	public final HashMap<String, List<GlanceEventBounds>> roomEvents = new HashMap<>();
	/**
	 * Rows follow this order, ignoring case, with a null room first; names that differ only in
	 * case are one set entry and so share one row.
	 */
	public final Set<String> rooms = new TreeSet<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
	public final List<GlanceEventBounds> eventBounds = new ArrayList<>();
	public List<GlanceEvent> events = new ArrayList<>();
	public boolean roomFiltered;
	/**
	 * clampOrigin uses these counts, not the sizes of rooms and timeSlots, to limit scrolling.
	 */
	public int roomCount;
	public int timeSlotCount;
	public GlanceActivity.GlanceClickListener eventClickListener;
	/** Every room's boxes in one list, built on the first tap. */
	public ArrayList<GlanceEventBounds> tapTargets;

	// Scrolling.
	public Direction scrollDirection = Direction.NONE;
	public Direction flingDirection = Direction.NONE;
	public boolean horizontalFlingEnabled = true;
	public boolean verticalFlingEnabled = true;
	public final OverScroller scroller;
	/** The grid's offset: zero or negative, as far as it has been scrolled right and down. */
	public final PointF origin = new PointF(0, 0);
	public float xScrollingSpeed = 1f;
	/**
	 * The system's distance a finger may move before the movement counts as a drag.
	 */
	public final int touchSlop;

	// Sizes.
	public float headerHeight;
	public float headerTextHeight;
	public float roomHeight;
	public float roomLabelWidth;
	public float hourWidth;

	private final GestureDetector gestureDetector;
	private final Paint gridPaint = new Paint();
	private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint boxPaint = new Paint();
	private final Paint boxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundPaint = new Paint();

	public GlanceView(Context context) {
		this(context, null);
	}

	public GlanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		headerTextHeight = 14 * scaled;
		// Two lines of header text plus 12 dp: at a density and text scale of 2, that is 28 + 28 +
		// 24 = 80 px.
		headerHeight = headerTextHeight * 2 + 12 * density;
		roomHeight = 64 * density;
		roomLabelWidth = 96 * density;
		hourWidth = 120 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, new GlanceGestureListener(this));

		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStrokeWidth(density);
		headerPaint.setColor(Color.DKGRAY);
		headerPaint.setTextSize(headerTextHeight);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(12 * scaled);
		boxTextPaint.setTextSize(12 * scaled);
		highlightPaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setStrokeWidth(3 * density);
		highlightPaint.setColor(Color.parseColor("#FBC02D"));
		backgroundPaint.setColor(Color.WHITE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the detector does not consume fall back to the default View handling.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Runs during each draw; posting the next animation frame keeps the fling moving until the
		// scroller finishes.
		if (scroller.computeScrollOffset()) {
			// Only the axis the fling locked onto is updated; the scroller's other coordinate is
			// ignored.
			if (flingDirection == Direction.VERTICAL) {
				origin.y = scroller.getCurrY();
			} else if (flingDirection != Direction.NONE) {
				origin.x = scroller.getCurrX();
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/** Scrolls so that the current hour of the event's time is at the left, when it is in the grid. */
	public void scrollToCurrentTime() {
		GlanceActivity activity = getContext() instanceof GlanceActivity ? (GlanceActivity) getContext() : null;
		// Without a GlanceActivity as context, the device's time is used unchanged.
		long now = activity != null ? activity.timeConverter.convertMillis(System.currentTimeMillis()) : System.currentTimeMillis();
		float x = xForTime(now);
		// A time outside every day gives -1 and leaves the grid where it is; a time near the end
		// is held back by clampOrigin on the next draw.
		if (x >= 0) {
			origin.x = -x;
			invalidate();
		}
	}

	/** Scrolls so that the day (as the date bar names it) starts at the left. */
	public void scrollToDay(String day) {
		float offset = 0;
		for (Map.Entry<String, TimeSpan> entry : dayTimeSpans.entrySet()) {
			if (entry.getKey().equals(day)) {
				origin.x = -offset;
				// Stops a running fling, which would otherwise pull origin away again on the next
				// computeScroll.
				scroller.forceFinished(true);
				invalidate();
				return;
			}
			// Earlier days add their whole hours times hourWidth: for days of 8 and 3 hours at 240
			// px an hour, the third day starts 2640 px from the left.
			offset += hours(entry.getValue()) * hourWidth;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Clamped before use, so every position drawn and every stored box bound comes from an
		// offset within range.
		clampOrigin();
		List<String> roomList = new ArrayList<>(rooms);

		// Boxes, under the room labels and the header.
		for (int row = 0; row < roomList.size(); row++) {
			float top = headerHeight + origin.y + row * roomHeight;
			canvas.drawLine(0, top + roomHeight, getWidth(), top + roomHeight, gridPaint);
			List<GlanceEventBounds> bounds = roomEvents.get(roomList.get(row));
			if (bounds == null) {
				continue;
			}
			for (GlanceEventBounds item : bounds) {
				float left = xForTime(item.event.startMillis);
				float right = xForTime(item.event.endMillis);
				// A box whose start or end falls outside every day is not drawn and loses its
				// bounds, so a tap cannot hit it.
				if (left < 0 || right < 0) {
					item.bounds = null;
					continue;
				}
				// Example: with a first day starting at 9:00 and hourWidth 240, a box from 9:30 to
				// 10:30 spans x 120 to 360 from the grid's start; the 1 px side and 2 px top and
				// bottom insets keep neighbouring boxes and the row lines apart.
				RectF box = new RectF(roomLabelWidth + origin.x + left + 1, top + 2,
						roomLabelWidth + origin.x + right - 1, top + roomHeight - 2);
				// Kept for matching taps; these are the screen coordinates of the last draw.
				item.bounds = box;
				boxPaint.setColor(item.event.getColor());
				canvas.drawRect(box, boxPaint);
				if (item.event.isHighlighted) {
					canvas.drawRect(box, highlightPaint);
				}
				int textColor = item.event.getTextColor();
				boxTextPaint.setColor(textColor == -1 ? Color.WHITE : textColor);
				String name = TextUtils.ellipsize(String.valueOf(item.event.name), new android.text.TextPaint(boxTextPaint),
						Math.max(0, box.width() - 8), TextUtils.TruncateAt.END).toString();
				canvas.drawText(name, box.left + 4, box.top + boxTextPaint.getTextSize() + 4, boxTextPaint);
			}
		}

		// Room labels on the left.
		canvas.drawRect(0, headerHeight, roomLabelWidth, getHeight(), backgroundPaint);
		for (int row = 0; row < roomList.size(); row++) {
			float top = headerHeight + origin.y + row * roomHeight;
			String room = TextUtils.ellipsize(String.valueOf(roomList.get(row)), new android.text.TextPaint(labelPaint),
					roomLabelWidth - 8, TextUtils.TruncateAt.END).toString();
			// Adding a third of the text size to the row's middle puts the label's baseline
			// roughly centred in the row.
			canvas.drawText(room, 4, top + roomHeight / 2 + labelPaint.getTextSize() / 3, labelPaint);
		}

		// The header: the day over its first hour, the hour over each column.
		canvas.drawRect(0, 0, getWidth(), headerHeight, backgroundPaint);
		String lastDay = null;
		for (int slot = 0; slot < timeSlots.size(); slot++) {
			float x = roomLabelWidth + origin.x + slot * hourWidth;
			GlanceStart start = timeSlots.get(slot);
			// The day name is written only where it changes from the previous column, so at each
			// day's first hour; this needs timeSlots to list each day's hours together.
			if (!start.startDay.equals(lastDay)) {
				canvas.drawText(start.startDay, x + 4, headerTextHeight, headerPaint);
				lastDay = start.startDay;
			}
			canvas.drawText(start.startHour, x + 4, headerTextHeight * 2 + 4, headerPaint);
			canvas.drawLine(x, headerTextHeight + 4, x, headerHeight, gridPaint);
		}
		canvas.drawLine(0, headerHeight, getWidth(), headerHeight, gridPaint);
	}

	/** The x of a time in the grid (from the first hour, without scrolling), or -1 outside every day. */
	private float xForTime(long millis) {
		float offset = 0;
		for (TimeSpan span : dayTimeSpans.values()) {
			// Both ends count, so a time that is the end of one day and the start of the next
			// matches the earlier day.
			if (millis >= span.startUnix && millis <= span.endUnix) {
				// Example: with days 9:00–17:00 and 9:00–12:00 and hourWidth 240, 10:00 on the
				// second day is 8 × 240 + 1 × 240 = 2160.
				return offset + (millis - span.startUnix) / 3600000f * hourWidth;
			}
			offset += hours(span) * hourWidth;
		}
		return -1;
	}

	private static long hours(TimeSpan span) {
		// Integer division drops a part hour: a 90-minute span counts as one hour, so later days
		// shift by whole hours.
		return (span.endUnix - span.startUnix) / 3600000L;
	}

	/** Keeps the grid from being scrolled past its first or last hour and room. */
	private void clampOrigin() {
		// Example: width 1000, roomLabelWidth 192 and 10 columns of 240 give minX = 1000 − 192 −
		// 2400 = −1592, so origin.x stays between −1592 and 0; a grid narrower than the view gives
		// minX 0 and no sideways scroll.
		float minX = Math.min(0, getWidth() - roomLabelWidth - timeSlotCount * hourWidth);
		float minY = Math.min(0, getHeight() - headerHeight - roomCount * roomHeight);
		// Both axes are also capped at 0, so the grid never moves right of or below its start.
		origin.x = Math.max(minX, Math.min(0, origin.x));
		origin.y = Math.max(minY, Math.min(0, origin.y));
	}
}

/*
 * Turns finger movement over a slide image into drawing on that slide's overlay canvas. Each event
 * looks up the current slide's ViewRecycler in the activity, converts the touch to image
 * coordinates, and carries the previous point in lastX and lastY between events. Mode 0 draws
 * freehand segments or, while the activity is erasing, removes stored segments the move crosses;
 * any other mode previews a rounded highlight band and stores it when the finger lifts. Every
 * stored stroke is a CoordsData appended to the slide's entries list, which the activity later
 * redraws and saves.
 */
package app.slideshow;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.ArrayList;

import util.TextViewUtil;
import view.ViewRecycler;

public final class SlideDrawTouchListener implements OnTouchListener {

	public final int mode;
	public final SlideShowActivity activity;
	
	/**
	 * Previous touch point in image coordinates, set on down and advanced on each move so
	 * consecutive segments join end to end.
	 */
	public float lastX;
	public float lastY;
	public float currentX;
	public float currentY;
	
	public ViewRecycler slideData;
	public Canvas canvas;
	
	public SlideDrawTouchListener(SlideShowActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
		
		lastX = 0;
		lastY = 0;
		currentX = 0;
		currentY = 0;
		slideData = null;
		canvas = null;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(mode) {
			case 0:
				// Fetched on every event so the listener follows the activity's currentSlide; that
				// slide must already have a record in slideDataByIndex.
				slideData = activity.slideDataByIndex.get(activity.currentSlide);
				canvas = slideData.canvas;
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
	
						float[] down = TextViewUtil.toImageCoords((ImageView) v, event);
						lastX = down[0];
						lastY = down[1];
	
						break;
					case MotionEvent.ACTION_MOVE:
	
						float[] move = TextViewUtil.toImageCoords((ImageView) v, event);
	
						currentX = move[0];
						currentY = move[1];
						
						if (!activity.erasing) {
							canvas.drawLine(lastX, lastY, currentX,
									currentY, activity.linePaint);
							
							// Move segments pass false, false; the closing segment on ACTION_UP
							// passes false, true, and highlight rectangles pass true, true.
							slideData.entries.add(new CoordsData(lastX, lastY, currentX, currentY, false, false,
									activity.bitmapQuality, EventScribeApplication.getAccountDetails().getAppEventID(), EventScribeApplication.getAccountDetails().getAppClientID(), activity.eventId));
							
						} else {
							// Use for "Area Erase"
							
							ViewRecycler data = slideData;
							
							float x=currentX;
							float y=currentY;
							float oldX=lastX;
							float oldY=lastY;
							
							ArrayList<CoordsData> coordsList = data.entries;
							// Walks from the end so removing index i never shifts an entry not yet
							// visited; the overlay is repainted after each removal so the erased
							// segment disappears.
							for (int i = coordsList.size()-1; i>=0; i--) {
								CoordsData coords = coordsList.get(i);
								if (coords.doesIntersect(x, y, oldX, oldY)) {
									Log.d("Deleting", oldX + " " + oldY);
									coordsList.remove(i);
									activity.redrawCoords(data.entries, data.canvas);
								}
							}
						}
	
						v.invalidate();
	
						// Advanced while erasing too, so each erase test uses only the latest move
						// segment.
						lastX = currentX;
						lastY = currentY;
	
						break;
					case MotionEvent.ACTION_UP:
	
						float[] up = TextViewUtil.toImageCoords((ImageView) v, event);
						currentX = up[0];
						currentY = up[1];
	
						// While erasing, lifting the finger neither draws nor stores anything.
						if (!activity.erasing) {
							canvas.drawLine(lastX, lastY, currentX, currentY,
										activity.linePaint);
						}
						
						v.invalidate();
	
						if (!activity.erasing) {
							slideData.entries.add(new CoordsData(lastX, lastY, currentX, currentY, false, true,
									activity.bitmapQuality, EventScribeApplication.getAccountDetails().getAppEventID(), EventScribeApplication.getAccountDetails().getAppClientID(), activity.eventId));
						}
	
						break;
				}
	
				return true;
			default:
				slideData = activity.slideDataByIndex.get(activity.currentSlide);
				canvas = slideData.canvas;
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						
						float[] down = TextViewUtil.toImageCoords((ImageView) v, event);
						lastX = down[0];
						lastY = down[1];
						
						break;
					case MotionEvent.ACTION_MOVE:
	
						float[] move = TextViewUtil.toImageCoords((ImageView) v, event);
	
						currentX = move[0];
						currentY = move[1];
						
						// Clearing and repainting the stored strokes first leaves only the current
						// band preview on top, not every band from earlier moves.
						activity.redrawCoords(slideData.entries, slideData.canvas);
						
						// The band runs from the down X to the current X, centred on the last Y
						// with 15 per bitmapQuality above and below; with bitmapQuality 2 and
						// lastY 100 it spans Y 70 to 130.
						RectF rect = new RectF(lastX, lastY-activity.bitmapQuality*15, currentX, lastY+activity.bitmapQuality*15);
		
						// Swaps the edges when dragging leftwards so left stays the smaller X.
						if (lastX>currentX) {
							rect.left = currentX;
							rect.right = lastX;
						}
						
						canvas.drawRoundRect(rect, 15, 15, activity.rectPaint);
						
						v.invalidate();
						
						// Only Y advances; lastX stays at the down point, so the band keeps its
						// starting edge while its height follows the finger.
						lastY = currentY;
	
						break;
					case MotionEvent.ACTION_UP:
	
						float[] up = TextViewUtil.toImageCoords((ImageView) v, event);
						currentX = up[0];
						currentY = up[1];
	
						activity.redrawCoords(slideData.entries, slideData.canvas);
						
						RectF rect2 = new RectF(lastX, lastY-activity.bitmapQuality*15, currentX, lastY+activity.bitmapQuality*15);
						
						if (lastX>currentX) {
							rect2.left = currentX;
							rect2.right = lastX;
						}
						
						canvas.drawRoundRect(rect2, 15, 15, activity.rectPaint);
						
						v.invalidate();
	
						// The stored highlight is the final rectangle's corners, after the edge
						// swap.
						slideData.entries.add(new CoordsData(rect2.left, rect2.top, rect2.right, rect2.bottom, true, true,
								activity.bitmapQuality, EventScribeApplication.getAccountDetails().getAppEventID(), EventScribeApplication.getAccountDetails().getAppClientID(), activity.eventId));
	
						break;
				}
	
				return true;
		}
	}
	
}

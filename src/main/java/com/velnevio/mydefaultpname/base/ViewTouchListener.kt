/*
 * One touch listener whose integer type, fixed at construction, picks both the cast applied to
 * objectToCheck and the handling, so a type that does not match the object's class throws
 * ClassCastException on the first touch. Type 5 pans and clicks the map view, and a second pass
 * over the same event turns a two-finger twist into rotation. Types 0 and 1 clear a text field
 * when the touch is released over its right-hand drawable. Type 2 keeps or undoes a swiped list
 * row, type 3 times taps, type 4 delegates, and any other type handles a SearchView.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnevio.mydefaultpname.base

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import tap.TapState
import ui.swipe.SwipeDeleteHelper
import com.google.android.material.search.SearchView
import com.google.firebase.sessions.settings.a_2
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerTrailingContent
import kotlin.math.atan2

class ViewTouchListener(private val objectToCheck: Any?, private val type : Int) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (type) {
            4 -> {
                // Whatever the composer's own listener returns is passed straight back, so it
                // alone decides whether the event is consumed.
                return (objectToCheck as DefaultMessageComposerTrailingContent).recordAudioButtonTouchListener(event!!)
            }
            5 -> {
                val c: MapTraverseActivity = (objectToCheck as a_2).c as MapTraverseActivity

                c.mapView.detector.onTouchEvent(event!!)
                c.mapView.gestureDetector.onTouchEvent(event)

                val curr = PointF(event.x, event.y)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        c.mapView.last.set(curr)
                        c.mapView.start.set(c.mapView.last)
                        // Mode 1 marks a one-finger drag in progress, and start keeps the down
                        // point for the click test on release.
                        c.mapView.mode = 1
                    }
                    MotionEvent.ACTION_MOVE -> if (c.mapView.mode == 1) {
                        var deltaX = curr.x - c.mapView.last.x
                        var deltaY = curr.y - c.mapView.last.y
                        // Each axis passes the raw finger delta with the view size and the content
                        // size at the current scale, and the returned amounts are what the matrix
                        // is moved by.
                        val fixTransX = c.mapView.getFixDragTrans(deltaX, c.mapView.viewWidth.toFloat(), c.mapView.origWidth * c.mapView.saveScale)
                        val fixTransY = c.mapView.getFixDragTrans(deltaY, c.mapView.viewHeight.toFloat(), c.mapView.origHeight * c.mapView.saveScale)
                        c.mapView.matrix.postTranslate(fixTransX, fixTransY)
                        c.mapView.fixTrans()
                        // Indexing syntax calls PointF.set(x, y), so last becomes curr and the
                        // next move measures from here rather than from the down point.
                        c.mapView.last[curr.x] = curr.y
                    }
                    MotionEvent.ACTION_UP -> {
                        c.mapView.mode = 0
                        val xDiff = Math.abs(curr.x - c.mapView.start.x).toInt()
                        val yDiff = Math.abs(curr.y - c.mapView.start.y).toInt()
                        // Values are truncated to int before the test, so a finger that moved 2.9
                        // px on each axis still counts as a click.
                        if (xDiff < 3 && yDiff < 3) c.mapView.performClick()
                    }
                    MotionEvent.ACTION_POINTER_UP -> c.mapView.mode = 0
                }
                // The matrix is reassigned and the view invalidated on every event, even when
                // nothing moved.
                c.mapView.imageMatrix = c.mapView.matrix

                c.mapView.invalidate()
                val c2 = c.pageLoader
                // This second pass uses actionMasked, so pointer down and up events for any
                // pointer index are matched here.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> c2.firstPointerId = event.getPointerId(event.actionIndex)
                    MotionEvent.ACTION_UP -> c2.firstPointerId = MotionEvent.INVALID_POINTER_ID
                    MotionEvent.ACTION_CANCEL -> {
                        c2.firstPointerId = MotionEvent.INVALID_POINTER_ID
                        c2.secondPointerId = MotionEvent.INVALID_POINTER_ID
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        c2.secondPointerId = event.getPointerId(event.actionIndex)
                        // These stored positions are the baseline for the first move of the
                        // two-finger gesture.
                        c2.firstX = event.getX(event.findPointerIndex(c2.firstPointerId))
                        c2.firstY = event.getY(event.findPointerIndex(c2.firstPointerId))
                        c2.secondX = event.getX(event.findPointerIndex(c2.secondPointerId))
                        c2.secondY = event.getY(event.findPointerIndex(c2.secondPointerId))
                    }
                    MotionEvent.ACTION_POINTER_UP -> c2.secondPointerId = MotionEvent.INVALID_POINTER_ID
                    MotionEvent.ACTION_MOVE -> if (c2.firstPointerId != MotionEvent.INVALID_POINTER_ID &&
                            c2.secondPointerId != MotionEvent.INVALID_POINTER_ID
                    ) {
                        val nfX = event.getX(event.findPointerIndex(c2.firstPointerId))
                        val nfY = event.getY(event.findPointerIndex(c2.firstPointerId))
                        val nsX = event.getX(event.findPointerIndex(c2.secondPointerId))
                        val nsY = event.getY(event.findPointerIndex(c2.secondPointerId))
                        // Find the rotation
                        var angle = Math.toDegrees(
                            (atan2(c2.secondY - c2.firstY, c2.secondX - c2.firstX) - atan2(
                                nsY - nfY, nsX - nfX
                            )).toDouble()
                        ).toFloat() % 360
                        // The atan2 difference lies within ±360°, and these steps fold it into
                        // ±180°. For example, an old line angle of 170° and a new one of -170°
                        // give 340°, which becomes -20°, so rotationDelta is 20°.
                        if (angle < -180f) angle += 360.0f
                        if (angle > 180f) angle -= 360.0f
                        // The stored pointer positions are refreshed on each move, so the delta is
                        // measured from the previous move.
                        c2.rotationDelta = angle * -1
                        c2.firstX = nfX
                        c2.firstY = nfY
                        c2.secondX = nsX
                        c2.secondY = nsY
                        // Add the rotation delta to the
                        // rotation so far
                        c2.activity.mapView.rotation += c2.rotationDelta

                    }
                }


                // Every event is consumed in this mode.
                return true
            }
            3 -> return if (event!!.action == MotionEvent.ACTION_UP) {
                val elapsed: Long = System.currentTimeMillis() - (objectToCheck as TapState).clickTime
                // Elapsed time is measured from the previous release. A gap over 300 ms, or a
                // negative one if the clock moved back, clears tapFlag before onTap runs, so onTap
                // sees the flag still set only for a quick second tap.
                if (elapsed < 0L || elapsed > 300L) {
                    objectToCheck.tapFlag = false
                }
                objectToCheck.onTap()
                objectToCheck.tapFlag = true
                objectToCheck.clickTime = System.currentTimeMillis()
                // Tap handling never consumes the event.
                false
            } else {
                false
            }
            2 -> {
                (objectToCheck as SwipeDeleteHelper).let {
                    // A negative position means no row is currently swiped, so the touch is
                    // ignored.
                    if ((objectToCheck.swipedPosition < 0)) {
                        return false
                    }

                    val point = Point(event!!.rawX.toInt(), event.rawY.toInt())

                    val swipedViewHolder: RecyclerView.ViewHolder? =
                        objectToCheck.recyclerView.findViewHolderForAdapterPosition(objectToCheck.swipedPosition)
                    val swipedItem: View? = swipedViewHolder?.itemView
                    val rect = Rect()
                    // If the swiped row is not laid out, rect stays all zeros, the band test below
                    // fails, and the row is queued for recovery.
                    swipedItem?.getGlobalVisibleRect(rect)

                    if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
                        // Only the vertical band is tested. A touch on the swiped row's height
                        // goes to the gesture detector, and any other touch restores the row.
                        if (rect.top < point.y && rect.bottom > point.y)
                            objectToCheck.gestureDetector.onTouchEvent(event)
                        else {
                            objectToCheck.recoverQueue.add(objectToCheck.swipedPosition)
                            objectToCheck.swipedPosition=-1
                            objectToCheck.recoverSwipedItems()
                        }
                    }

                    // The RecyclerView always gets the event as well.
                    return (false)
                }
            }

            1 //edittext
            -> return ((objectToCheck as LeadListActivity).let {
                // compoundDrawables[2] is the right drawable and must be set, or bounds is read on
                // null. A release at or beyond the right edge minus that drawable's width clears
                // the search text.
                if (event!!.action == MotionEvent.ACTION_UP && event.rawX >= it.edtSearch.right - it
                    .edtSearch.compoundDrawables[2].bounds
                        .width()
                ) {
                    it.edtSearch.editableText.clear()
                    true
                } else {
                    false
                }
            })
            0 //edittext2
            -> return ((objectToCheck as EditText).let {
                if (event!!.action != MotionEvent.ACTION_UP) return (false)
                // An empty field is left alone and the event passes on.
                if (objectToCheck.text.isEmpty()) return (false)

                if (event.rawX >= objectToCheck.right - objectToCheck.compoundDrawables[2].bounds
                        .width()
                ) {
                    objectToCheck.text.clear()
                    return (true)
                }
                false
            })
            else -> {
                return (objectToCheck as SearchView).let {
                    // Focus is cleared and the keyboard hidden only in the adjust-nothing input
                    // mode, and the event is never consumed.
                    if (objectToCheck.isAdjustNothingSoftInputMode()) {
                        objectToCheck.clearFocusAndHideKeyboard()
                    }
                    false
                }
            }
        }
    }

}

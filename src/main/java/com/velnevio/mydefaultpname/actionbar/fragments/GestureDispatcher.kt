/*
 * Routes GestureDetector callbacks to one of several widgets, choosing the behaviour by the
 * integer type code fixed at construction. Each time a handled callback fires, it casts target to
 * the class that code expects. Each callback checks only the codes it handles and falls back to
 * the SimpleOnGestureListener default, which consumes nothing, for the rest. A target of the wrong
 * class therefore fails with ClassCastException only when the first handled gesture arrives, not
 * at construction. The side-index code keeps its scroll offset in static fields on
 * SideIndexFragment, so every dispatcher of that type and the fragment read and change one shared
 * offset.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import android.app.AlertDialog
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SectionIndexer
import app.chat.DeleteConfirmListener
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView
import com.twitter.sdk.android.tweetui.internal.VideoView
import zoom.ContextMenuHolder
import app.settings.ui.CancelDialogListener
import longpress.LongPressTarget
import ui.swipe.SwipeDeleteHelper

/**
 * Shared gesture listener that forwards gestures to [target], handled according to [type].
 *
 * Usage:
 *   private val gestureDetector = GestureDetector(this,
 *       GestureDispatcher(this, GestureDispatcher.TYPE_SIDE_INDEX))
 */
class GestureDispatcher(val target: Any, val type: Int) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * For TYPE_LINEARLAYOUT the fling is never consumed once the target's class has been checked,
     * and every other type gets the default result.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (type) {
            TYPE_LINEARLAYOUT -> {
                // Long-press targets do not react to flings
                target as LongPressTarget
                false
            }

            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * For TYPE_SWIPE_DELETE the tap is tested against each button's bounds in list order, and the
     * first hit opens a delete confirmation dialog for that button's row. The method returns true
     * even when no button was hit, so the tap is consumed either way.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (type) {
            TYPE_SWIPE_DELETE -> {
                val swipeDeleteG = target as SwipeDeleteHelper

                // Only the first button whose bounds contain the tap is handled
                for (button in swipeDeleteG.buttons) {
                    val x = e.x
                    val y = e.y
                    // Buttons without bounds are skipped, so they can never receive the tap.
                    val bounds = button.bounds ?: continue
                    if (!bounds.contains(x, y)) {
                        continue
                    }

                    val clickListener = button.clickListener
                    val position = button.position
                    val activity = clickListener.activity
                    val adapter = clickListener.adapter
                    val itemTitleResId = ChatListActivity.DEFAULT_FLAG

                    // Confirming hands the activity, adapter and row position to
                    // DeleteConfirmListener, and cancelling goes to CancelDialogListener. The blur
                    // flag is set after show() because the window is taken from the dialog that
                    // show() returns, and it may be null.
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.string_delete_chats_title)
                        .setPositiveButton(R.string.string_delete,
                            DeleteConfirmListener(activity, adapter, position))
                        .setNegativeButton(android.R.string.cancel, CancelDialogListener(activity, 2))
                    val wind = builder.show().window
                    wind?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    break
                }
                true
            }

            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (type) {
            // The view comes from viewRef.get(), which may yield null, and that value is passed to
            // onLongClick unchanged. A missing listener makes the long press a no-op.
            TYPE_CONTEXT_MENU -> {
                val contextG = target as ContextMenuHolder
                val listener = contextG.longClickListener
                listener?.onLongClick(contextG.viewRef.get() as View?)
            }

            TYPE_LINEARLAYOUT -> {
                val layoutG = target as LongPressTarget

                val callback = layoutG.longClickListener
                callback?.onLongClick(layoutG.view)
            }

            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (type) {
            TYPE_TOUCH -> {
                val touchImageView = target as MultiTouchImageView
                // GestureDetector reports distance as previous minus current position, so it is
                // negated here. A finger moving 10px right gives distanceX = -10, and the image is
                // translated by +10px.
                touchImageView.drawMatrix.postTranslate(-distanceX, -distanceY)
                touchImageView.applyDrawMatrix()

                val parent = touchImageView.parent

                // Hands touch interception back to the parent only when allowParentInterceptOnEdge is set and no
                // scale gesture is in progress. This lets a parent pager take over.
                if (touchImageView.allowParentInterceptOnEdge && !touchImageView.scaleGestureDetector.isInProgress()) {
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false)
                }

                true
            }

            // sideIndexX/Y accumulate the negated scroll distances across calls, so a downward
            // drag makes the Y offset grow. A section is picked only while both offsets stay
            // non-negative.
            TYPE_SIDE_INDEX -> {
                SideIndexFragment.sideIndexX -= distanceX
                SideIndexFragment.sideIndexY -= distanceY

                if (SideIndexFragment.sideIndexX >= 0 && SideIndexFragment.sideIndexY >= 0) {
                    val sif = target as SideIndexFragment

                    val height = (sif.findCachedViewById(R.id.sideIndex) as LinearLayout).height
                    // Each index entry gets an equal share of the strip's height. With height 600
                    // and indexItemCount 20 each entry is 30px, so sideIndexY 95 maps to section
                    // 3. If indexItemCount is 0, the division gives Infinity or NaN, and toInt
                    // turns the section into 0. The size check below drops positions past the last
                    // section.
                    val scrollerHeight = height.toDouble() / sif.indexItemCount
                    val sectionForView = (SideIndexFragment.sideIndexY / scrollerHeight).toInt()
                    if (sectionForView < (sif.sectionAdapter() as SectionIndexer).sections.size) {
                        sif.sectionListView().setSelection(
                            (sif.sectionAdapter() as SectionIndexer).getPositionForSection(sectionForView))
                    }
                }
                // The default result (false) is returned, so the scroll is not consumed here even
                // when the selection moved.
                super.onScroll(e1, e2, distanceX, distanceY)
            }

            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (type) {
            TYPE_TOUCH -> {
                val touchImageView = target as MultiTouchImageView
                // Zoomed in: reset to 1x, otherwise zoom to 2x around the tap
                if (touchImageView.getScale() > 1f) {
                    touchImageView.animateScale(
                        touchImageView.getScale(),
                        1f,
                        e.x,
                        e.y
                    )
                } else {
                    touchImageView.animateScale(
                        touchImageView.getScale(),
                        2f,
                        e.x,
                        e.y
                    )
                }
                true
            }

            else -> super.onDoubleTap(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (type) {
            TYPE_VIDEO -> {
                val videoViewG = target as VideoView
                val videoViewQ = VideoView.TAG
                // The media controller is toggled only in the playback state. The tap is never consumed
                // (false).
                if (videoViewG.isInPlaybackState()) {
                    val mc = videoViewG.mediaController
                    if (mc != null) {
                        if (mc.visibility == View.VISIBLE)
                            videoViewG.mediaController!!.hide()
                        else
                            videoViewG.mediaController!!.show()
                    }

                }

                false
            }

            else -> super.onSingleTapUp(e)
        }
    }

    /**
     * Type codes for the constructor's type argument. TYPE_TOUCH is handled by onScroll and
     * onDoubleTap, TYPE_LINEARLAYOUT by onFling and onLongPress, and each other code by a single
     * callback.
     */
    companion object {
        const val TYPE_SIDE_INDEX = 0

        const val TYPE_SWIPE_DELETE = 1

        const val TYPE_LINEARLAYOUT = 2

        const val TYPE_CONTEXT_MENU = 3

        const val TYPE_TOUCH = 4

        const val TYPE_VIDEO = 5
    }
}

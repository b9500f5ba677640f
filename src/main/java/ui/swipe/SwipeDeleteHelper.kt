/*
 * Lets rows in a RecyclerView be swiped left, and draws a red delete button behind a row while it
 * is dragged. The constructor attaches the callback to the RecyclerView and installs a touch
 * listener and a gesture detector. While drawing, buttons are cached per position in
 * buttonsByPosition. onSwiped moves the swiped row's buttons into buttons, clears that cache,
 * resets swipeThreshold, and queues the previously swiped row so recoverSwipedItems can rebind it.
 * swipeState "Cancelled" allows button drawing; "Delete Confirmation" draws one full-width
 * "Message Deleted" frame. The code casts this to ChatListAdapter2 to build buttons.
 */
package ui.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListAdapter2
import app.chat.ChatListDependencies
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.GestureDispatcher
import com.velnevio.mydefaultpname.base.ViewTouchListener
import androidx.core.content.ContextCompat
import java.util.LinkedList
import util.StringUtils

/**
 * Drag directions are 0, so only a leftward swipe is handled.
 */
abstract class SwipeDeleteHelper(
    context: Context?,
    val recyclerView: RecyclerView
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    companion object {

        /**
         * Width in pixels given to each button when the row's translation is scaled.
         */
        private const val WIDTH = 140F
    }

    /**
     * -1 means no row is currently swiped open.
     */
    var swipedPosition = -1
    var buttons = ArrayList<SwipeAction>()

    /**
     * Returned by getSwipeThreshold; onSwiped resets it from the button count.
     */
    var swipeThreshold = 0.5f
    val buttonsByPosition = HashMap<Int, ArrayList<SwipeAction>>()

    // Positions whose rows still have to be redrawn in their unswiped state.
    val recoverQueue = object : LinkedList<Int>() {}
    val gestureDetector: GestureDetector

    /**
     * Only two values are compared: "Cancelled" and "Delete Confirmation".
     */
    var swipeState = "Cancelled"

    init {

        gestureDetector = GestureDetector(context, GestureDispatcher(this, 1))

        recyclerView.setOnTouchListener(ViewTouchListener(this, 2))
        // Attaching here means every subclass is live on the RecyclerView as soon as it is
        // constructed.
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false means rows are never reordered.
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        val position = viewHolder.adapterPosition
        val itemView = viewHolder.itemView

        // A negative adapter position is recorded and the row is not drawn or translated.
        if (position < 0) {
            swipedPosition = position
            return
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A negative dX means the finger moves left.
            if (dX < 0F && swipeState == "Cancelled") {
                var buffer: MutableList<SwipeAction> = ArrayList()
                // The first time a position is drawn, one red button is created and cached for it.
                if (!buttonsByPosition.containsKey(position)) {
                    (this as ChatListAdapter2).let {
                        val clickListener = ChatListDependencies(it.activity, it.adapter)
                        buffer.add(
                            SwipeAction(
                                it.activity.applicationContext,
                                Color.parseColor("#E02424"),
                                clickListener
                            )
                        )
                    }
                    buttonsByPosition[position] = buffer as ArrayList<SwipeAction>
                } else {
                    buffer =
                        buttonsByPosition[position] as MutableList<SwipeAction>
                }
                // The row moves by button width, not by finger distance. With one button, dX -540
                // and a 1080 px row: 1*-540*140/1080 = -70 px. At dX -1080 it reaches the full
                // -140.
                val translationX: Float = buffer.size * dX * WIDTH / itemView.width
                var rightOffset = itemView.right.toFloat()
                // The per-button share of the translation; it is negative, so each button sits
                // left of rightOffset.
                val dW: Float = translationX / buffer.size
                // Buttons are laid out from the row's right edge toward the left.
                for (button in buffer) {
                    val left = rightOffset + dW
                    val right = rightOffset
                    rightOffset = left
                    val top = itemView.top.toFloat()
                    val bottom = itemView.bottom.toFloat()
                    val onSwipeRect = RectF(left, top, right, bottom)
                    val paint = Paint()
                    paint.color = button.color
                    c.drawRect(onSwipeRect, paint)
                    val deleteChatIconDrawable: Drawable? =
                        ContextCompat.getDrawable(button.context, R.drawable.delete_chats_icon)
                    // !! throws if the icon drawable cannot be loaded.
                    val deleteChatBitmap = StringUtils.toBitmap(deleteChatIconDrawable!!)
                    c.drawBitmap(
                        deleteChatBitmap,
                        onSwipeRect.centerX() - deleteChatBitmap.width / 2F,
                        onSwipeRect.centerY() - deleteChatBitmap.height / 2F,
                        null
                    )
                    // Records where this button was drawn and for which row.
                    button.bounds = onSwipeRect
                    button.position = position
                }
                // Passes the scaled translation, so the row uncovers only the button area.
                super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
                return
            } else if (dX.compareTo(0.0) == 0 && swipeState == "Delete Confirmation") {
                // This branch runs only on a frame where dX is exactly 0 while the state is
                // "Delete Confirmation"; it paints the whole row red.
                val left = itemView.left.toFloat()
                val top = itemView.top.toFloat()
                val right = itemView.right.toFloat()
                val bottom = itemView.bottom.toFloat()
                val deleteRect = RectF(left, top, right, bottom)
                val paint = Paint()
                paint.color = Color.parseColor("#E02424")
                c.drawRect(deleteRect, paint)
                paint.color = Color.WHITE
                paint.textSize = 45F
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

                val textBounds = Rect()
                paint.textAlign = Paint.Align.CENTER
                // 15 is the length of "Message Deleted", so the bounds cover the whole string.
                paint.getTextBounds("Message Deleted", 0, 15, textBounds)
                c.drawText(
                    "Message Deleted",
                    deleteRect.centerX() + 10F,
                    deleteRect.centerY() + 20F,
                    paint
                )
                val deleteChatIconDrawable: Drawable? =
                    ContextCompat.getDrawable(
                        EventScribeApplication.instance.applicationContext,
                        R.drawable.delete_chats_icon
                    )
                val deleteChatBitmap = StringUtils.toBitmap(deleteChatIconDrawable!!)
                c.drawBitmap(
                    deleteChatBitmap,
                    deleteRect.left + 40F,
                    deleteRect.centerY() - 30F,
                    null
                )
                // The banner is drawn once; the next frame falls back to normal drawing.
                swipeState = "Cancelled"
                // A huge leftward translation moves the row's own view off-screen, leaving the
                // painted banner visible.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    -10000F,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                return
            }
        }
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return swipeThreshold
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A tenth of the default makes a slower fling enough to complete a swipe.
        return defaultValue * 0.1f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        // The fling velocity counted toward a swipe is capped at five times the default.
        return defaultValue * 5.0f
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // The row swiped earlier is queued for redraw if a different row is now swiped.
        if (swipedPosition != position) recoverQueue.add(swipedPosition)
        swipedPosition = position
        if (buttonsByPosition.containsKey(swipedPosition))
            buttons = buttonsByPosition[swipedPosition]!!
        else
            buttons.clear()
        // Clearing the cache makes every row build fresh buttons the next time it is drawn.
        buttonsByPosition.clear()
        // One button gives 0.5*1*140 = 70; no buttons gives 0.
        swipeThreshold = 0.5f * buttons.size * WIDTH
        recoverSwipedItems()
    }

    /**
     * The queue is drained under the object's lock.
     */
    @Synchronized
    fun recoverSwipedItems() {

        swipeState = "Cancelled"

        while (!recoverQueue.isEmpty()) {
            val pos = recoverQueue.poll()

            // notifyItemChanged rebinds the row, which drops its swiped drawing; -1 entries are
            // skipped.
            if (pos > -1) recyclerView.adapter!!.notifyItemChanged(pos)
        }
    }

    /**
     * Queues the current row for redraw and marks no row as swiped.
     */
    fun recoverLastSwipedItem() {
        recoverQueue.add(swipedPosition)
        swipedPosition = -1
        recoverSwipedItems()
    }
}

/*
 * Saves the rating bar's value on touch down and, on touch up, posts dispatch runnable 15 with
 * that saved value and the activity. Other touch actions are ignored.
 */
package leads

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.dispatch.DispatchRunnable
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import kotlin.jvm.internal.Ref

/**
 * The lead profile's rating bar touches ([mode] 1, the only one): a touch keeps the rating it
 * starts from in [value], and when the touch ends on that same rating the rating is cleared
 * (DispatchRunnable 15), so a second tap on a star removes the rating.
 */
class SideIndexTouchListener(private val target: Any, private val value: Any, private val mode: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Both casts assume the target is a MilaRoActivity and the value a Ref.FloatRef, which the
        // runnable also receives. Anything else throws here.
        val activity = target as MilaRoActivity
        val lastRating = value as Ref.FloatRef
        when (event.action) {
            // onTouch runs before the bar's own touch handling, so this reads the rating as it was
            // before the tap.
            MotionEvent.ACTION_DOWN -> lastRating.element = activity.leadRating.rating
            // Posted, so it runs after the rating bar has taken the touch.
            MotionEvent.ACTION_UP -> view.post(DispatchRunnable(15, lastRating, activity))
        }
        // The rating bar still handles the touch itself.
        return false
    }
}

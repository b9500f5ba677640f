/*
 * Reports one half of a change animation to a DefaultItemAnimator and cleans up when it ends. The
 * file-wide suppression lets this class, outside the RecyclerView package, reach the animator's
 * non-public mChangeAnimations and dispatchFinishedWhenDone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tasks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the animation of one side of a changed item (ConferenceSyncTask type 14): the animator
 * is told when it starts and ends, and at the end the view is put back to its resting offset and
 * alpha and the holder leaves the running change animations.
 */
class ChangeAnimationListener(
    private val animator: DefaultItemAnimator,
    private val holder: RecyclerView.ViewHolder?,
    private val animation: ViewPropertyAnimator,
    private val view: View,
    /** Whether this is the old item, which moves and fades out, rather than the new one. */
    private val oldItem: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        this.animator.dispatchChangeStarting(holder, oldItem)
    }

    override fun onAnimationEnd(animator: Animator) {
        // Cleared first because a ViewPropertyAnimator belongs to its view and is reused; a
        // listener left on it would run again for later animations of the same view.
        animation.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        this.animator.dispatchChangeFinished(holder, oldItem)
        // Removed before dispatchFinishedWhenDone, which checks whether any animations remain
        // before it reports the animator finished.
        this.animator.mChangeAnimations.remove(holder)
        this.animator.dispatchFinishedWhenDone()
    }
}

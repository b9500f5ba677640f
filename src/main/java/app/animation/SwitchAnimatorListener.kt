/*
 * Routes Animator end, start, repeat and cancel callbacks to one of several Material, transition,
 * drawable and video-control objects, picked by the type code given at construction. In each
 * branch, target is cast to the class that code expects, so a mismatched target and code fail with
 * ClassCastException on the first callback that has a branch for that code. Several end branches
 * clear the target's record of its running animation or move it to a hidden final state. The start
 * branches for types 6, 8 and 9 report the start or set up the matching state. A code with no
 * branch in a given callback falls through to the adapter's empty default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.transition.Transition
import com.google.android.material.floatingactionbutton.MotionStrategy as AnimationStrategy
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl as ShowHideAnimator
import app.callback.AnimatorCallback
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimatedDrawable
import com.google.android.material.motion.MaterialBottomContainerBackHelper as OffsetAnimationHolder
import com.google.android.material.textfield.DropdownMenuEndIconDelegate as SideIndexFragment
import com.google.android.material.internal.StateListAnimator as MediaHelper
import com.google.android.material.progressindicator.LinearIndeterminateDisjointAnimatorDelegate as ColorCyclingAnimator
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import java.util.ArrayList

class SwitchAnimatorListener(val target: Any,
                             val type: Int): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                (target as HideBottomViewOnScrollBehavior<*>).currentAnimator = null
            }
            1 -> {
                val sideSheet = target as SideSheetBehavior<*>
                sideSheet.setStateInternal(5 /* STATE_HIDDEN */)
                // The view is read through viewRef, whose get() may return null, so layout is
                // requested only when a view is still there.
                if (sideSheet.viewRef != null) {
                    val sideSheetView = sideSheet.viewRef!!.get()
                    sideSheetView?.requestLayout()
                }
            }
            2 -> {
                val bottomSheetBehavior = target as BottomSheetBehavior<*>
                bottomSheetBehavior.setStateInternal(BottomSheetBehavior.STATE_HIDDEN)
                if (bottomSheetBehavior.viewRef != null) {
                    val bottomSheet = bottomSheetBehavior.viewRef!!.get()
                    bottomSheet?.requestLayout()
                }
            }
            3 -> {
                val f = (target as SideIndexFragment)
                f.refreshIconState()
                // The icon state is refreshed first, so fadeInAnim starts from the refreshed
                // state.
                f.fadeInAnim.start()
            }
            4 -> (target as AnimatorCallback).invoke(animation)
            5 -> {
                val transition = target as Transition
                transition.end()
                // Removing the listener inside its own callback means a later run of the same
                // animator does not end the transition again.
                animation.removeListener(this)
            }
            6 -> {
                val callback = target as AnimatedDrawable
                // Iterates over a copy of the callback list, so a callback that adds or removes
                // callbacks during dispatch cannot disturb the loop with a
                // ConcurrentModificationException.
                ArrayList(callback.mAnimationCallbacks).forEach { it.onAnimationEnd(callback) }
            }
            7 -> {
                val b = (target as ExpandableTransformationBehavior)
                b.currentAnimation = null
            }
            8 -> {
                val callback = target as AnimationStrategy
                callback.onAnimationEnd()
            }
            9 -> {
                val animator = target as ShowHideAnimator
                // Undoes what the type-9 start branch set: animState goes from 2 back to 0, and
                // currentAnimator is cleared.
                animator.animState = 0
                animator.currentAnimator = null
            }
            10 -> {
                val h = (target as MediaHelper)
                // The record is cleared only if the ending animator is still the running one, so
                // an animator that was already replaced cannot wipe its successor's record.
                if (h.runningAnimator === animation) h.runningAnimator = null
            }
            11 -> {
                val animHolder = target as OffsetAnimationHolder
                animHolder.view.translationY = 0f
                // Returns the view to its resting offset and resets back progress to zero once the
                // animation ends.
                animHolder.updateBackProgress(0f)
            }
            13 -> {
                val view = target as VideoControlView
                // Hides the view and restores full opacity, so it is invisible but not left faded
                // when it is next shown.
                view.visibility = View.INVISIBLE
                view.alpha = 1f
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            4 -> {}
            6 -> {
                val callback = target as AnimatedDrawable
                ArrayList(callback.mAnimationCallbacks).forEach { it.onAnimationStart(callback) }
            }
            8 -> {
                val callback = target as AnimationStrategy
                callback.onAnimationStart(animation)
            }
            9 -> {
                val f = target as ShowHideAnimator
                // 0 is the value of View.VISIBLE, so the view is shown before the animation plays;
                // animState 2 and currentAnimator mark it as running until the type-9 end branch
                // clears them.
                f.view.internalSetVisibility(0, false)
                f.animState = 2
                f.currentAnimator = animation
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            12 -> {
                super.onAnimationRepeat(animation)
                val animator = target as ColorCyclingAnimator
                // Advances to the next indicator color and wraps around: with 3 colors, index 2
                // becomes (2 + 1) % 3 = 0. It then flags dirtyColors.
                animator.indicatorColorIndex = ((animator.indicatorColorIndex + 1) % animator.baseSpec.indicatorColors.size)
                animator.dirtyColors = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            // Only type 8 forwards cancellation; every other code ignores it.
            8 -> {
                val callback = target as AnimationStrategy
                callback.onAnimationCancel()
            }
            else -> super.onAnimationCancel(animation)
        }
    }
}

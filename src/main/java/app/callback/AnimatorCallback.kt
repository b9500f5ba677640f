package app.callback

import android.animation.Animator

/** What runs when an animator ends; it gets the animator. */
typealias AnimatorCallback = (Animator) -> Unit

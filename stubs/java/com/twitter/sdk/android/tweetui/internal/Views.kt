// Stand-in for the Twitter kit's media views (the kit is not served here): plain views with the
// members that the app's gesture and animation listeners call; they play and fetch nothing.
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/** An image that can be dragged and zoomed; its matrix holds the current translation and scale. */
class MultiTouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    val drawMatrix = Matrix()
    /** The largest scale that zooming in reaches. */
    var maxScale = 4f
    var allowParentInterceptOnEdge = true
    val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            drawMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyDrawMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun applyDrawMatrix() {
        imageMatrix = Matrix(drawMatrix)
    }

    fun getScale(): Float {
        val values = FloatArray(9)
        drawMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /** Zooms from [fromScale] to [toScale] around the focus point. */
    fun animateScale(fromScale: Float, toScale: Float, focusX: Float, focusY: Float) {
        val factor = toScale / fromScale
        drawMatrix.postScale(factor, factor, focusX, focusY)
        applyDrawMatrix()
    }
}

class VideoControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun hide() {
        visibility = View.INVISIBLE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaController: VideoControlView? = null
    var isPrepared = false

    fun isInPlaybackState() = isPrepared

    companion object {
        const val TAG = "VideoView"
    }
}

package app.slides

/**
 * A slide image that a background load finished: [c] is the slide number it was loaded for (the
 * slide show's page plus one), so that the slide show can drop a load that the user has paged
 * away from before it finished.
 */
class SlideImageTask(
    @JvmField val c: Int,
)

package app.viewtags

/**
 * The tag id stamped with the time on each view, and the tag id cleared on them; -1 is none.
 */
class ViewTagSetter(@JvmField val setsTag: Int, @JvmField val clearsTag: Int)

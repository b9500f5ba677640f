package lists

/**
 * The two lists of a two-column screen: what its left column shows and what its right one shows.
 */
class AppLists(@JvmField val lefty: List<*>, @JvmField val righty: List<*>)

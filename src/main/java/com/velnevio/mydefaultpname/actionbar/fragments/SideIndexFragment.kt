/*
 * Leaves the index's behaviour to subclasses, which supply the adapter and the list view.
 * findCachedViewById looks in the current view, so it returns null before the view is built or
 * after it is destroyed. sideIndexX and sideIndexY live in the companion object, so all instances
 * share one drag position.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment

/**
 * A sectioned list fragment with a side index (the R.id.sideIndex layout): dragging a finger over
 * the index scrolls the list to the section under it. The drag position is kept in [sideIndexX]
 * and [sideIndexY]; [indexItemCount] is the number of entries the index shows.
 */
abstract class SideIndexFragment : Fragment() {
    @JvmField
    var indexItemCount = 0

    /** The list's adapter; it is a SectionIndexer. */
    abstract fun sectionAdapter(): ListAdapter

    abstract fun sectionListView(): ListView

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        @JvmField
        var sideIndexX = 0f

        @JvmField
        var sideIndexY = 0f
    }
}

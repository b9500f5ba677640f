/*
 * One function, shared by all six public names, that flattens a worker's list of leads into single
 * items.
 */
package callbacks

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The sync workers' first step: the list of leads to send becomes one item a lead.
 */
object SyncMappers {
    /**
     * The cast throws ClassCastException when the item is not a List; an empty list emits nothing,
     * so no lead is sent.
     */
    private val eachLead: Function<Any, ObservableSource<Any>> = Function { @Suppress("UNCHECKED_CAST") Observable.fromIterable(it as List<Any>) }

    @JvmField val notesMapper = eachLead
    @JvmField val questionsMapper = eachLead
    @JvmField val ratingMapper = eachLead
    @JvmField val scannedMapper = eachLead
    @JvmField val tagsMapper = eachLead
    @JvmField val profileMapper = eachLead
}

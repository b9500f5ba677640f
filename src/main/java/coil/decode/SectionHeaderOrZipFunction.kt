/*
 * Serves two roles under one mode number: call gives a list row's section header text, and apply
 * joins two Boolean results.
 */
package coil.decode

import app.ui3.StringProvider
import io.reactivex.rxjava3.functions.BiFunction
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * The app's own section header texts of its lists, chosen
 * by mode: 13 a presentation's super session label. The poster list's header modes (3 to 10) are
 * the posters area's. Modes 11 and 12 join the results of two downloads of the event-info sync
 * (ServiceStepFunction): true only when both succeeded.
 */
class SectionHeaderOrZipFunction(@JvmField val mode: Int) : StringProvider, BiFunction<Any, Any, Any> {

    /**
     * Only modes 13 and 7 give a header; every other mode, the remaining poster modes included,
     * throws. Mode 7: "zebra" gives "Z", an empty title gives "".
     */
    override fun call(model: Any?): String = when (mode) {
        13 -> (model as PresentationData).superSessionLabel ?: ""
        // the poster list by title: the title's first letter, as its side index shows it
        7 -> (model as PosterData).posterTitleSorting.take(1).uppercase()
        else -> throw IllegalArgumentException("No section header for mode $mode")
    }

    override fun apply(first: Any, second: Any): Any = when (mode) {
        // && stops early, so when first is false the second is never cast; a non-Boolean argument
        // throws ClassCastException.
        11, 12 -> first as Boolean && second as Boolean
        else -> throw IllegalArgumentException("No result join for mode $mode")
    }
}

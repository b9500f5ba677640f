/*
 * A single Comparator whose mode picks which fields are cast and compared. Each mode expects one
 * item type, and any other mode throws IllegalArgumentException. Missing texts compare as empty
 * strings, numeric fields are trimmed and then parsed, and breakTie orders posters that share one
 * number.
 */
package sorting

import app.booths.ui.SortComparator
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData

/**
 * The list orders that several screens share, chosen by mode:
 * 1, 2 and 3 the primary, secondary and tertiary ribbons by their text, case ignored;
 * 15 the container's events by their ordering number;
 * 20 posters, booths and presentations by their number in natural order ("2" before "10",
 * "12a" before "12b");
 * 25 booths by their sort name (the company name when it has none), case ignored;
 * 10 a channel's typing users by the time they started typing;
 * 5 the hunt's players by their points, most first; 6 the hunt's tasks by their order number.
 */
class PosterTieBreaker(@JvmField val mode: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int = when (mode) {
        // Wrong item types fail with ClassCastException in every mode; only mode 20 accepts
        // posters, booths and presentations mixed.
        1, 2, 3 -> ((first as Ribbon).text ?: "").compareTo((second as Ribbon).text ?: "", ignoreCase = true)
        // compareValues puts null before any number, so orderings that do not parse sort first; "
        // 12 " parses as 12 and "12a" as null.
        15 -> compareValues(ordering(first as AppInfo), ordering(second as AppInfo))
        20 -> NATURAL.compare(number(first), number(second))
        25 -> boothName(first as BoothData).compareTo(boothName(second as BoothData), ignoreCase = true)
        10 -> compareValues((first as typing.TypingStartInfo).startedAt, (second as typing.TypingStartInfo).startedAt)
        // The arguments are swapped so that most points come first; a player whose points do not
        // parse (null) therefore sorts after all the others.
        5 -> compareValues(points(second as PlayerData), points(first as PlayerData))
        6 -> compareValues((first as TaskData).order?.trim()?.toIntOrNull(), (second as TaskData).order?.trim()?.toIntOrNull())
        else -> throw IllegalArgumentException("No order for mode $mode")
    }

    private fun points(player: PlayerData): Int? = player.points?.trim()?.toIntOrNull()

    private fun ordering(app: AppInfo): Int? = app.ordering?.trim()?.toIntOrNull()

    /**
     * Unknown types and missing numbers become empty strings.
     */
    private fun number(item: Any?): String = when (item) {
        is PosterData -> item.posterNumber
        is BoothData -> item.companyBoothNumber
        is Presentation -> item.number
        else -> null
    } ?: ""

    /**
     * A blank sort name falls back to the company name, and then to an empty string.
     */
    private fun boothName(booth: BoothData): String =
        booth.nameSort?.takeIf { it.isNotBlank() } ?: booth.companyName ?: ""

    companion object {
        private val NATURAL = SortComparator(0)

        /**
         * Orders two posters of the same day and the same numeric number: by their full number
         * ("12a" before "12b"), then by their title.
         */
        @JvmStatic
        fun breakTie(one: PosterData, two: PosterData): Int {
            val byNumber = NATURAL.compare(one.posterNumber ?: "", two.posterNumber ?: "")
            // The title decides only when the full numbers are equal.
            if (byNumber != 0) {
                return byNumber
            }
            return (one.posterTitleSorting ?: "").compareTo(two.posterTitleSorting ?: "", ignoreCase = true)
        }
    }
}

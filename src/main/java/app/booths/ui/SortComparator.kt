/*
 * Orders values of many unrelated types for sorting, with the integer mode chosen at construction
 * picking which branch of compare runs. Mode 0 compares two strings by splitting them into digit
 * and non-digit runs through the companion's nextChunk and isDigit, so embedded numbers compare by
 * value. The other modes cast both arguments to one expected type and chain field comparisons as
 * tie-breakers. That type is a booth, chat member, message, read state, user, ribbon, document,
 * poster or presentation. The comparator keeps no state beyond mode, and any mode not listed falls
 * back to the elements' natural ordering.
 */
package app.booths.ui

import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.text.SimpleDateFormat
import java.util.Locale
import sorting.PosterTieBreaker
import util.StringUtils

/**
 * Sort modes, in a lot of different flavors
 */
class SortComparator(
    @JvmField val mode: Int,
) : Comparator<Any?> {

    /**
     * Dispatches on mode. Every branch casts both arguments to the type it expects, so elements of
     * a different type throw ClassCastException. A negative result means first sorts before
     * second.
     */
    override fun compare(first: Any?, second: Any?): Int {
        when (mode) {
            0 -> {
                // Natural string order: both strings are walked in step, one digit run or
                // non-digit run at a time, and the first pair of chunks that differs decides. For
                // example, "file9" vs "file10" first matches "file" with "file". Then "9" and "10"
                // are both digit runs and the shorter one wins, so file9 sorts first.
                val s1 = first as String
                val s2 = second as String
                var thisMarker = 0
                var thatMarker = 0
                val s1Length = s1.length
                val s2Length = s2.length
                // Stops as soon as either string is used up. Each marker advances by its chunk's
                // length, so it always lands on the start of the next chunk.
                while (thisMarker < s1Length && thatMarker < s2Length) {
                    val thisChunk =
                        nextChunk(s1Length, thisMarker, s1)
                    thisMarker += thisChunk.length
                    val thatChunk =
                        nextChunk(s2Length, thatMarker, s2)
                    thatMarker += thatChunk.length
                    var result: Int
                    // Digit runs compare by length first, which matches numeric order when there
                    // are no leading zeros; "007" counts as longer, hence larger, than "7". Runs
                    // of equal length then compare digit by digit.
                    if (isDigit(thisChunk[0]) && isDigit(thatChunk[0])) {
                        val thisChunkLength = thisChunk.length
                        result = thisChunkLength - thatChunk.length
                        if (result == 0) {
                            for (i in 0 until thisChunkLength) {
                                result = (thisChunk[i] - thatChunk[i]).toInt()
                                if (result != 0) {
                                    break
                                }
                            }
                        }
                    } else {
                        // Two text chunks, or a digit run against a text run, compare with
                        // String.compareTo. That comparison is case-sensitive and goes by
                        // character code, so "B" precedes "a" and digits precede letters.
                        result = thisChunk.compareTo(thatChunk)
                    }
                    if (result != 0) {
                        return result
                    }

                }
                // Reached when every compared chunk matched and one string ran out. For example,
                // "a1" vs "a1b" gives 2 - 3 = -1, so the prefix sorts first; two empty strings
                // give 0 without entering the loop.
                return s1Length - s2Length
            }
            /**
             * compareTo for booth number sort
             */
            1 -> {

                // Booth numbers compare as text ignoring case. Both must be non-null, or !!
                // throws.
                val booth1 = first as BoothData
                val booth2 = second as BoothData

                return booth1.companyBoothNumber!!.compareTo(booth2.companyBoothNumber!!, ignoreCase = true)
            }

            2 -> {
                // Uses compareValues, which treats a null createdAt as smaller than any date, so
                // members without one sort first.
                val activeMemberSort1 = first as Member
                val activeMemberSort2 = second as Member
                return compareValues(activeMemberSort1.createdAt, activeMemberSort2.createdAt)

            }
            3, 5, 6 ->{
                // Modes 3, 5 and 6 share this branch. A message without createdAt falls back to
                // createdLocallyAt, and only when both are null does compareValues place it first.
                val oldestMessageSort1 = first as Message
                val oldestMessageSort2 = second as Message
                return compareValues(
                    oldestMessageSort1.createdAt ?: oldestMessageSort1.createdLocallyAt,
                    oldestMessageSort2.createdAt ?: oldestMessageSort2.createdLocallyAt
                )

            }
            4 -> {
                // Read states order by lastRead, oldest first, with a null lastRead first.
                val currentWatcherSort1 = first as ChannelUserRead
                val currentWatcherSort2 = second as ChannelUserRead

                return compareValues(currentWatcherSort1.lastRead, currentWatcherSort2.lastRead)

            }
            7 -> {
                // Users order by creation time, with nulls first.
                val userSortCreation1 = first as User
                val userSortCreation2 = second as User
                return compareValues(userSortCreation1.createdAt, userSortCreation2.createdAt)
            }

            /**
             * compareTo for ribbon sorting
             */
            8 -> {

                // The arguments are assigned swapped, which reverses the comparison. A ribbon
                // whose text has any character other than ASCII letters, digits or a space yields
                // true. Since false is less than true under compareValues, such ribbons sort
                // before plain ones. Ribbons on the same side compare equal, so a stable sort
                // keeps their input order.
                val ribbon1 = second as Ribbon
                val ribbon2 = first as Ribbon


                return compareValues(ribbon1.getText().contains("[^A-Za-z0-9 ]".toRegex()), ribbon2.getText().contains("[^A-Za-z0-9 ]".toRegex()))

            }

            /**
             * compareTo for ribbon sorting
             */
            9 -> {

                // Same rule as mode 8: ribbon texts with a character outside letters, digits and
                // space sort first.
                val ribbon1 = second as Ribbon
                val ribbon2 = first as Ribbon


                return compareValues(ribbon1.getText().contains("[^A-Za-z0-9 ]".toRegex()), ribbon2.getText().contains("[^A-Za-z0-9 ]".toRegex()))

            }

            /**
             * compareTo for ribbon sorting
             */
            10 -> {

                // Same rule as mode 8: ribbon texts with a character outside letters, digits and
                // space sort first.
                val ribbon1 = second as Ribbon
                val ribbon2 = first as Ribbon

                return compareValues(ribbon1.getText().contains("[^A-Za-z0-9 ]".toRegex()), ribbon2.getText().contains("[^A-Za-z0-9 ]".toRegex()))

            }

            11 -> {


                val documentDataOne = first as DocumentData
                val documentDataTwo = second as DocumentData


                //compare based on group first, order second
                var result = 0

                // Group is compared only when StringUtils.hasValue accepts both groups; otherwise
                // ordering goes straight to the order field.
                if (StringUtils.hasValue(documentDataOne.group) && StringUtils.hasValue(documentDataTwo.group)) {
                    result = documentDataOne.group.compareTo(documentDataTwo.group)
                    if (result != 0) {
                        return result
                    }
                }

                // Order values are parsed as integers and subtracted, so "2" vs "10" gives -8. If
                // either fails to parse, they compare as text ignoring case. When either order
                // lacks a value, result stays 0.
                if (StringUtils.hasValue(documentDataOne.order) && StringUtils.hasValue(documentDataTwo.order)) {
                    result =
                        try {
                            Integer.parseInt(documentDataOne.order) -
                                Integer.parseInt(documentDataTwo.order)
                        } catch (e: NumberFormatException) {
                            documentDataOne.order.compareTo(documentDataTwo.order, ignoreCase = true)
                        }
                }

                return result

            }

            12 -> {


                val posterDataOne = first as PosterData
                val posterDataTwo = second as PosterData

                var result: Int


                // Posters without a date sort before dated ones, and two undated posters compare
                // equal without looking at numbers.
                if (posterDataOne.date == null &&
                    posterDataTwo.date == null
                ) {
                    return 0
                }
                if (posterDataOne.date == null) {
                    return -1
                }
                if (posterDataTwo.date == null) {
                    return +1
                }

                // Dates are text like "Friday, March 07" with no year, so the formatter's default
                // year is filled in and only month and day order them. Text that does not match
                // this pattern makes parse throw ParseException.
                val format = SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH)
                val date1 = format.parse(posterDataOne.date!!)
                val date2 = format.parse(posterDataTwo.date!!)
                result = date1.compareTo(date2)
                if (result == 0) {
                    // then compare numbers

                    if (posterDataOne.posterNumberNumeric.compareTo(posterDataTwo.posterNumberNumeric) != 0) {
                        result =
                            try {
                                Integer.parseInt(posterDataOne.posterNumberNumeric) -
                                    Integer.parseInt(posterDataTwo.posterNumberNumeric)
                            } catch (e: NumberFormatException) {
                                posterDataOne.posterNumberNumeric.compareTo(posterDataTwo.posterNumberNumeric, ignoreCase = true)
                            }
                    } else {
                        return PosterTieBreaker.breakTie(posterDataOne, posterDataTwo)
                    }
                }

                return result


            }
            13 -> {


                val posterDataOne = first as PosterData
                val posterDataTwo = second as PosterData


                //compare based on room first, poster number second
                var result = 0

                // Room decides first, only when both posters have one. Poster number follows, with
                // the same integer-then-text fallback as mode 12, and when either number lacks a
                // value the result is 0.
                if (StringUtils.hasValue(posterDataOne.room) && StringUtils.hasValue(posterDataTwo.room)) {
                    result = posterDataOne.room.compareTo(posterDataTwo.room)
                    if (result != 0) {
                        return result
                    }
                }

                if (StringUtils.hasValue(posterDataOne.posterNumberNumeric) && StringUtils.hasValue(posterDataTwo.posterNumberNumeric)) {
                    result =
                        try {
                            Integer.parseInt(posterDataOne.posterNumberNumeric) -
                                Integer.parseInt(posterDataTwo.posterNumberNumeric)
                        } catch (e: NumberFormatException) {
                            posterDataOne.posterNumberNumeric.compareTo(posterDataTwo.posterNumberNumeric, ignoreCase = true)
                        }
                }

                return result

            }
            14 -> {

                val presentationSort1 = first as PresentationData
                val presentationSort2 = second as PresentationData


                // Session start strings are tested for equality. When they differ they compare as
                // case-insensitive text, character by character.
                return if (presentationSort1.sessionStartUnix == presentationSort2.sessionStartUnix) {
                    // With the same session start, differing numberSorting values are subtracted
                    // as integers. A value that does not parse lands in the catch, since
                    // NumberFormatException is an IllegalArgumentException, and gives 0.
                    if (presentationSort1.numberSorting != presentationSort2.numberSorting) {
                        try {
                            Integer.parseInt(presentationSort1.numberSorting) -
                                Integer.parseInt(presentationSort2.numberSorting)
                        } catch (e: IllegalArgumentException) {

                            0
                        }

                    } else if (StringUtils.hasValue(presentationSort1.titleSorting) && StringUtils.hasValue(presentationSort2.titleSorting)) {
                        // Equal numbers fall to titleSorting when both have one, else to title.
                        // Both comparisons ignore case, and title must be non-null here.
                        presentationSort1.titleSorting!!.compareTo(presentationSort2.titleSorting!!, ignoreCase = true)
                    } else {
                        presentationSort1.title!!.compareTo(presentationSort2.title!!, ignoreCase = true)
                    }
                } else {
                    presentationSort1.sessionStartUnix!!.compareTo(
                        presentationSort2.sessionStartUnix!!, ignoreCase = true
                    )
                }

            }

            // start time
            15 -> {

                val presentationSort1 = first as PresentationData
                val presentationSort2 = second as PresentationData

                return when {
                    // Missing start times sort first; otherwise start times compare as
                    // case-insensitive text.
                    presentationSort1.startUNIX == null && presentationSort2.startUNIX == null -> 0
                    presentationSort1.startUNIX == null -> -1
                    presentationSort2.startUNIX == null -> +1
                    else -> presentationSort1.startUNIX!!.compareTo(presentationSort2.startUNIX!!, ignoreCase = true)

                }

            }

            /**
             * Sort by number, nulls first
             */
            16 -> {

                val presentationOne = first as Presentation
                val presentationTwo = second as Presentation


                return when {
                    // Presentations without a number sort first; present numbers use their own
                    // compareTo.
                    presentationOne.number == null && presentationTwo.number == null -> 0
                    presentationOne.number == null -> -1
                    presentationTwo.number == null -> +1
                    else -> presentationOne.number!!.compareTo(presentationTwo.number!!)
                }

            }

            17 -> {

                val presentationSort1 = first as PresentationData
                val presentationSort2 = second as PresentationData


                //super sessions with different orders are sorted by their super session order,
                //everything else by start time, session start, session end and title

                if ((presentationSort1.superSessionLabel !== null) &&
                    presentationSort2.superSessionLabel !== null &&
                    presentationSort1.superSessionOrder != presentationSort2.superSessionOrder
                ) {
                    // Reached only when both presentations carry a super session label and their
                    // order strings differ. Orders parse as floats, so "2" precedes "10". Strings
                    // like "1" and "1.0" differ as text but parse equal, and then titleSorting
                    // decides, ignoring case. An order that does not parse skips to the time-based
                    // chain below.
                    try {
                        val present1Order =
                            java.lang.Float.parseFloat(presentationSort1.superSessionOrder)
                        val presentation2Order =
                            java.lang.Float.parseFloat(presentationSort2.superSessionOrder)


                        return if (present1Order == presentation2Order) {
                            presentationSort1.titleSorting!!.compareTo(presentationSort2.titleSorting!!, ignoreCase = true)
                        } else {
                            if (present1Order > presentation2Order) +1 else -1

                        }
                    } catch (e: NumberFormatException) {
                        // not numeric, fall back to the time based ordering below
                    }

                }



                // Time-based chain: startUNIX, then sessionStartUnix, then sessionEndUnix, then
                // titleSorting. Only startUNIX ignores case, and each field reached must be
                // non-null.
                return if (presentationSort1.startUNIX == presentationSort2.startUNIX) {
                    if (presentationSort1.sessionStartUnix == presentationSort2.sessionStartUnix) {
                        if (presentationSort1.sessionEndUnix == presentationSort2.sessionEndUnix) {
                            presentationSort1.titleSorting!!.compareTo(presentationSort2.titleSorting!!)
                        } else {
                            presentationSort1.sessionEndUnix!!.compareTo(presentationSort2.sessionEndUnix!!)
                        }
                    } else {
                        presentationSort1.sessionStartUnix!!.compareTo(
                            presentationSort2.sessionStartUnix!!
                        )
                    }
                } else {
                    presentationSort1.startUNIX!!.compareTo(presentationSort2.startUNIX!!, ignoreCase = true)
                }
            }

            /**
             * Sort by start time, end time, alphanumeric, and then title.
             */
            18 -> {

                val presentationOne = first as Presentation
                val presentationTwo = second as Presentation


                // Compares start time, then end time, then alphaNum when both have one, then
                // titleSorting when both have one, else title. Every step is case-insensitive text
                // comparison, so an alphaNum of "10" sorts before "2".
                return if (presentationOne.startUNIX == presentationTwo.startUNIX) {
                    if (presentationOne.endUnix != presentationTwo.endUnix) {
                        presentationOne.endUnix.compareTo(presentationTwo.endUnix, ignoreCase = true)
                    } else {
                        if (StringUtils.hasValue(presentationOne.alphaNum) && StringUtils.hasValue(presentationTwo.alphaNum)) {
                            presentationOne.alphaNum.compareTo(presentationTwo.alphaNum, ignoreCase = true)
                        } else {
                            if (StringUtils.hasValue(presentationOne.titleSorting) && StringUtils.hasValue(presentationTwo.titleSorting)) {
                                presentationOne.titleSorting.compareTo(
                                    presentationTwo.titleSorting,
                                    ignoreCase = true
                                )
                            } else {
                                presentationOne.title.compareTo(presentationTwo.title, ignoreCase = true)
                            }

                        }
                    }
                } else {
                    presentationOne.startUNIX.compareTo(presentationTwo.startUNIX, ignoreCase = true)
                }
            }

            /**
             * sorts by start time, goes to alphanumeric if equal.
             */
            19 -> {
                val p1 = first as Presentation
                val p2 = second as Presentation
                // Same chain as mode 18 without the end-time step.
                return if (p1.startUNIX == p2.startUNIX) {
                    if (StringUtils.hasValue(p1.alphaNum) && StringUtils.hasValue(p2.alphaNum)) {
                        p1.alphaNum.compareTo(p2.alphaNum, ignoreCase = true)
                    } else {
                        if (StringUtils.hasValue(p1.titleSorting) && StringUtils.hasValue(p2.titleSorting)) {
                            p1.titleSorting.compareTo(p2.titleSorting, ignoreCase = true)
                        } else {
                            p1.title.compareTo(p2.title, ignoreCase = true)
                        }

                    }
                } else {
                    p1.startUNIX.compareTo(p2.startUNIX, ignoreCase = true)
                }
            }


            /**
             * alphabetical order by session names
             */
            20 -> {
                val p1 = first as Presentation
                val p2 = second as Presentation
                // Session names compare ignoring case.
                return p1.sessionName.compareTo(p2.sessionName, ignoreCase = true)
            }

            /**
             * Sort by session number, then session name alphabetically
             */
            21 -> {
                val presentationOne = first as Presentation
                val presentationTwo = second as Presentation


                // Session numbers decide only when both exist and differ, compared as
                // case-insensitive text. Equal or missing numbers fall back to session name.
                if (presentationTwo.presentationData.sessionNumber != null
                    && presentationOne.presentationData.sessionNumber != null
                    && presentationOne.presentationData.sessionNumber != presentationTwo.presentationData.sessionNumber
                ) {
                    return presentationOne.presentationData.sessionNumber!!.compareTo(
                        presentationTwo.presentationData
                            .sessionNumber!!, ignoreCase = true
                    )
                } else {

                    return presentationOne.sessionName.compareTo(presentationTwo.sessionName, ignoreCase = true)
                }
            }

            /**
             * Sort by start time, session name alphabetically
             */
            22 -> {

                val presentationOne = first as Presentation
                val presentationTwo = second as Presentation


                // Start time as text first, then session name, both ignoring case.
                return if (presentationOne.startUNIX == presentationTwo.startUNIX) {
                    presentationOne.sessionName.compareTo(presentationTwo.sessionName, ignoreCase = true)
                } else {
                    presentationOne.startUNIX.compareTo(presentationTwo.startUNIX, ignoreCase = true)
                }

            }

            /**
             * Sort by start time, end time, alphanumeric, then title
             */
            23 -> {

                val presentationOne = first as Presentation
                val presentationTwo = second as Presentation


                // Differs from mode 18 in the alphaNum step: differing values are subtracted as
                // integers, so "2" precedes "10". A value that does not parse gives 0 rather than
                // falling through to title.
                return if (presentationOne.startUNIX == presentationTwo.startUNIX) {
                    if (presentationOne.endUnix != presentationTwo.endUnix) {
                        presentationOne.endUnix.compareTo(presentationTwo.endUnix, ignoreCase = true)
                    } else if (presentationOne.alphaNum != presentationTwo.alphaNum) {
                        try {
                            Integer.parseInt(presentationOne.alphaNum) -
                                Integer.parseInt(presentationTwo.alphaNum)
                        } catch (e: IllegalArgumentException) {
                            0
                        }

                    } else if (StringUtils.hasValue(presentationOne.titleSorting) && StringUtils.hasValue(presentationTwo.titleSorting)) {
                        presentationOne.titleSorting.compareTo(presentationTwo.titleSorting, ignoreCase = true)
                    } else {
                        presentationOne.title.compareTo(presentationTwo.title, ignoreCase = true)
                    }
                } else {
                    presentationOne.startUNIX.compareTo(presentationTwo.startUNIX, ignoreCase = true)
                }


            }

            //end sessions
            24 -> {
                // The nullable casts let null elements through. Any null presentation, start or
                // end makes the pair equal. Otherwise start, then end, compare as case-insensitive
                // text.
                val p1 = first as Presentation?
                val p2 = second as Presentation?


                return if (p1 == null || p2 == null || p1.startUNIX == null || p2.startUNIX == null || p1.endUnix == null || p2.endUnix == null) {
                    0
                } else {
                    if (p1.startUNIX == p2.startUNIX) {
                        p1.endUnix!!.compareTo(p2.endUnix!!, ignoreCase = true)
                    } else {
                        p1.startUNIX!!.compareTo(p2.startUNIX!!, ignoreCase = true)
                    }
                }

            }
            /**
             * Within the same start time, sort by end time
             */
            25 -> {
                val p1 = first as Presentation
                val p2 = second as Presentation

                // Presentations with different start times compare as equal, so this mode only
                // orders within a run of equal start times.
                if (p1.startTime != p2.startTime) {
                    return 0
                }

                return if (!p1.number!!.isBlank() && !p2.number!!.isBlank()) {
                    p1.number!!.compareTo(p2.number!!)
                    p1.endTime.compareTo(p2.endTime)
                } else {
                    p1.endTime.compareTo(p2.endTime)
                }

            }

            /**
             * Within the same start time, sort by number, or by end time if a number is blank
             */
            26 -> {
                val p1 = first as Presentation
                val p2 = second as Presentation
                // As in mode 25, different start times compare equal and only presentations
                // sharing a start time are ordered.
                if (p1.startTime != p2.startTime) {
                    return 0
                }

                // With the same start, numbers compare as text when neither is blank, else end
                // time decides. Number must be non-null, or !! throws.
                return if (!p1.number!!.isBlank() && !p2.number!!.isBlank()) {
                    p1.number!!.compareTo(p2.number!!)
                } else {
                    p1.endTime.compareTo(p2.endTime)
                }
            }
            /**
             * Sort by title, nulls first
             */
            27 -> {

                val presentationOne = first as PresentationData
                val presentationTwo = second as PresentationData


                // Null titles sort first; present titles compare case-sensitively.
                return when {
                    presentationOne.title == null && presentationTwo.title == null -> 0
                    presentationOne.title == null -> -1
                    presentationTwo.title == null -> +1
                    else -> presentationOne.title!!.compareTo(presentationTwo.title!!)
                }

            }



            28 -> {

                val presentationSort1 = first as PresentationData
                val presentationSort2 = second as PresentationData
                // Start times compare as case-sensitive text, and both must be non-null.
                return presentationSort1.startUNIX!!.compareTo(presentationSort2.startUNIX!!)

            }


            else -> {
                // Any other mode uses natural ordering, so both values must be mutually Comparable
                // or compareTo throws ClassCastException.
                val p1 = first as Comparable<Any>
                val p2 = second as Comparable<Any>
                return p1.compareTo(p2)
            }
        }

    }

    companion object {


        /**
         * Returns the run of digits or non-digits that begins at [start].
         */
        @JvmStatic
        fun nextChunk(limit: Int, start: Int, str: String): String {
            // Takes the character at start unconditionally, so start must be below limit and limit
            // at most the string length. It then extends while each next character is of the same
            // kind, digit or not. For "ab12c", start 0 gives "ab" and start 2 gives "12".
            val chunk = StringBuilder()
            var currentChar = str[start]
            chunk.append(currentChar)
            var pos = start + 1
            if (isDigit(currentChar)) {
                while (pos < limit) {
                    currentChar = str[pos]
                    if (!isDigit(currentChar)) {
                        break
                    }
                    chunk.append(currentChar)
                    pos++
                }
            } else {
                while (pos < limit) {
                    currentChar = str[pos]
                    if (isDigit(currentChar)) {
                        break
                    }
                    chunk.append(currentChar)
                    pos++
                }
            }
            return chunk.toString()
        }

        @JvmStatic
        fun isDigit(ch: Char): Boolean {
            // Only ASCII '0' through '9' count; unlike Char.isDigit, other Unicode digits are
            // treated as text.
            return ch >= '0' && ch <= '9'
        }
    }
}

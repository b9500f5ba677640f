/*
 * Holds one presentation as an ORMLite-mapped row whose columns are nearly all kept as strings,
 * and derives display text, check-in and favorite flags, slide counts and thumbnail names from
 * them. Per-speaker slide details live in the serialized slideSpeakerData list; the slide-count,
 * slide-file and thumbnail methods look up entries by speaker ID in it. Most methods call each
 * other in a small chain: getThumbnailUrl falls back to getThumbnailFilename, which calls the
 * three-argument getSlidesCount, which calls getSlideSpeakerDataForSpeaker. Several lookups use
 * `!!` on slideSpeakerData or on a find result, so they throw when the list is null or the ID is
 * absent. Access checks and the thumbnail base path are delegated to a0_2 together with the
 * current Conference.
 */
package com.velnevio.mydefaultpname.presentations

import androidx.work.a0_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import util.StringUtils
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

class PresentationData : Presentable, Serializable {
    /**
     * If the presentation was a favorite, this field stores info on where it
     * was marked as a favorite.
     */
    @DatabaseField(columnName = "favoriteSource")
    var favSource: String? = null
    /**
     * Primary key of the table; ORMLite uses this column to find the row for updates and deletes.
     */
    @DatabaseField(id = true, columnName = "presentationID")
    var id: String? = null
    /**
     * The database default is "0", but a freshly constructed instance starts with null until it is
     * loaded or assigned.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    var bookmarked: String? = null
    @DatabaseField(columnName = "presentationTitle")
    var title: String? = null
    @DatabaseField(columnName = "PresentationTitleSorting")
    var titleSorting: String? = null
        set(value) {
            // Keeps only ASCII letters, digits and spaces, so "Hello, World!" is stored as "Hello
            // World". A null assignment throws NullPointerException because of `!!`.
            field = value!!.replace("[^A-Za-z0-9 ]".toRegex(), "")
        }

    @DatabaseField(columnName = "presenters")
    var presenters: String? = null
    @DatabaseField(columnName = "authorsDisplay")
    var authorsDisplay: String? = null
    @DatabaseField(columnName = "category")
    var category: String? = null

    @DatabaseField(columnName = "scheduleCode")
    var scheduleCode: String? = null
    @DatabaseField(columnName = "scheduleCode2")
    var scheduleCode2: String? = null
    @DatabaseField(columnName = "scheduleCode3")
    var scheduleCode3: String? = null
    @DatabaseField(columnName = "scheduleCodeApp")
    var scheduleCodeApp: String? = null

    @DatabaseField(columnName = "presentationTimeStartUNIX")
    var startUNIX: String? = null
    @DatabaseField(columnName = "presentationTimeEndUNIX")
    var endUNIX: String? = null
    @DatabaseField(columnName = "presentationDate")
    var date: String? = null
    @DatabaseField(columnName = "timeDisplay")
    var timeDisplay: String? = null
    @DatabaseField(columnName = "presentationTimeStart")
    var start: String? = null
    @DatabaseField(columnName = "presentationTimeEnd")
    var end: String? = null

    @DatabaseField(columnName = "trackBG")
    var trackBG: String? = null
    @DatabaseField(columnName = "trackFG")
    var trackFG: String? = null
    @DatabaseField(columnName = "trackName")
    var trackName: String? = null

    @DatabaseField(columnName = "blueText")
    var blueText: String? = null
    @DatabaseField(columnName = "redText")
    var redText: String? = null
    @DatabaseField(columnName = "yellowText")
    var yellowText: String? = null

    /**
     * Declared NOT NULL in the table, so appEventID and appClientID must both be set before the
     * row is written. getThumbnailUrl uses appEventID to look up the Conference.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String? = null
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String? = null

    @DatabaseField(columnName = "urlVideo")
    var urlVideo: String? = null
    @DatabaseField(columnName = "urlLiveStream")
    var urlLiveStream: String? = null
    @DatabaseField(columnName = "urlOther")
    var urlOther: String? = null
    @DatabaseField(columnName = "urlEval")
    var urlEval: String? = null
    @DatabaseField(columnName = "custom1")
    var custom1: String? = null
    @DatabaseField(columnName = "custom2")
    var custom2: String? = null
    @DatabaseField(columnName = "custom3")
    var custom3: String? = null
    @DatabaseField(columnName = "custom4")
    var custom4: String? = null
    @DatabaseField(columnName = "custom5")
    var custom5: String? = null

    @DatabaseField(columnName = "presentationNumber")
    var number: String? = null
    @DatabaseField(columnName = "numberSorting")
    var numberSorting: String? = null
    @DatabaseField(columnName = "presentationRoom")
    var room: String? = null

    @DatabaseField(columnName = "sessionName")
    var sessionName: String? = null
    @DatabaseField(columnName = "sessionID")
    var sessionID: String? = null
    @DatabaseField(columnName = "sessionType")
    var sessionType: String? = null
    @DatabaseField(columnName = "sessionNumber")
    var sessionNumber: String? = null
    @DatabaseField(columnName = "sessionStart")
    var sessionStart: String? = null
    @DatabaseField(columnName = "sessionEnd")
    var sessionEnd: String? = null
    @DatabaseField(columnName = "sessionStartUnix")
    var sessionStartUnix: String? = null
    @DatabaseField(columnName = "sessionEndUnix")
    var sessionEndUnix: String? = null
    @DatabaseField(columnName = "sID")
    var sid: String? = null
    @DatabaseField(columnName = "courseName")
    var courseName: String? = null
    @DatabaseField(columnName = "creditHours")
    var ceHours: String? = null

    @DatabaseField(columnName = "buttons")
    var buttons: String? = null

    @DatabaseField(columnName = "badges")
    var badges: String? = null

    /**
     * The JvmName annotations let Java callers use getAbstract and setAbstract while Kotlin code
     * uses abstract_.
     */
    @DatabaseField(columnName = "presentationAbstractText")
    @get:JvmName("getAbstract")
    @set:JvmName("setAbstract")
    var abstract_: String? = null

    @DatabaseField(columnName = "presentationAbstractTextShort")
    var presentationAbstractTextShort: String? = null

    @DatabaseField(columnName = "presentationAuthors")
    var presentationAuthors: String? = null

    @DatabaseField(columnName = "presentationKeywords")
    var presentationKeywords: String? = null

    @DatabaseField(columnName = "presentationLearningObjectives")
    var presentationLearningObjectives: String? = null

    @DatabaseField(columnName = "presentationTargetAudience")
    var presentationTargetAudience: String? = null

    @DatabaseField(columnName = "PresentationSynchStamp")
    var presentationSynchStamp: String? = null

    @DatabaseField(columnName = "updatedPresentation2xSize")
    var updatedSize: String? = null

    @DatabaseField(columnName = "presentation2xSize")
    var size: String? = null

    @DatabaseField(columnName = "aal")
    var aal: String? = null

    @DatabaseField(columnName = "harvPresID")
    var harvPID: String? = null

    @DatabaseField(columnName = "pdfUnlockCodes")
    var pdfUnlockCodes: String? = null

    @DatabaseField(columnName = "audioUnlockCodes")
    var audioUnlockCodes: String? = null

    /**
     * Private and exposed only through setArs and the derived hasArs, so callers never read the
     * raw string.
     */
    @DatabaseField(columnName = "hasARS")
    private var ars: String? = null

    fun setArs(ars: String) {
        this.ars = ars
    }

    @DatabaseField(columnName = "presentationPDF")
    var pdf: String? = null

    /**
     * Returns a Boolean indication whether or not this
     * `Presentation` has an ARS.
     *
     * @return `true` if the presentation has an ARS attached
     */
    val hasArs: Boolean
        get() = StringUtils.isTrue(ars)

    @DatabaseField(columnName = "notes")
    var notes: String? = null

    /**
     * True whenever StringUtils.isEmpty reports notes as non-empty; a null notes value counts as
     * no notes.
     */
    val hasNotes: Boolean
        get() = !StringUtils.isEmpty(notes)

    /**
     * Whether the bookmarked flag of this Presentation is set.
     */
    val isBookmarked: Boolean
        get() = StringUtils.isTrue(bookmarked)

    /**
     * Returns whether or not this was added to user's Favs from
     * an external API.
     */
    val isExternalFav: Boolean
        get() {
            // The comparison ignores case, so "external" and "EXTERNAL" both count. A null
            // favSource falls through to false.
            favSource?.let {
                if (it.equals("External", true)) {
                    return true
                }
            }
            return false
        }

    @DatabaseField(columnName = "eventCalendarID")
    var eventCalendarID: String? = null

    /**
     * Indicates, if not null, which style of check-in is enabled on this
     * [Presentation].
     */
    @DatabaseField(columnName = "checkinRule")
    var checkinRule: String? = null

    /**
     * Indicates whether or not the conditions for check-in for a given
     * `Presentation` are currently satisfied.
     *
     */
    @DatabaseField(columnName = "checkinFlag")
    private var checkinFlag: String? = null

    fun setCheckinFlag(checkinFlag: String) {
        this.checkinFlag = checkinFlag
    }

    /**
     * The raw checkinFlag stays private; StringUtils.isTrue decides which stored strings mean
     * check-in is allowed.
     */
    fun canCheckIn(): Boolean {
        return StringUtils.isTrue(checkinFlag)
    }

    @DatabaseField(columnName = "customPresValues")
    var customPresValues: String? = null

    @DatabaseField(columnName = "multiTracks")
    var multiTracks: String? = null

    /* Used to track temporary space taken up for this presentation. */
    var tempSpaceUsed: String? = null

    /**
     * all of the speaker data elements for this presentation.
     * handouts and slidesPDFs are stored here.
     */
    @DatabaseField(columnName = "presentationSpeakerData", dataType = DataType.SERIALIZABLE)
    var slideSpeakerData: ArrayList<SlideSpeakerData>? = null

    /**
     * Field for the extra label used for divider sections.
     */
    var superSessionLabel: String? = null

    /**
     * Change token of the slides from the API.
     */
    @DatabaseField(columnName = "presentationSlidesChangeToken")
    var slidesChangeToken: String? = null

    /**
     * UNIX timestamp of when the slides were changed.
     */
    @DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
    var slidesUnixStamp: String? = null

    @DatabaseField(columnName = "presentationChangeToken")
    var changeToken: String? = null

    @DatabaseField(columnName = "mp3Segments")
    var mp3Segs: String? = null

    @DatabaseField(columnName = "updatedMp3Segments")
    var updatedMp3Segs: String? = null

    /**
     * Defaulted to "0" both in the column definition and in Kotlin, so a new instance never has a
     * null count unless one is assigned.
     */
    @DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
    var slideCount: String? = "0"

    @DatabaseField(columnName = "updatedSlidesCount", defaultValue = "0")
    var updatedSlideCount: String? = "0"

    /**
     * Indicates whether item has been blocked from being favorited
     */
    @DatabaseField(columnName = "blockFav", defaultValue = "0")
    var blockFav: String? = null

    @DatabaseField(columnName = "bitly")
    var bitly: String? = null

    var superSessionOrder: String? = "0"

    var sessionHeaderStart: String? = null

    var filesize: Long = 0

    /**
     * @return the ID of the last entry in the speaker data, or null when there is no speaker data
     */
    val getFirstSpeakerID: Int?
        get() = slideSpeakerData?.let { it[it.size - 1] }?.id

    @DatabaseField(columnName = "isPortraitImage")
    var isPortraitImage: String? = null

    /**
     * Copies only bookmarked, authorsDisplay and eventCalendarID from oldData onto this instance;
     * every other field keeps its current value.
     */
    fun copyLocalData(oldData: PresentationData) {
        bookmarked = oldData.bookmarked
        authorsDisplay = oldData.authorsDisplay
        eventCalendarID = oldData.eventCalendarID
    }

    /**
     * When the config's global rule equals "Global", that same string is returned. Otherwise this
     * item's own checkinRule is returned, which may be null.
     */
    fun getCheckInRule(configInfo: ConfigInfo): String? {
        return if (configInfo.globalCheckInRule == "Global") {
            configInfo.globalCheckInRule
        } else {
            checkinRule
        }
    }

    /**
     * Removes a trailing ", 20YY" whose third digit is 1–9, so "March 5, 2024" becomes "March 5".
     * A year such as 2005 is left alone. A null date throws.
     */
    fun getDateNoYear(): String {
        return date!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")
    }

    fun hasAudio(audioPermissions: AudioPermissions): Boolean {
        if (StringUtils.isNotEmpty(aal)) {
            // an AAL file is present, but audio access cannot be resolved here
            throw NullPointerException()
        }

        return false
    }

    /**
     * Method to determine whether or not they have the correct unlock Code @return boolean whether or
     * not they have the correct unlock Code
     */
    fun userHasCorrectAudioUnlockCode(): Boolean {
        // The result comes from a0_2.h, given the account's MP3 unlock codes and this item's
        // audioUnlockCodes.
        return a0_2.h(EventScribeApplication.getAccountDetails().accountUCodesMp3, audioUnlockCodes)
    }

    /**
     * Method to determine whether or not they have the correct unlock Code @return boolean whether or
     * not they have the correct unlock Code
     */
    fun userHasCorrectUnlockCode(): Boolean {
        // The same a0_2.h call as the audio check, but given the account's PDF codes and
        // pdfUnlockCodes.
        return a0_2.h(EventScribeApplication.getAccountDetails().accountUCodesPDF, pdfUnlockCodes)
    }

    /**
     * Returns the handout name of the first entry whose ID matches, or "" when none matches. A
     * null slideSpeakerData throws NullPointerException.
     */
    fun getHandoutPdfFileName(speakerID: Int): String? {
        for (slideSpeakerData in slideSpeakerData!!) {
            if (slideSpeakerData.id == speakerID) {
                return slideSpeakerData.handoutPdfFileName
            }
        }
        return ""
    }

    /**
     * Throws when the list is null or no entry has this speakerID, because find returns null and
     * `!!` rejects it.
     */
    fun hasAudio(speakerID: Int): Boolean {
        return slideSpeakerData!!.find { it.id == speakerID }!!.slidesAudio > 0
    }

    fun getSlidePdfFileName(speakerID: Int): String? {
        // A null or empty list yields "" instead of throwing, unlike hasAudio(speakerID) and
        // getHasSlidesForSpeaker.
        if (slideSpeakerData == null || slideSpeakerData!!.isEmpty()) {
            return ""
        } else {
            // find returns the first match. getSlideSpeakerDataForSpeaker scans from the end, so
            // the two can pick different entries when IDs repeat.
            val data = slideSpeakerData!!.find { it.id == speakerID }
            return if (data != null) data.slidePdfFileName else ""
        }
    }

    /**
     * Throws when the list is null or has no entry for speakerID; otherwise true only for a
     * slideCount above zero.
     */
    fun getHasSlidesForSpeaker(speakerID: Int): Boolean {
        return slideSpeakerData!!.find { it.id == speakerID }!!.slideCount > 0
    }

    fun getSlideSpeakerDataForSpeaker(speakerID: Int): SlideSpeakerData? {
        if (slideSpeakerData == null) {
            return null
        }

        // Scans from the last index down, so when several entries share an ID the last one wins.
        // An empty list skips the loop and returns null.
        var i = slideSpeakerData!!.size - 1
        while (i >= 0) {
            if (slideSpeakerData!![i].id == speakerID) {
                return slideSpeakerData!![i]
            }
            i -= 1
        }
        return null
    }

    /**
     * With speaker entries, each ID is summed through the three-argument overload. For example,
     * entries with counts 4 and 6 give 10. Without entries, speakerID -1 is passed so the overload
     * reaches its column fallback, unless an entry carries ID -1.
     */
    fun getSlidesCount(updatedSlides: Boolean, conference: Conference): Int {
        val speakerIds = getSpeakerIDs()
        return if (speakerIds.size > 0) {
            // The per-speaker calls pass false, but each ID here comes from the list, so the
            // overload returns that entry's slideCount whichever flag is passed. The exception is
            // when a0_2.d fails, which makes every speaker count as 1.
            speakerIds.sumBy { getSlidesCount(false, it, conference) }
        } else {
            getSlidesCount(updatedSlides, -1, conference)
        }
    }

    /**
     * Keeps list order and duplicates, and returns an empty list when slideSpeakerData is null.
     */
    fun getSpeakerIDs(): ArrayList<Int> {
        val speakerIds = ArrayList<Int>()
        slideSpeakerData?.forEach { speakerIds.add(it.id) }
        return speakerIds
    }

    /**
     * Returns the thumbnail filename for this presentation
     */
    fun getThumbnailFilename(conference: Conference): String {
        // With slideFmt "1", client "C", event "E" and id "P" give "C-E-P-001.jpg". Otherwise, an
        // updated-slides count above zero gives "U-E-H-001.jpg" for harvPID "H", and anything else
        // gives "E-H-001.jpg". %03d pads the page number 1 to "001".
        return if (conference.config.slideFmt == "1") {
            String.format("%s-%s-%s-%03d.jpg",
                    appClientID, appEventID, id, 1)
        } else if (getSlidesCount(true, -1, conference) > 0) {
            // get thumbnail filename for updated slides
            String.format("U-%s-%s-%03d.jpg",
                    appEventID, harvPID, 1)
        } else {
            String.format("%s-%s-%03d.jpg",
                    appEventID, harvPID, 1)
        }

    }

    /**
     * Returns the URL to the thumbnail for this presentation
     */
    fun getThumbnailUrl(): String {

        // Returns "" when no Conference exists for appEventID or when it has no config.
        val conference = Conference.getConference(appEventID) ?: return ""

        val config = conference.config ?: return ""

        // The absolute path of the website which stores the thumbnails for this conference
        val urlPath = a0_2.D(conference)

        return try {
            // find the last speaker entry with versioned slides
            val versionedSpeakerData = slideSpeakerData!!.lastOrNull { it.slideVersion > 0 && it.slideCount > 0 }

            // The versioned name is used only when the config reports versioned slides and a
            // qualifying entry was found.
            if (config.hasVersionedSlides() && versionedSpeakerData != null) {
                // we're using versioning and we have slides, get the thumbnail for that specific slide
                val speakerID = versionedSpeakerData.id

                // For harvPID "H", speaker 12 and slideVersion 3 this appends "H-12-003-001.jpg".
                // The version is read again through getSlideSpeakerDataForSpeaker, which also
                // picks the last entry with that ID.
                urlPath + String.format("%s-%s-%03d-%03d.jpg",
                        harvPID, speakerID,
                        getSlideSpeakerDataForSpeaker(speakerID)!!.slideVersion, 1)
            } else {
                urlPath + getThumbnailFilename(conference)
            }
        } catch (e: Exception) {
            // Any exception in the versioned branch falls back to the same name the else branch
            // would build.
            urlPath + getThumbnailFilename(conference)
        }

    }

    fun getTimeLength(): String {
        try {
            // Takes the difference of two second-based timestamps and divides by 60 with
            // whole-number division. For example, 5400 seconds gives "90 minutes" and 119 seconds
            // gives "1 minutes". Non-numeric text is caught and yields "".
            val length = (endUNIX!!.toLong() - startUNIX!!.toLong()) / 60
            return "$length minutes"
        } catch (ignored: NumberFormatException) {
            return ""
        }
    }

    fun isOnDemand(): Boolean {
        // On-demand items start on the first day of the year (UTC) and run from 1:00 AM to 2:00 AM
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Appending "000" turns the seconds string into milliseconds. For example, "3600" becomes
        // 3600000, which is 01:00 UTC on 1 January 1970. startUNIX must be numeric text for toLong
        // to succeed.
        cal.timeInMillis = (startUNIX + "000").toLong()
        // All three conditions must hold: day 1 of the year in UTC, a start of exactly "1:00 AM"
        // and an end of exactly "2:00 AM". The time strings are compared as plain text.
        return cal.get(Calendar.DAY_OF_YEAR) == 1 && start == "1:00 AM" && end == "2:00 AM"
    }

    fun hasSlideSpeakerData(): Boolean {
        // False for both a null list and an empty one; true as soon as one entry exists.
        return if (slideSpeakerData == null || slideSpeakerData!!.isEmpty()) {
            false
        } else {
            true
        }
    }

    fun hasSlides(conference: Conference): Boolean {
        // True if either the plain count or the updated count is positive. Each call may run the
        // a0_2.d check once per speaker.
        return getSlidesCount(false, conference) > 0 || getSlidesCount(true, conference) > 0
    }

    fun getSlidesCount(updatedSlides: Boolean, speakerID: Int, conference: Conference): Int {
        // When a0_2.d returns false, the count is fixed at 1 and no stored data is read. A fresh
        // Presentation is built from this object and the conference for that call.
        if (!a0_2.d(conference.account, conference.config, Presentation(this, conference))) {
            return 1
        }

        // if we've set slide count info with data for the speaker
        if (getSlideSpeakerDataForSpeaker(speakerID) != null) {
            // A matching speaker entry takes priority over both count columns and ignores
            // updatedSlides.
            return getSlideSpeakerDataForSpeaker(speakerID)!!.slideCount
        }

        return when {
            // Chooses updatedSlideCount or slideCount by the flag. An empty value gives 0, while
            // non-numeric text makes toInt throw NumberFormatException.
            updatedSlides -> if (StringUtils.isNotEmpty(updatedSlideCount)) updatedSlideCount!!.toInt() else 0
            else -> if (StringUtils.isNotEmpty(slideCount)) slideCount!!.toInt() else 0
        }
    }

    /**
     * Builds a single-line dump of most fields, including the unpersisted ones. slideSpeakerData
     * is rendered through the list's own toString.
     */
    override fun toString(): String {
        return "PresentationData(id=$id, appEventID=$appEventID, appClientID=$appClientID, " +
                "changeToken=$changeToken, number=$number, room=$room, title=$title, date=$date, " +
                "start=$start, end=$end, Abstract=$abstract_, " +
                "presentationAbstractTextShort=$presentationAbstractTextShort, " +
                "presentationKeywords=$presentationKeywords, " +
                "presentationLearningObjectives=$presentationLearningObjectives, " +
                "presentationTargetAudience=$presentationTargetAudience, " +
                "presentationAuthors=$presentationAuthors, slideCount=$slideCount, " +
                "updatedSlideCount=$updatedSlideCount, courseName=$courseName, trackName=$trackName, " +
                "sessionNumber=$sessionNumber, sessionName=$sessionName, startUNIX=$startUNIX, " +
                "slidesChangeToken=$slidesChangeToken, scheduleCode=$scheduleCode, " +
                "scheduleCode2=$scheduleCode2, PresentationSynchStamp=$presentationSynchStamp, " +
                "bookmarked=$bookmarked, favSource=$favSource, size=$size, updatedSize=$updatedSize, " +
                "pdf=$pdf, authorsDisplay=$authorsDisplay, mp3Segs=$mp3Segs, " +
                "updatedMp3Segs=$updatedMp3Segs, sessionID=$sessionID, endUNIX=$endUNIX, " +
                "isPortraitImage=$isPortraitImage, harvPID=$harvPID, eventCalendarID=$eventCalendarID, " +
                "tempSpaceUsed=$tempSpaceUsed, slidesUnixStamp=$slidesUnixStamp, buttons=$buttons, " +
                "presenters=$presenters, titleSorting=$titleSorting, urlVideo=$urlVideo, " +
                "urlEval=$urlEval, urlOther=$urlOther, aal=$aal, timeDisplay=$timeDisplay, " +
                "sID=$sid, customPresValues=$customPresValues, filesize=$filesize, " +
                "sessionStartUnix=$sessionStartUnix, sessionEndUnix=$sessionEndUnix, " +
                "sessionStart=$sessionStart, sessionEnd=$sessionEnd, numberSorting=$numberSorting, " +
                "trackBG=$trackBG, trackFG=$trackFG, badges=$badges, custom1=$custom1, " +
                "custom2=$custom2, custom3=$custom3, custom4=$custom4, custom5=$custom5, " +
                "category=$category, sessionType=$sessionType, multiTracks=$multiTracks, " +
                "pdfUnlockCodes=$pdfUnlockCodes, scheduleCodeApp=$scheduleCodeApp, bitly=$bitly, " +
                "superSessionLabel=$superSessionLabel, superSessionOrder=$superSessionOrder, " +
                "favSouce=$favSource, slideSpeakerData=$slideSpeakerData)"
    }

    companion object {
        /**
         * Fixed so that serialized instances, including the list stored in the
         * presentationSpeakerData column, stay readable after the class changes. Changing this
         * value makes previously serialized data fail to load.
         */
        private const val serialVersionUID = 5500152385164201034L
    }
}

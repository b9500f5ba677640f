/*
 * A plain serializable holder. Every field starts at 0 or an empty string, so a new one names no
 * files, and toString lists all seven fields.
 */
package com.velnevio.mydefaultpname.presentations.slides

import java.io.Serializable

/**
 * The slides and handout one speaker has for a presentation. Stored serialized in the
 * presentation's row, so the field set is part of the stored form.
 */
class SlideSpeakerData : Serializable {
    /** The speaker's id (the presenter's hid). */
    var id: Int = 0
    var slideCount: Int = 0
    /** How many of the slides have audio. */
    var slidesAudio: Int = 0
    var slideVersion: Int = 0
    var handoutVersion: Int = 0
    var slidePdfFileName: String = ""
    var handoutPdfFileName: String = ""

    override fun toString(): String {
        return "SlideSpeakerData(id=$id, slideCount=$slideCount, slidesAudio=$slidesAudio, " +
                "slideVersion=$slideVersion, handoutVersion=$handoutVersion, " +
                "slidePdfFileName=$slidePdfFileName, handoutPdfFileName=$handoutPdfFileName)"
    }

    companion object {
        /**
         * Java serialization finds this constant as a static field of the class; keeping it at 1
         * lets stored forms still deserialize after fields change.
         */
        private const val serialVersionUID = 1L
    }
}

/*
 * Accepts VobSub subtitle data and answers every sample with one empty cue list whose start time
 * and duration are both unset. Because each result replaces the cues before it, any cue already on
 * screen is cleared.
 */
package app.badge

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import com.google.common.collect.ImmutableList

/**
 * Stand-in for the VobSub (DVD bitmap subtitle) parser, which the media library served here
 * (media3 1.4.1) does not have: a VobSub track is accepted, and each of its samples gives an empty
 * set of cues, so nothing is drawn over the video.
 */
class BadgeRenderer(private val initializationData: List<ByteArray>) : SubtitleParser {

    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: SubtitleParser.OutputOptions,
        output: Consumer<CuesWithTiming>
    ) {
        // The data, offset and length are never read, so every sample yields the same empty result
        // whatever its bytes.
        output.accept(CuesWithTiming(ImmutableList.of(), C.TIME_UNSET, C.TIME_UNSET))
    }

    override fun getCueReplacementBehavior(): Int = Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE
}

/*
 * Mutable event object; cues stays null until a list is assigned.
 */
package cues;

import androidx.media3.common.text.Cue;

import java.util.List;

/** Posted by the poster ExoPlayer service with the caption cues to show now (empty: none). */
public final class CueGroupEvent {
    public List<Cue> cues;
}

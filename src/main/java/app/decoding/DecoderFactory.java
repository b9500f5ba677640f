/*
 * Lets callers choose how a retriever gets its source before a frame is decoded.
 */
package app.decoding;

import android.media.MediaMetadataRetriever;

/**
 * Points a media metadata retriever at the source that a video frame is decoded from.
 */
public interface DecoderFactory {

    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}

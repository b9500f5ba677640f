/*
 * A strategy that sets a retriever's data source from one kind of input.
 */
package app.decode;

import android.media.MediaMetadataRetriever;

/**
 * Points a metadata retriever at the data of one kind of source (a file descriptor, a buffer).
 */
public interface ByteSource {
    void initialize(MediaMetadataRetriever retriever, Object data);
}

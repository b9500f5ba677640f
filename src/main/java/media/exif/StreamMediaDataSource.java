/*
 * Serves Android MediaDataSource random-access reads from a SeekableStream. pos remembers where
 * the stream stands, so sequential reads skip seeking; after a failed read it is set to -1, which
 * forces the next call to seek.
 */
package media.exif;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableStream source;
    public long pos;

    public StreamMediaDataSource(SeekableStream ins) {
        this.source = ins;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (size == 0) return 0;
        if (position < 0) return -1;
        try {
            if (pos != position) {
                // With a known position, a request at or beyond pos plus the bytes still available
                // counts as past the end, and returns -1 without seeking.
                if (pos >= 0 && position >= pos + source.dataStream.available()) return -1;
                source.seek(position);
                pos = position;
            }
            // Clamps the request to what the stream reports available, so a 4096-byte request with
            // 100 bytes left reads at most 100.
            if (size > source.dataStream.available()) size = source.dataStream.available();
            int bytes = source.read(buffer, offset, size);
            if (bytes >= 0) {
                pos += bytes;
                return bytes;
            }
        } catch (IOException e) {
            // handled below like a failed read
        }
        pos = -1;
        return -1;
    }

    @Override
    public long getSize() {
        // -1 reports that the size is unknown to the MediaDataSource caller.
        return -1;
    }

    @Override
    public void close() {
    }
}

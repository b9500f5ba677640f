/*
 * Adds absolute seeking to ByteOrderedDataInputStream by keeping a mark at the start of the
 * wrapped stream and working from the inherited position.
 */
package media.exif;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ByteOrderedDataInputStream that can move back and forth: the whole stream stays marked, so a
 * seek backwards goes back to the start and skips forward to the target.
 */
public class SeekableStream extends ByteOrderedDataInputStream {
    public SeekableStream(final InputStream ins) {
        super(ins);
        // The reset in seek needs mark support, so a stream without it is refused here rather than
        // failing on the first backward seek.
        if (!ins.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableStream with stream that does not support mark/reset");
        }
        // A read limit of Integer.MAX_VALUE keeps the start mark valid however far the stream is
        // read.
        this.dataStream.mark(Integer.MAX_VALUE);
    }

    /** Moves to the given byte offset from the start of the stream. */
    public void seek(long target) throws IOException {
        // For example, at position 100 a seek to 40 resets to the start and skips 40; at position
        // 10 it skips 30; at position 40 it skips nothing.
        if (position > target) {
            position = 0;
            dataStream.reset();
            dataStream.mark(Integer.MAX_VALUE);
        } else {
            target -= position;
        }
        skipFully((int) target);
    }
}

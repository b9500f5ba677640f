/*
 * Serves a metadata retriever random reads from an in-memory buffer.
 */
package app.decode

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * Media data read from a buffer in memory, for a metadata retriever.
 */
class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, target: ByteArray, offset: Int, size: Int): Int {
        // Positions count from index 0 up to the limit; at or past the limit, -1 marks the end of
        // the data.
        if (position >= buffer.limit()) {
            return -1
        }
        // A duplicate keeps the shared buffer's own position untouched.
        val source = buffer.duplicate()
        source.position(position.toInt())
        // With limit 100, position 90 and size 20, only 10 bytes are copied and 10 is returned.
        val count = minOf(size, source.remaining())
        source.get(target, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}

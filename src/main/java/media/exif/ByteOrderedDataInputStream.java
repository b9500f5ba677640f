/*
 * Reads primitive values from a wrapped stream in a switchable byte order and counts the bytes it
 * consumes in position. The multi-byte readers build their values byte by byte according to
 * byteOrder, which starts as big endian and can be reassigned by callers between reads. readDouble
 * and readFloat reuse readLong and readInt, so they follow the same order. Most readers add their
 * byte count to position before reading, so the count also grows when a read then hits end of
 * stream. mark, reset and skipBytes throw, readLine logs and returns null, and skipFully is the
 * class's way to skip.
 */
package media.exif;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

import strings.StringBuilderUtils;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    public final DataInputStream dataStream;
    /**
     * The multi-byte readers accept only LITTLE_ENDIAN and BIG_ENDIAN; any other value makes them
     * throw IOException after the bytes have already been consumed.
     */
    public ByteOrder byteOrder;
    /**
     * Counts the bytes taken through this object since it was constructed, starting at 0.
     */
    public int position;
    /**
     * Scratch space for skipFully, created on first need with 8192 bytes and then reused.
     */
    public byte[] skipBuffer;
    /**
     * Total byte count when it is known: the array length for the byte[] constructor, the wrapped
     * instance's value when wrapping this class, and -1 otherwise.
     */
    public int dataLength;

    public ByteOrderedDataInputStream(final byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
        // Set after delegating because the three-argument constructor would leave -1 for a
        // ByteArrayInputStream.
        this.dataLength = bytes.length;
    }

    public ByteOrderedDataInputStream(final InputStream ins) {
        this(ins, 0);
    }

    // The int argument is not used; the byte order always starts as big endian.
    public ByteOrderedDataInputStream(final InputStream ins, final int mode) {
        this.dataStream = new DataInputStream(ins);
        this.dataStream.mark(0);
        this.position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        // Wrapping another instance of this class carries its known length over.
        this.dataLength = ins instanceof ByteOrderedDataInputStream
                ? ((ByteOrderedDataInputStream) ins).dataLength : -1;
    }

    /**
     * Loops until exactly length bytes are gone: it tries skip first, and when that makes no
     * progress it reads up to 8192 bytes into skipBuffer instead, throwing EOFException if that
     * read returns -1. For example, skipping 20000 bytes where skip keeps returning 0 reads 8192,
     * 8192, then 3616. position is updated only after the whole skip succeeds.
     */
    public void skipFully(final int length) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < length) {
            int skipped = (int) dataStream.skip(length - totalSkipped);
            if (skipped <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                final int bytesToSkip = Math.min(8192, length - totalSkipped);
                if ((skipped = dataStream.read(skipBuffer, 0, bytesToSkip)) == -1) {
                    throw new EOFException(StringBuilderUtils.concat(length, "Reached EOF while skipping ", " bytes."));
                }
            }
            totalSkipped += skipped;
        }
        this.position += totalSkipped;
    }

    @Override
    public int available() throws IOException {
        return dataStream.available();
    }

    @Override
    public void mark(final int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public int read() throws IOException {
        // position counts the attempt even at end of stream, when -1 comes back.
        ++position;
        return dataStream.read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        final int bytesRead = dataStream.read(b, off, len);
        this.position += bytesRead;
        return bytesRead;
    }

    @Override
    public boolean readBoolean() throws IOException {
        ++position;
        return dataStream.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        ++position;
        final int b = dataStream.read();
        if (b < 0) {
            throw new EOFException();
        }
        // Maps the unsigned 0..255 result of read() onto a signed byte, so 200 becomes -56.
        if (b > 127)
            return (byte) (b - 256);
        return (byte) b;
    }

    @Override
    public char readChar() throws IOException {
        // DataInputStream.readChar is big endian, so this reader does not follow byteOrder.
        this.position += 2;
        return dataStream.readChar();
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public void readFully(final byte[] buffer, final int offset, final int length) throws IOException {
        position += length;
        dataStream.readFully(buffer, offset, length);
    }

    @Override
    public void readFully(final byte[] buffer) throws IOException {
        position += buffer.length;
        dataStream.readFully(buffer);
    }

    @Override
    public int readInt() throws IOException {
        this.position += 4;
        final int ch1 = dataStream.read();
        final int ch2 = dataStream.read();
        final int ch3 = dataStream.read();
        final int ch4 = dataStream.read();
        // read() returns -1 at end of stream, which sets the sign bit of the OR, so one test
        // catches any missing byte.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (byteOrder ==  ByteOrder.LITTLE_ENDIAN) {
            // For bytes 01 02 03 04, little endian gives 0x04030201 and big endian gives
            // 0x01020304.
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        }
        else if (byteOrder ==  ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        }
        // Reached only when byteOrder holds some other value, such as null.
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public long readLong() throws IOException {
        this.position += 8;
        final int ch1 = dataStream.read();
        final int ch2 = dataStream.read();
        final int ch3 = dataStream.read();
        final int ch4 = dataStream.read();
        final int ch5 = dataStream.read();
        final int ch6 = dataStream.read();
        final int ch7 = dataStream.read();
        final int ch8 = dataStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift of 32 or more
            // would wrap around instead of reaching the high bytes.
            return (((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40)
                    + ((long) ch5 << 32) + ((long) ch4 << 24) + ((long) ch3 << 16)
                    + ((long) ch2 << 8) + (long) ch1);
        }
        else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40)
                    + ((long) ch4 << 32) + ((long) ch5 << 24) + ((long) ch6 << 16)
                    + ((long) ch7 << 8) + (long) ch8);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public short readShort() throws IOException {
        this.position += 2;
        final int ch1 = dataStream.read();
        final int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder ==  ByteOrder.LITTLE_ENDIAN) {
            // The cast keeps 16 signed bits, so bytes FF FF give -1 here, while readUnsignedShort
            // returns 65535 for the same input.
            return ((short) ((ch2 << 8) + ch1));
        }
        else if (byteOrder ==  ByteOrder.BIG_ENDIAN) {
            return ((short) ((ch1 << 8) + ch2));
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public String readUTF() throws IOException {
        this.position += 2;
        // The length prefix is read big endian whatever byteOrder holds.
        final int utfLength = dataStream.readUnsignedShort();
        // The two length bytes are rebuilt in front of the payload so that a fresh DataInputStream
        // can decode the modified UTF-8 with its standard readUTF; a length of 5 gives a 7-byte
        // array.
        final byte[] utfBytes = new byte[utfLength + 2];
        utfBytes[0] = (byte) (utfLength >>> 8);
        utfBytes[1] = (byte) utfLength;
        dataStream.readFully(utfBytes, 2, utfLength);
        this.position += utfLength;
        return new DataInputStream(new ByteArrayInputStream(utfBytes)).readUTF();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        ++position;
        return dataStream.readUnsignedByte();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        this.position += 2;
        final int ch1 = dataStream.read();
        final int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder ==  ByteOrder.LITTLE_ENDIAN) {
            return ((ch2 << 8) + ch1);
        }
        else if (byteOrder ==  ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 8) + ch2);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public int skipBytes(final int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}

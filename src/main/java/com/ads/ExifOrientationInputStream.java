/*
 * Wraps an input stream and splices the EXIF_HEADER bytes and one orientation byte in after its
 * first two bytes, without advancing the source for them, so source byte 2 comes right after the
 * spliced bytes. position counts the bytes handed out so far and alone decides which region a read
 * serves, so mark and reset are refused, since rewinding would put position out of step with the
 * source.
 */
package com.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {

    public static final byte[] EXIF_HEADER = new byte[]{-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    public static final int EXIF_HEADER_LENGTH;
    public static final int EXIF_SEGMENT_END;

    static {
        EXIF_HEADER_LENGTH = EXIF_HEADER.length;
        // Output index of the orientation byte: two source bytes plus the 29-byte header gives 31.
        EXIF_SEGMENT_END = EXIF_HEADER_LENGTH + 2;
    }

    public final byte orientation;
    public int position;

    public ExifOrientationInputStream(InputStream inputStream, int orientation) {
        super(inputStream);

        // Only values from -1 to 8 are accepted; any other value throws.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(CommonUtils.concatInt("Cannot add invalid orientation: ", orientation));
        }

        this.orientation = (byte) orientation;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int b;

        if (position >= 2 && position <= EXIF_SEGMENT_END) {

            if (position == EXIF_SEGMENT_END) {
                b = orientation;
            } else {
                b = EXIF_HEADER[position - 2] & 255;
            }
        } else {
            b = super.read();
        }

        if (b != -1) {
            ++position;
        }

        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead;
        if (position > EXIF_SEGMENT_END) {
            bytesRead = super.read(buffer, offset, length);
        } else if (position == EXIF_SEGMENT_END) {
            buffer[offset] = orientation;
            bytesRead = 1;
        } else if (position < 2) {
            // Before the splice, the read is limited to the bytes left before position 2, whatever
            // length asks for, so source bytes never run past the splice point.
            bytesRead = super.read(buffer, offset, 2 - position);
        } else {
            // Copies header bytes only up to the orientation slot: from position 2 with length 10
            // it copies header bytes 0 to 9 and moves position to 12.
            bytesRead = Math.min(EXIF_SEGMENT_END - position, length);
            System.arraycopy(EXIF_HEADER, position - 2, buffer, offset, bytesRead);
        }

        if (bytesRead > 0) {
            position += bytesRead;
        }

        return bytesRead;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = super.skip(byteCount);
        if (byteCount > 0L) {
            position = (int) ((long) position + byteCount);
        }

        return byteCount;
    }
}

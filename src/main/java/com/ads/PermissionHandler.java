// The song editor's sound file (Ringdroid-style CheapMP3, kept under the code's name): reads the MP3 frames of a song,
// their byte offsets and gains (for the waveform), and writes a run of whole frames as a new MP3 (the clip export).
package com.ads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The whole file is read into memory once; read records each valid frame's byte offset and gain,
 * and writeFile later copies the bytes between two of those offsets from the same file.
 */
public class PermissionHandler {
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    public File file;
    public int numFrames;
    public int[] frameOffsets = new int[0];
    public int[] frameGains = new int[0];
    public int endOffset;
    public int sampleRate;
    public int samplesPerFrame;

    /**
     * Returns null when the progress listener stops the reading, and throws when the file holds no
     * MP3 frame.
     */
    public static PermissionHandler create(String path, ProgressListener listener) throws IOException {
        PermissionHandler soundFile = new PermissionHandler();
        if (!soundFile.read(new File(path), listener)) {
            return null;
        }
        return soundFile;
    }

    /** Returns false when the listener stops the reading. */
    public boolean read(File f, ProgressListener listener) throws IOException {
        file = f;
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                // read may return fewer bytes than asked for, so the loop repeats until the buffer
                // is full or the stream ends.
                if (r < 0) break;
                n += r;
            }
        }
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // An ID3v2 tag size is stored in 4 bytes with 7 bits each after the 10-byte header;
            // for example bytes 0, 0, 2, 1 give 2 << 7 | 1 = 257, so scanning starts at 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        // Both arrays start with room for 1024 frames and are doubled when full.
        int[] offsets = new int[1024];
        int[] gains = new int[1024];
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
            // From the second header byte: version (3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5, 1
            // reserved) and layer (1 = Layer III); from the third: bitrate and sample-rate
            // indexes.
            int version = (b1 >> 3) & 3, layer = (b1 >> 1) & 3, brIndex = b2 >> 4, srIndex = (b2 >> 2) & 3;
            // Anything that is not a Layer III frame header with a usable bitrate and sample rate
            // moves the scan on by a single byte, so garbage between frames is skipped.
            if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
                    || brIndex == 0 || brIndex == 15 || srIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            // MPEG-2 halves and MPEG-2.5 quarters the table rate; for example index 0 with version
            // 2 gives 44100 >> 1 = 22050.
            int rate = SAMPLE_RATES[srIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[brIndex] * 1000;
            // Frame bytes are 144 (or 72 for MPEG-2/2.5) times bitrate over sample rate, plus 1
            // when the padding bit is set; 128 kbit/s at 44100 Hz gives 18432000 / 44100 = 417, or
            // 418 with padding.
            int len = (mpeg1 ? 144 : 72) * bitrate / rate + ((b2 >> 1) & 1);
            // A last frame cut short by the end of the file stops the scan and is not counted.
            if (pos + len > data.length) {
                break;
            }
            // global_gain of the first granule/channel, read from the side information
            boolean mono = (b3 >> 6) == 3;
            // A clear protection bit means a 16-bit CRC follows the 4-byte header, moving the side
            // information to byte 6.
            int sideInfo = pos + ((b1 & 1) == 0 ? 6 : 4);
            // The bits before global_gain are main_data_begin plus private bits plus scfsi
            // (MPEG-1: 9+5+4 mono, 9+3+8 stereo; MPEG-2: 8+1 or 8+2), then 12 bits of
            // part2_3_length and 9 of big_values.
            int gainBit = (mpeg1 ? (mono ? 18 : 20) : (mono ? 9 : 10)) + 21;
            if (numFrames == offsets.length) {
                offsets = java.util.Arrays.copyOf(offsets, numFrames * 2);
                gains = java.util.Arrays.copyOf(gains, numFrames * 2);
            }
            offsets[numFrames] = pos;
            gains[numFrames] = readBits(data, sideInfo, gainBit, 8);
            numFrames++;
            // The sample rate and frame size kept are those of the last frame read; every frame is
            // treated as sharing them.
            sampleRate = rate;
            samplesPerFrame = mpeg1 ? 1152 : 576;
            pos += len;
            endOffset = pos;
            // Progress is reported every 64 frames; a false answer ends reading at once, before
            // frameOffsets and frameGains are filled.
            if (listener != null && numFrames % 64 == 0 && !listener.reportProgress((double) pos / data.length)) {
                return false;
            }
        }
        if (numFrames == 0) {
            throw new IOException("No MP3 frames in " + f);
        }
        // The arrays are trimmed to the frames actually found.
        frameOffsets = java.util.Arrays.copyOf(offsets, numFrames);
        frameGains = java.util.Arrays.copyOf(gains, numFrames);
        return true;
    }

    private static int readBits(byte[] data, int start, int bitOffset, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = bitOffset + i;
            int index = start + bit / 8;
            // Bytes past the end of the data read as zero, so side information cut off at the
            // file's end yields zero bits rather than an exception.
            int b = index < data.length ? data[index] & 0xff : 0;
            // Bits are taken most significant first; bit offset 31 is the lowest bit of the fourth
            // byte after start.
            value = (value << 1) | ((b >> (7 - bit % 8)) & 1);
        }
        return value;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Byte offset of a frame in the file: 0 before the first, the end of the last frame past the end. */
    public int getSeekableFrameOffset(int frame) {
        if (frame <= 0) {
            // Negative frames clamp to the first frame's offset, which lies after any ID3 tag.
            return frameOffsets.length > 0 ? frameOffsets[0] : 0;
        }
        if (frame >= numFrames) {
            // endOffset is the end of the last whole frame, so bytes after it, such as a trailing
            // tag, are never written.
            return endOffset;
        }
        return frameOffsets[frame];
    }

    /** Writes frames [startFrame, startFrame + count) of the song to outFile. */
    public void writeFile(File outFile, int startFrame, int count) throws IOException {
        int from = getSeekableFrameOffset(startFrame);
        int to = getSeekableFrameOffset(startFrame + count);
        // A zero or negative count gives an empty buffer and so an empty output file.
        byte[] buffer = new byte[Math.max(0, to - from)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); FileOutputStream out = new FileOutputStream(outFile)) {
            in.seek(from);
            // The bytes are read again from the source file, which must therefore still hold the
            // same content as when it was scanned.
            in.readFully(buffer);
            out.write(buffer);
        }
    }
}

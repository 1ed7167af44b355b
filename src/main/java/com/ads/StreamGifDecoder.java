/*
 * Glide decoder that takes an InputStream. It claims the stream only when animation is not
 * disabled in the options and the header parsers identify a GIF. decode reads the whole stream
 * into memory and hands it, wrapped as a ByteBuffer, to the GifDrawable decoder passed in.
 */
package com.ads;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferGifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = byteBufferGifDecoder;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // The animation flag is checked first, so when it is set the stream is not read at all.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, (InputStream)source, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options objectKey) throws IOException {
        // A null array means the read failed; decode then returns null instead of throwing.
        byte[] data = streamToBytes((InputStream) source);
        return data == null ? null : this.decoder.decode(ByteBuffer.wrap(data), width, height, objectKey);
    }

    private static byte[] streamToBytes(InputStream is) {
        // Reads in 16384-byte chunks into a buffer that starts at the same size and grows as
        // needed, so the whole stream is held in memory at once.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int n;
            // read returns -1 only at end of stream, and each n bytes are copied out before the
            // chunk array is reused.
            while ((n = is.read(data)) != -1) {
                buffer.write(data, 0, n);
            }
            buffer.flush();
        } catch (IOException e) {
            // The warning is written only when the StreamGifDecoder tag is loggable at WARN; null
            // is returned either way.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return buffer.toByteArray();
    }
}

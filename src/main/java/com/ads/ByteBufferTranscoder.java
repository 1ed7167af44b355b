/*
 * Turns a decoded GIF resource back into raw bytes by taking the GifDrawable's backing ByteBuffer
 * and wrapping its contents as a Glide BytesResource.
 */
package com.ads;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class ByteBufferTranscoder implements ResourceTransformer<GifDrawable, byte[]> {

    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options opts) {
        ByteBuffer buffer = toTranscode.get().getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}

package com.ads;

import java.nio.ByteBuffer;

public class ByteBufferTranscoder implements ResourceTransformer<GifContainer, byte[]> {

    @Override
    public Resource<byte[]> transform(Resource<GifContainer> toTranscode, Options opts) {
        // A read-only view of the decoder's buffer is used, so the decoder's own position and
        // limit are left untouched.
        ByteBuffer buffer = ((BufferGifDecoder) toTranscode.get().state.loader.decoder).data.asReadOnlyBuffer();
        return new BytesResource(ByteBufferUtils.toByteArray(buffer));
    }
}

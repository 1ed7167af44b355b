/*
 * Glide local-URI fetcher that opens a content URI through the ContentResolver as a read-only
 * AssetFileDescriptor and closes it when the load is done. The base fetcher calls loadResource to
 * get the descriptor and later passes that same descriptor to close. getDataClass tells Glide
 * which data type this fetcher yields.
 */
package com.ads;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {
    public AssetDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * descriptor must be the descriptor returned by loadResource.
     */
    @Override
    public void close(AssetFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }

    @Override
    public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null descriptor becomes a FileNotFoundException, so the caller sees a load failure
        // instead of receiving null.
        if (descriptor == null) {
            throw new FileNotFoundException(CommonUtils.concatUri("FileDescriptor is null for: ", uri));
        }
        return descriptor;
    }
}

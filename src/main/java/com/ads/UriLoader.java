package com.ads;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Turns a String model into a Uri and hands it to the wrapped Uri loader, accepting absolute paths
 * and full URIs.
 */
public class UriLoader<Data> implements ModelLoader {


    public final ModelLoader<Uri, Data> delegate;


    public UriLoader(ModelLoader<Uri, Data> modelLoader) {
        this.delegate = modelLoader;
    }





    @Override
    public boolean handles(Object obj) {
        String str = (String) obj;
        return true;
    }
    @Override
    public ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        String str = (String) obj;
        Uri toUri;
        // A null or empty string gives no Uri, so buildLoadData returns null and nothing loads.
        if (TextUtils.isEmpty(str)) {
            toUri = null;
        } else if (str.charAt(0) == '/') {
            toUri = toUri(str);
        } else {
            toUri = Uri.parse(str);
            // Strings with no scheme, such as "pics/a.jpg", are also turned into file Uris.
            if (toUri.getScheme() == null) {
                toUri = toUri(str);
            }
        }


        // Null also when the delegate declines the Uri.
        return toUri == null || !this.delegate.handles(toUri) ? null : this.delegate.buildLoadData(toUri, i, i2, options);
    }

    public static Uri toUri(String str) {

        return Uri.fromFile(new File(str));
    }


    /**
     * Each factory wraps the Uri loader that modelKey builds for its own data type.
     */
    public static class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory modelKey) {


            return new UriLoader<>(modelKey.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Factory for loading {@link android.os.ParcelFileDescriptor} from strings.
     */

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, android.os.ParcelFileDescriptor> {

        @Override
        public ModelLoader<String, android.os.ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(multiFactory.build(Uri.class, android.os.ParcelFileDescriptor.class));
        }

    }


    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, android.content.res.AssetFileDescriptor> {
        @Override
        public ModelLoader<String, android.content.res.AssetFileDescriptor> build(MultiModelLoaderFactory modelKey) {


            return new UriLoader<>(modelKey.build(Uri.class, AssetFileDescriptor.class));
        }
    }


}

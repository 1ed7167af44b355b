/*
 * Glide model loader that turns a string model into a Uri and forwards the load to a delegate
 * loader of Uri models. handles accepts every model. buildLoadData maps an empty string to no load
 * and a leading slash to a file Uri. Anything else goes through Uri.parse, with a file Uri as the
 * fallback when no scheme is found. Each nested factory builds one such loader for InputStream,
 * ParcelFileDescriptor or AssetFileDescriptor data, getting the delegate from the multi-model
 * factory.
 */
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

public class UriLoader<Data> implements ModelLoader {


    public final ModelLoader<Uri, Data> delegate;


    public UriLoader(ModelLoader<Uri, Data> modelLoader) {
        this.delegate = modelLoader;
    }





    @Override
    public boolean handles(Object model) {
        // The model must be a String; any other type throws ClassCastException here.
        String path = (String) model;
        return true;
    }
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        String path = (String) model;
        Uri uri;
        // null and the empty string both land here, since TextUtils.isEmpty treats them alike.
        if (TextUtils.isEmpty(path)) {
            uri = null;
        } else if (path.charAt(0) == '/') {
            uri = toUri(path);
        } else {
            // A string with a scheme keeps it; one such as images/a.png has no scheme and is
            // turned into a file Uri instead.
            uri = Uri.parse(path);
            if (uri.getScheme() == null) {
                uri = toUri(path);
            }
        }


        // The delegate's handles is asked first; if it declines, null is returned, meaning this
        // loader produces no load for the model.
        return uri == null || !this.delegate.handles(uri) ? null : this.delegate.buildLoadData(uri, width, height, options);
    }

    public static Uri toUri(String path) {

        return Uri.fromFile(new File(path));
    }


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

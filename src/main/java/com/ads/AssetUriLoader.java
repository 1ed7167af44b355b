package com.ads;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s or {@link ParcelFileDescriptor}s from asset URIs.
 *
 * @param <Data> The type of data loaded for asset URIs.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final int URI_PATH_SEGMENTS = 22;

    public final AssetManager assetManager;
    public final AssetUriLoader.AssetOpener<Data> opener;

    /**
     * A factory for loading {@link ParcelFileDescriptor}s from asset images.
     */
    public static class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetUriLoader.AssetOpener<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(AssetManager assetManager, String path) {
            return new FileDescriptorAssetPathFetcher(assetManager, path);
        }

        @SuppressWarnings("javadoc")
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // multiFactory is unused. The factory itself acts as the opener.
            return new AssetUriLoader<>(assetManager, this);
        }

    }

    /**
     * A factory for loading {@link InputStream}s from asset images.
     */
    public static class AssetStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, AssetUriLoader.AssetOpener<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<InputStream> open(AssetManager assetManager, String path) {
            return new StreamAssetPathFetcher(assetManager, path);
        }

        @SuppressWarnings("javadoc")
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

    }

    /**
     * An interface for opening a data type from an {@link AssetManager}.
     *
     * @param <Data> The data type that will be opened.
     */
    public interface AssetOpener<Data> {
        /**
         * Open the asset with the given path.
         *
         * @param assetManager The {@link AssetManager} to use to open the given path.
         * @param path         The path to the asset in the given AssetManager.
         */
        DataFetcher<Data> open(AssetManager assetManager, String path);
    }

    public AssetUriLoader(AssetManager assetManager, AssetUriLoader.AssetOpener<Data> opener) {
        this.assetManager = assetManager;
        this.opener = opener;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height,
                                        Options options) {
        // Use only for models accepted by handles(). The fixed-length cut assumes the URI string
        // starts with the full asset prefix.
        return new ModelLoader.LoadData<>(new ObjectKey(model),
                opener.open(assetManager,
                        model.toString().substring(URI_PATH_SEGMENTS)));
    }

    @Override
    public boolean handles(Uri model) {
        // Accepts only file URIs whose first path segment is android_asset. An empty path is
        // rejected before get(0) is reached.
        return ContentResolver.SCHEME_FILE.equals(model.getScheme())
                && !model.getPathSegments().isEmpty()
                && "android_asset".equals(model.getPathSegments().get(0));
    }
}

/*
 * Application subclass that starts the ad SDKs and config, indexes gallery images by bucket, and
 * then attaches AppOpenManager. It also holds the app-wide state that screens read and write
 * through getters and setters: selected media, the bucket index, paths, screen size and offsets.
 * Adding and removing selected media keeps each image's refCount in step with its list entries.
 * The three network checks all return the result of isNetworkAvailable.
 */
package faces.funnyvideomaker.video;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;

import com.facebook.ads.AudienceNetworkAds;
import com.ads.common.AdsInitializer;
import com.ads.common.ConfigInitializer;
import com.ads.ConfigListener;
import com.ads.SelectedImage;
import com.ads.TaskDispatcher;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class EditMagicalMyApplication extends Application {
    public static EditMagicalMyApplication instance;
    public static boolean isReady = false;
    public static String defaultValue = "";
    public static boolean isEnabled = true;
    /**
     * Only clearPending sets this, and it sets it to true; nothing here resets it.
     */
    public boolean isPending = false;
    public boolean isActive;

    public int limit = Integer.MAX_VALUE;

    /**
     * Bucket ids in first-seen order; since the query sorts newest first, this is newest-first by
     * each bucket's latest image.
     */
    public ArrayList items = new ArrayList();
    public ArrayList bucketIds = new ArrayList();
    /**
     * Maps a bucket id to an ArrayList of SelectedImage. loadGalleryImages replaces it, and reset
     * sets it to null briefly.
     */
    public HashMap bucketImages = new HashMap();
    public int mediaType = 1;
    /**
     * Defaults of 540x960 hold until setScreenWidth or setScreenHeight is called.
     */
    public int screenWidth = 540, screenHeight = 960;
    public int offsetX = 0, offsetY = 0;

    public String currentFolder = "", albumName = "", videoPath = "", outputPath = "", tempPath = "";
    public String currentBucketId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        // Set before the SDK calls and the gallery load, so later code can read the static
        // instance.
        this.instance = this;
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        AdsInitializer.initialize(getApplicationContext().getApplicationContext());
        TaskDispatcher.getInstance();
        ConfigInitializer.initialize();
        // Load the gallery unless storage permission is still missing on API 23+.
        if (!(Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED)) {
            loadGalleryImages();
        }
        // The constructor registers the manager with the app and the process lifecycle, so it
        // stays alive without this local reference.
        AppOpenManager appOpenManager = new AppOpenManager(this);
    }

    public ArrayList selectedMedia = new ArrayList();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Null when there is no active network. The check also counts a connection that is still
        // being made.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public ArrayList getSelectedMedia() {
        return selectedMedia;
    }

    /**
     * Out-of-range high indexes are ignored. A negative index makes ArrayList.remove throw. The
     * decrement undoes addMedia's increment, so an image added twice and removed once keeps
     * refCount 1.
     */
    public void removeMediaAt(int index) {
        if (index < selectedMedia.size()) {
            SelectedImage selectedImage = (SelectedImage) selectedMedia.remove(index);
            selectedImage.refCount--;
        }
    }

    public void addMedia(SelectedImage image) {
        selectedMedia.add(image);
        image.refCount++;
    }

    public void onStatusChanged(String adConfig) {

    }

    // A song is ready for the next video (tempDir/temp.mp3): the makers add it to their FFmpeg command.
    public void clearPending(ConfigListener configListener) {
        // configListener is not used. The only effect is setting isPending.
        isPending = true;
    }

    public void onToggle(Boolean isEnabled) {

    }


    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public HashMap getBucketImages() {
        return bucketImages;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setCurrentBucketId(String bucketId) {
        currentBucketId = bucketId;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    /**
     * An unknown bucket gets a new empty list that is not stored in the map, so adding to it
     * leaves the index unchanged.
     */
    public ArrayList getImagesForBucket(String bucketId) {
        ArrayList bucketImages = (ArrayList) getBucketImages().get(bucketId);
        if (bucketImages == null)
            bucketImages = new ArrayList();
        return bucketImages;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetX() {
        return offsetX;
    }


    public void setCurrentFolder(String folderName) {
        this.currentFolder = folderName;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getDisplayWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDisplayHeight() {
        return screenHeight;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getCurrentBucketId() {
        return currentBucketId;
    }

    public void loadGalleryImages() {
        // Fresh containers mean a reload drops buckets and images that no longer exist.
        bucketIds = new ArrayList();
        bucketImages = new HashMap();
        // Sorting by DATE_TAKEN descending makes each bucket's list newest-first.
        Cursor qAlbums = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,}, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (qAlbums != null && qAlbums.moveToFirst()) {
            int distinctColumn = qAlbums.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketColumn = qAlbums.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            // The current bucket becomes the bucket of the newest row, even when that row is a gif
            // that is skipped later.
            setCurrentBucketId(qAlbums.getString(bucketColumn));
            do {
                SelectedImage image = new SelectedImage();
                image.path = qAlbums.getString(qAlbums.getColumnIndex(MediaStore.Images.Media.DATA));
                // In a do-while, continue jumps to moveToNext, so the loop skips the row and keeps
                // going. The check is case-sensitive: "a.gif" is skipped, but "a.GIF" is kept.
                if (image.path.endsWith(".gif")) continue;

                String bucketName = qAlbums.getString(distinctColumn);
                String id = qAlbums.getString(bucketColumn);
                if (!bucketIds.contains(id)) {
                    bucketIds.add(id);
                }
                ArrayList images = (ArrayList) bucketImages.get(id);
                if (images == null)
                    images = new ArrayList();
                image.bucketName = bucketName;
                images.add(image);
                // Needed when the list is new; for an existing list it re-puts the same object.
                bucketImages.put(id, images);

            } while (qAlbums.moveToNext());
        }
        // Closes the cursor even when the query returned no rows.
        if (qAlbums != null) qAlbums.close();
    }
    public void reset(){
        items.clear();
        // getBucketImages returns null until loadGalleryImages reassigns the map two lines later.
        bucketImages = null;
        // Clears the selection without changing the refCount of the images removed.
        getSelectedMedia().clear();
        System.gc();
        loadGalleryImages();
    }

}

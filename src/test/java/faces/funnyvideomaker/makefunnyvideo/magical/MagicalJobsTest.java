/*
 * Drives the magical-theme screens from start to finish under Robolectric. Each test writes JSON,
 * template files, images and clips under content. Download URLs are built by appending the same
 * relative paths to base. Each test sets the application singleton the way the previous screen
 * would, builds the activity and clicks through it. Feeds, downloads, unzips and encodes finish
 * later than the click, so checks on their results wait on a condition with waitFor. Static fields
 * on the activities (trendingUrl, mUri, isDone, withWatermark) and AppConstants2.templateType
 * carry state between screens, so tests set the ones a screen reads before building it. The static
 * helpers are shared by several tests: a two-photo template, a two-bucket gallery, a fake picker
 * return, the maker's hand-off to the share screen, and a one-photo maker run without the
 * watermark.
 */
package faces.funnyvideomaker.makefunnyvideo.magical;

import static faces.funnyvideomaker.makefunnyvideo.magical.MagicalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ads.AppConstants2;
import com.ads.SelectedImage;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.*;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J05-J10: the magical theme screens, each started the way the app starts it, on content the test makes. */
@RunWith(RobolectricTestRunner.class)
public class MagicalJobsTest {
    /**
     * Root URL from startServer; tests append paths that mirror the files they wrote under
     * content.
     */
    String base;
    /**
     * Shared hand-off state between screens: tests fill it before building an activity and read it
     * back afterwards.
     */
    EditMagicalMyApplication app;

    @Before
    public void setUp() throws Exception {
        base = startServer();
        app = EditMagicalMyApplication.instance;
        // Points the home screen's trending feed at page 1, the file j05 writes as
        // magical/trending/1.
        EditMagicalActivity.trendingUrl = EditMagicalMainActivity.GetTrendingUrl() + "1";
        deviceLikeStorage();
    }

    /**
     * Joins one theme object by plain concatenation, so values go in unescaped and must not hold
     * quotes or backslashes. mediaType carries the photo count and both offsets are fixed at 1.
     * For example, theme(12, "Party", "", 3, "") gives
     * {"id":12,"name":"Party",...,"mediaType":3,...,"date":""}.
     */
    static String theme(int id, String name, String zip, int photos, String date) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"thumbUrl\":\"\",\"albumName\":\"\",\"videoPath\":\"" + zip
                + "\",\"mediaType\":" + photos + ",\"offsetX\":1,\"offsetY\":1,\"date\":\"" + date + "\"}";
    }

    @Test
    public void j05_categoriesAndTrendingLoad_categoryOpensItsThemes() throws Exception {
        // Formatting today with the app's own date format puts the first trending theme inside the
        // badge window; the second theme has an empty date.
        String today = AppConstants2.dateFormat.format(new java.util.Date());
        write(new File(content, "magical/category/index.json"),
                "{\"data\":[{\"id\":5,\"name\":\"Love\",\"date\":\"\",\"imageUrl\":\"\"}]}");
        write(new File(content, "magical/trending/1"), "{\"data\":[" + theme(11, "Sunset", "", 2, today) + ","
                + theme(12, "Party", "", 3, "") + "]}");
        write(new File(content, "magical/trending/5"), "{\"data\":[" + theme(21, "Hearts", "", 4, "") + "]}");

        EditMagicalActivity home = Robolectric.buildActivity(EditMagicalActivity.class).setup().get();
        // Only the trending list is awaited; the category count is read straight after, once that
        // wait has passed.
        waitFor("trending grid", 10000, () -> home.trendingList.getAdapter() != null);
        assertEquals(1, home.categoryList.getAdapter().getItemCount());
        assertEquals(2, home.trendingList.getAdapter().getItemCount());
        // dated today: inside the three-day window, so the badge shows
        assertEquals(View.VISIBLE, row(home.trendingList, 0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, row(home.trendingList, 1).findViewById(R.id.txtNew).getVisibility());
        // names stay readable on the dark screen (the home grid shares the row layout on a light one)
        assertEquals(0xFFFFFFFF, ((TextView) row(home.trendingList, 0).findViewById(R.id.txtName)).getCurrentTextColor());

        // getNextStartedActivity removes the recorded intent, and that same intent, with the
        // extras the home screen put on it, starts the themes screen.
        row(home.categoryList, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EditMagicalTheme2Activity.class.getName(), next.getComponent().getClassName());

        EditMagicalTheme2Activity themes = Robolectric.buildActivity(EditMagicalTheme2Activity.class, next).setup().get();
        waitFor("category themes", 10000, () -> themes.themeList.getAdapter() != null);
        assertEquals("Love", themes.titleText.getText().toString());
        // One row, matching the single Hearts theme written to magical/trending/5 for category id
        // 5.
        assertEquals(1, themes.themeList.getAdapter().getItemCount());
        row(themes.themeList, 0).findViewById(R.id.imgThumb).performClick();
        assertEquals(EditMagicalPreviewActivity.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
        // Opening the theme records it in the application: 4 is the Hearts theme's mediaType,
        // template type 0 comes from this feed, and the category name Love becomes the temp path.
        assertEquals(4, app.getMediaType());
        assertEquals(0, AppConstants2.templateType);
        assertEquals("Love", app.getTempPath());
    }

    /** A template the maker reads: two photo slots over background_video.mp4, joined with the song. */
    static File systemLogTemplate(File dir) throws Exception {
        // The background clip goes in first because the template's initial input names it. The
        // JSON adds two 64x64 photo inputs, each looped for one second.
        clip(new File(dir, "background_video.mp4"));
        // With the photos as inputs 0 and 1, background_video.mp4 as 2 and the song appended as 3,
        // the b filter scales all three video inputs to 64x64. It feeds them to {syscon} with n=3.
        // The c entry maps the result [v] and audio 3:a. {system} and {dashcode} are tokens the
        // maker replaces. "-shortest" ends the output with its shortest stream.
        write(new File(dir, "system_log.json"), "{\"images\":["
                + "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[],\"w\":\"64\",\"h\":\"64\"},"
                + "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[],\"w\":\"64\",\"h\":\"64\"}],"
                + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"background_video.mp4\",\"postfix\":[]}],"
                + "\"a\":[\"-shortest\"],\"b\":[\"{system}\",\"[0:v]scale=64:64,setsar=1[a];[1:v]scale=64:64,setsar=1[b];"
                + "[2:v]scale=64:64,setsar=1[c];[a][b][c]{syscon}=n=3:v=1:a=0[v]\"],"
                + "\"c\":[\"{dashcode}\",\"[v]\",\"{dashcode}\",\"3:a\"],\"d\":[\"-r\",\"25\"]}");
        return dir;
    }

    @Test
    public void j06_previewPlays_shareSendsTheClip_createUnzipsAndOpensMaker() throws Exception {
        File template = systemLogTemplate(new File(content, "src/Spring"));
        // Zipping the Spring folder lets the preview fetch it from base + "/zips/Spring.zip".
        File zip = zip(template, new File(content, "zips/Spring.zip"));
        clip(new File(content, "clips/spring.mp4"));
        String clipUrl = base + "/clips/spring.mp4";
        playable(clipUrl, 1000);
        // The download folder is handed to the app through defaultValue. The last assertion checks
        // that the zip is gone from here once unpacked.
        File zipDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zips");
        zipDir.mkdirs();
        EditMagicalMyApplication.defaultValue = zipDir.getAbsolutePath();
        AppConstants2.templateType = 0;
        app.setTempPath("Nature");
        app.setAlbumName(clipUrl);
        app.setVideoPath(base + "/zips/Spring.zip");
        // The offsets are set to the exact byte lengths of the clip and the zip that the preview
        // is given URLs for.
        app.setOffsetX((int) new File(content, "clips/spring.mp4").length());
        app.setOffsetY((int) zip.length());
        app.setMediaType(2);
        // With temp path Nature and folder Spring, the unpacked template is expected at
        // getBasePath + "Nature/Spring".
        app.setCurrentFolder("Spring");
        // The Downloads folder must exist for the shared clip to land at
        // Downloads/MagicalVideo/spring.mp4.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

        EditMagicalPreviewActivity preview = Robolectric.buildActivity(EditMagicalPreviewActivity.class).setup().get();
        // A hidden loader marks the preview as ready to use.
        waitFor("preview ready", 5000, () -> preview.rlLoader.getVisibility() == View.GONE);

        preview.findViewById(R.id.imgShare).performClick();
        waitFor("share chooser", 10000, () -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // Sharing goes through a chooser, so the real send intent sits in its EXTRA_INTENT extra.
        // Its stream is a content URI under the app's fileprovider authority, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(preview.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/spring.mp4").isFile());

        preview.findViewById(R.id.btnCreateVideo).performClick();
        waitFor("maker started", 10000, () -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(EditMagicalMakerActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        File out = new File(app.getOutputPath());
        // The output path is built from temp path and folder name. mUri then points at the
        // background clip inside it.
        assertEquals(new File(AppConstants2.getBasePath(preview) + "Nature/Spring"), out);
        assertTrue(new File(out, "system_log.json").isFile());
        assertEquals(out + "/background_video.mp4", EditMagicalPreviewActivity.mUri.toString());
        assertFalse("zip removed after unzipping", new File(zipDir, "Spring.zip").exists());
    }

    /** A type-1 zip without its inner folder can't be opened: the dialog closes and says so, no maker starts. */
    @Test
    public void j06_createWithAZipMissingItsInnerFolderSaysSo() throws Exception {
        // The files sit at the zip's root, while an extracted type-1 template is looked up one
        // folder deeper (like Rainy/Rain/Rain in MagicalRulesTest).
        File template = new File(content, "src/Hill");
        image(new File(template, "img_1.png"), "red");
        write(new File(template, "python.json"), "{}");
        File zip = zip(template, new File(content, "zips/Hill.zip"));
        File zipDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zips");
        zipDir.mkdirs();
        EditMagicalMyApplication.defaultValue = zipDir.getAbsolutePath();
        // Type 1 sends the preview down the mbit template path.
        AppConstants2.templateType = 1;
        app.setTempPath("Hills");
        app.setAlbumName("");
        app.setVideoPath(base + "/zips/Hill.zip");
        app.setOffsetY((int) zip.length());

        EditMagicalPreviewActivity preview = Robolectric.buildActivity(EditMagicalPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // The unzip runs as zipTask, so its FINISHED status is the point at which the dialog,
        // toast and intents can be checked.
        waitFor("zip task end", 10000, () -> preview.zipTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(preview.activeDialog.isShowing());
        assertEquals("Template could not be opened", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    /**
     * Fills buckets b1 and b2 with three images each, named bucket_index.png. Index 0 is red and
     * the rest green. b1 is left as the current bucket.
     */
    static void gallery(EditMagicalMyApplication app, File dir) throws Exception {
        app.bucketIds = new ArrayList(Arrays.asList("b1", "b2"));
        app.bucketImages = new HashMap();
        for (String bucket : new String[]{"b1", "b2"}) {
            ArrayList images = new ArrayList();
            for (int i = 0; i < 3; i++) {
                SelectedImage image = new SelectedImage();
                image.path = image(new File(dir, bucket + "_" + i + ".png"), i == 0 ? "red" : "green").getAbsolutePath();
                image.bucketName = bucket;
                images.add(image);
            }
            app.bucketImages.put(bucket, images);
        }
        app.setCurrentBucketId("b1");
    }

    @Test
    public void j07_pickExactlyTheTemplatesCount() throws Exception {
        gallery(app, new File(content, "gallery"));
        // mediaType 2 makes the picker demand exactly two photos.
        app.setMediaType(2);
        EditMagicalSelectPhotosActivity picker = Robolectric.buildActivity(EditMagicalSelectPhotosActivity.class).setup().get();
        assertEquals(2, picker.folderLeftList.getAdapter().getItemCount());
        // The left list holds the folders; clicking its second row switches the current bucket to
        // b2 and the right list to b2's images.
        row(picker.folderLeftList, 1).performClick();
        assertEquals("b2", app.getCurrentBucketId());
        row(picker.folderRightList, 0).performClick();
        // With one pick out of two, Done only shows a toast and the picker stays open.
        picker.doneButton.performClick();
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The second pick, row 2 of b2, becomes selection index 1, which is why the last check
        // expects b2_2.png.
        row(picker.folderRightList, 2).performClick();
        assertEquals(2, picker.chooseList.getAdapter().getItemCount());
        picker.doneButton.performClick();
        assertTrue(picker.isFinishing());
        assertTrue(EditMagicalSelectPhotosActivity.isDone);
        assertTrue(((SelectedImage) app.getSelectedMedia().get(1)).path.endsWith("b2_2.png"));
    }

    /** Hands the picked photos back the way the picker does, then resumes the maker. */
    static void pickPhotos(ActivityController<?> maker, EditMagicalMyApplication app, File... photos) {
        maker.pause();
        // Clearing first leaves exactly the given photos, in the order passed, as the selection.
        app.getSelectedMedia().clear();
        for (File f : photos) {
            SelectedImage image = new SelectedImage();
            image.path = f.getAbsolutePath();
            app.addMedia(image);
        }
        // isDone is raised before resume, as the picker does when it finishes, so the maker finds
        // it set when it comes back to the front.
        EditMagicalSelectPhotosActivity.isDone = true;
        maker.resume();
    }

    static File awaitShare(Activity maker) throws Exception {
        // The 60-second wait covers the background encode. peek leaves the intent in place so
        // getNextStartedActivity can take it.
        waitFor("share screen", 60000, () -> shadowOf(maker).peekNextStartedActivity() != null);
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(EditMagicalActivityShare.class.getName(), share.getComponent().getClassName());
        // The default here is true, so the check fails unless the maker really passed
        // backFromGallery=false.
        assertFalse(share.getBooleanExtra("backFromGallery", true));
        // EXTRA_TEXT carries the path of the encoded video.
        return new File(share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j08_makerEncodesPhotosAndSongFromSystemLog() throws Exception {
        // The template folder doubles as the output path, so no preview download is needed.
        File dir = systemLogTemplate(new File(content, "made/Spring"));
        app.setOutputPath(dir.getAbsolutePath());
        app.setMediaType(2);
        // The maker reads the background clip from the static mUri that the preview would have
        // set.
        EditMagicalPreviewActivity.mUri = Uri.parse(dir + "/background_video.mp4");
        playable(EditMagicalPreviewActivity.mUri.toString(), 1000);
        ActivityController<EditMagicalMakerActivity> controller = Robolectric.buildActivity(EditMagicalMakerActivity.class).setup();
        EditMagicalMakerActivity maker = controller.get();
        waitFor("photo slots", 10000, () -> maker.photoAdapter != null);
        // Two entries in the template's images array give the "2 images" text.
        assertEquals("This requires 2 images", maker.totalsText.getText().toString());

        maker.findViewById(R.id.imgCreateVideo).performClick();
        // Create is refused until every photo slot is filled.
        assertEquals("Please Select All Image First!", ShadowToast.getTextOfLatestToast());
        pickPhotos(controller, app, image(new File(content, "p/1.png"), "red"), image(new File(content, "p/2.png"), "yellow"));
        maker.findViewById(R.id.imgCreateVideo).performClick();

        File video = awaitShare(maker);
        assertTrue(video.getPath().startsWith(AppConstants2.magicalVideoDir.getPath()));
        assertTrue(video.length() > 0);
        // hasAudio confirms that input 3:a, the song, was mapped into the output.
        assertTrue("the song is in the video", hasAudio(video));
    }

    /** A failed encode closes the non-cancelable progress dialog, so the maker can be used again. */
    @Test
    public void j08_failedEncodeClosesTheProgressDialog() throws Exception {
        File dir = systemLogTemplate(new File(content, "made/Spring"));
        app.setOutputPath(dir.getAbsolutePath());
        app.setMediaType(2);
        EditMagicalMakerActivity maker = Robolectric.buildActivity(EditMagicalMakerActivity.class).setup().get();
        String out = new File(content, "failed.mp4").getPath();
        // runAsyncFfmpeg is called directly rather than through the create button, so the dialog
        // is opened by hand first. No file is written at missing.png, so the command has no input
        // to read and fails.
        maker.showProgressDialog();
        maker.runAsyncFfmpeg(new String[]{"-i", new File(content, "missing.png").getPath(), out}, out);
        waitFor("progress dialog closed", 20000, () -> !maker.progressDialog.isShowing());
    }

    @Test
    public void j09_mbitMakerWithSongAndWatermarkChoice() throws Exception {
        // The nested Rain/Rain layout matches how an extracted mbit template is found.
        File dir = new File(content, "made/Rain/Rain");
        clip(new File(dir, "background_video.mp4"));
        image(new File(dir, "img_1.png"), "white");
        // Inputs are the photo (0), the background (1), the watermark (2) and the song (3). The r
        // filter scales the photo and background to 64x64, concatenates background then photo, and
        // scales the watermark to 16x16. {pythono} lays the watermark over at 0:0. g maps 3:a so
        // the song ends up in the video.
        write(new File(dir, "python.json"), "{\"images\":["
                + "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[],\"w\":\"64\",\"h\":\"64\"}],"
                + "\"static_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"background_video.mp4\",\"postfix\":[]}],"
                + "\"m\":[\"-{pythoncomplex}\"],\"r\":[\"[0:v]scale=64:64,setsar=1[a];[1:v]scale=64:64,setsar=1[b];[b][a]concat=n=2:v=1:a=0[c];"
                + "[2:v]scale=16:16[w];[c][w]{pythono}=0:0[v]\"],\"i\":[],\"n\":[\"-map\",\"[v]\"],\"g\":[\"-map\",\"3:a\"],"
                + "\"c\":[],\"o\":[],\"d\":[\"-r\",\"25\"],\"s\":[\"-shortest\"]}");
        // Both images are written because the watermark choice selects watermark.png or
        // watermarks.png from this folder.
        File zipDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MagicalZip");
        image(new File(zipDir, "watermark.png"), "black");
        image(new File(zipDir, "watermarks.png"), "gray");
        app.setOutputPath(dir.getAbsolutePath());
        // mediaType 1 gives the maker one photo slot.
        app.setMediaType(1);
        EditMagicalPreviewActivity.mUri = Uri.parse(dir + "/background_video.mp4");
        playable(EditMagicalPreviewActivity.mUri.toString(), 1000);
        ActivityController<mbitMakerMVActivity> controller = Robolectric.buildActivity(mbitMakerMVActivity.class).setup();
        mbitMakerMVActivity maker = controller.get();
        waitFor("photo slots", 10000, () -> maker.photoAdapter != null);

        maker.txtCatName.performClick();
        Intent songs = shadowOf(maker).getNextStartedActivity();
        assertEquals(EditMagicalSongsListActivity.class.getName(), songs.getComponent().getClassName());
        // The song list returns its chosen name in the "key" extra, which the maker shows as the
        // category text.
        shadowOf(maker).receiveResult(songs, Activity.RESULT_OK, new Intent().putExtra("key", "Rain song"));
        assertEquals("Rain song", maker.txtCatName.getText().toString());

        pickPhotos(controller, app, image(new File(content, "p/3.png"), "blue"));
        maker.findViewById(R.id.imgCreateVideo).performClick();
        // Create first asks about the watermark; imgno answers no and clears the static
        // withWatermark flag.
        Dialog watermark = ShadowDialog.getLatestDialog();
        watermark.findViewById(R.id.imgno).performClick();
        assertFalse(mbitMakerMVActivity.withWatermark);

        File video = awaitShare(maker);
        assertTrue(video.length() > 0);
        assertTrue("the song is in the video", hasAudio(video));
    }

    /** Starts the J09 maker on dir with one picked photo and creates without the watermark. */
    static mbitMakerMVActivity createWithoutWatermark(EditMagicalMyApplication app, File dir, File photo) throws Exception {
        // Sets the same state as j09 and goes through the same slot wait, pick, create and "no
        // watermark" answer.
        app.setOutputPath(dir.getAbsolutePath());
        app.setMediaType(1);
        EditMagicalPreviewActivity.mUri = Uri.parse(dir + "/background_video.mp4");
        playable(EditMagicalPreviewActivity.mUri.toString(), 1000);
        ActivityController<mbitMakerMVActivity> controller = Robolectric.buildActivity(mbitMakerMVActivity.class).setup();
        mbitMakerMVActivity maker = controller.get();
        waitFor("photo slots", 10000, () -> maker.photoAdapter != null);
        pickPhotos(controller, app, photo);
        maker.findViewById(R.id.imgCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgno).performClick();
        // Runs pending main-thread work so the caller sees the state that follows the watermark
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
        return maker;
    }

    /**
     * A template without its "s" key starts no encode. A photo the template can't join (it scales nothing, so the
     * photo must be 64x64) fails the encode: the dialog closes and the partial output is removed.
     */
    @Test
    public void j09_brokenTemplateStartsNoEncode_failedEncodeClosesTheDialogAndRemovesTheOutput() throws Exception {
        // The same shape as the J09 template, but inputs 0 and 1 only get setsar, so the concat
        // needs the photo already at the background's 64x64 size.
        String template = "{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[],\"w\":\"64\",\"h\":\"64\"}],"
                + "\"static_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"background_video.mp4\",\"postfix\":[]}],"
                + "\"m\":[\"-{pythoncomplex}\"],\"r\":[\"[0:v]setsar=1[a];[1:v]setsar=1[b];[b][a]concat=n=2:v=1:a=0[c];"
                + "[2:v]scale=16:16[w];[c][w]{pythono}=0:0[v]\"],\"i\":[],\"n\":[\"-map\",\"[v]\"],\"g\":[\"-map\",\"3:a\"],"
                + "\"c\":[],\"o\":[],\"d\":[\"-r\",\"25\"],\"s\":[\"-shortest\"]}";
        image(new File(RuntimeEnvironment.getApplication().getFilesDir(), "MagicalZip/watermarks.png"), "gray");
        File noKey = new File(content, "made/Hill/Hill");
        clip(new File(noKey, "background_video.mp4"));
        // Dropping the trailing "s" entry makes the no-key template.
        write(new File(noKey, "python.json"), template.replace(",\"s\":[\"-shortest\"]", ""));
        File allKeys = new File(content, "made/Dune/Dune");
        clip(new File(allKeys, "background_video.mp4"));
        write(new File(allKeys, "python.json"), template);
        // A 32x32 red frame is made with FFmpeg so the photo cannot match the 64x64 background in
        // the concat.
        File smallPhoto = ffmpeg(new File(content, "p/small.png"), "-y", "-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1");

        mbitMakerMVActivity noEncode = createWithoutWatermark(app, noKey, image(new File(content, "p/4.png"), "blue"));
        // No encode started, so the progress dialog was never shown.
        assertFalse(noEncode.progressDialog.isShowing());

        mbitMakerMVActivity failed = createWithoutWatermark(app, allKeys, smallPhoto);
        // Here the encode did start; the dialog then closes when it fails, and the partial output
        // file is gone.
        assertTrue(failed.progressDialog.isShowing());
        waitFor("progress dialog closed", 20000, () -> !failed.progressDialog.isShowing());
        assertFalse(new File(failed.outputPath).exists());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void j10_shareScreenSharesTheVideoAndGoesHome() throws Exception {
        // The video is placed in the public Documents folder, as a saved creation would be.
        File video = clip(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "video_test.mp4"));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditMagicalActivityShare.class)
                .putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath()).putExtra("backFromGallery", false);
        EditMagicalActivityShare share = Robolectric.buildActivity(EditMagicalActivityShare.class, start).setup().get();
        assertEquals(View.VISIBLE, share.videoLayout.getVisibility());
        assertEquals(video.getAbsolutePath(), share.videoPlayer.url);

        share.findViewById(R.id.imgShareAll).performClick();
        // Share-all sends through a chooser too; the inner intent carries video/mp4 and a
        // fileprovider URI.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertEquals(share.getPackageName() + ".fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // With no package named com.whatsapp installed, only a toast appears. After
        // installPackage, the chooser's inner intent is aimed at that package.
        share.findViewById(R.id.imgWhatsapp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.imgWhatsapp).performClick();
        Intent toWhatsapp = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());

        // Back from a fresh creation starts the main screen and finishes the share screen.
        share.backButton.performClick();
        assertEquals(EditMagicalMainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}

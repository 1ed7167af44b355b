/*
 * Checks the rules behind the magical jobs without running FFmpeg. Two subclasses record the
 * argument array a maker would run, so tests compare whole command lines built from a hand-set
 * template JSON. The other tests check what one screen hands to the next through the application
 * singleton, AppConstants2.templateType and intent extras. The makers are only created, not fully
 * set up, since only their command building is tested.
 */
package faces.funnyvideomaker.makefunnyvideo.magical;

import static faces.funnyvideomaker.makefunnyvideo.magical.MagicalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import com.ads.AppConstants2;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.*;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the magical jobs rest on: the FFmpeg commands built from the templates, the hand-offs between screens. */
@RunWith(RobolectricTestRunner.class)
public class MagicalRulesTest {
    String base;
    EditMagicalMyApplication app;

    /**
     * Replaces the runner to keep the last argument list, so startEncoding can be called twice and
     * each command inspected.
     */
    public static class CapturingMaker extends EditMagicalMakerActivity {
        List<String> args;

        @Override
        public void runFfmpegCommand(String[] strArr) {
            args = Arrays.asList(strArr);
        }
    }

    /**
     * Same idea for the mbit maker: buildFfmpegArgs ends in runFfmpeg, whose arguments are kept
     * instead of run.
     */
    public static class CapturingMbitMaker extends mbitMakerMVActivity {
        List<String> args;

        @Override
        public void runFfmpeg(String[] strArr) {
            args = Arrays.asList(strArr);
        }
    }

    @Before
    public void setUp() throws Exception {
        base = startServer();
        app = EditMagicalMyApplication.instance;
    }

    @Test
    public void makerCommand_followsSystemLogInOrder_translatesTokens_addsTheSongOnlyWhenPending() throws Exception {
        // Initial input names resolve against this path, so bg.mp4 becomes /t/Spring/bg.mp4.
        app.setOutputPath("/t/Spring");
        CapturingMaker maker = Robolectric.buildActivity(CapturingMaker.class).create().get();
        maker.config = new JSONObject("{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-i\"],\"postfix\":[\"-x\"]}],"
                + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"bg.mp4\",\"postfix\":[]}],"
                + "\"a\":[\"{dashcode}\",\"0:v\"],\"b\":[\"{system}\",\"[0][1]{logdash}\"],"
                + "\"c\":[\"c0\",\"c1\",\"c2\",\"c3\",\"c4\",\"c5\"],\"d\":[\"-frames\",\"25\"]}");
        maker.chosenPaths = new ArrayList<>(Arrays.asList("/p/a.png"));
        maker.outputPath = "/o/video.mp4";
        String song = maker.tempSoundFile.getAbsolutePath();

        assertTrue("the maker's song is pending once the tune is copied", app.isPending);
        maker.startEncoding();
        // Order traced: each image gives prefix, path, postfix; each initial input gives prefix
        // and path; the song follows. a maps with {dashcode} as -map, and b gives {system} as
        // -filter_complex and {logdash} as overlay. Of c, every entry but c4 is kept. Then d, a
        // fixed "-b 5000k" and the output.
        assertEquals(Arrays.asList("-loop", "1", "-i", "/p/a.png", "-x", "-i", "/t/Spring/bg.mp4", "-i", song,
                "-map", "0:v", "-filter_complex", "[0][1]overlay", "c0", "c1", "c2", "c3", "c5", "-frames", "25",
                "-b", "5000k", "/o/video.mp4"), maker.args);

        // With nothing pending, the song input is left out.
        app.isPending = false;
        maker.startEncoding();
        assertFalse(maker.args.contains(song));
    }

    @Test
    public void mbitCommand_watermarkChoicePicksTheImage_songIsTheLastInput() throws Exception {
        app.setOutputPath("/t/Rain");
        CapturingMbitMaker maker = Robolectric.buildActivity(CapturingMbitMaker.class).create().get();
        // The "i" and "o" entries hold "unused" and must not show up in the command.
        maker.jsonObject = new JSONObject("{\"images\":[{\"prefix\":[\"-i\"],\"postfix\":[]}],"
                + "\"static_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"bg.mp4\",\"postfix\":[]}],"
                + "\"m\":[\"-{pythoncomplex}\"],\"r\":[\"[0][1]{pythono}\"],\"i\":[\"unused\"],\"n\":[\"n\"],\"g\":[\"g\"],"
                + "\"c\":[\"c\"],\"o\":[\"unused\"],\"d\":[\"-r\",\"25\"],\"s\":[\"s\"]}");
        maker.photoNames = new ArrayList<>(Arrays.asList("/p/a.png"));
        maker.outputPath = "/o/video.mp4";
        String zipDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MagicalZip").getAbsolutePath();
        // The song is expected at tempDir/temp.mp3.
        String song = new File(AppConstants2.tempDir, "temp.mp3").getAbsolutePath();

        mbitMakerMVActivity.withWatermark = true;
        app.isPending = true;
        maker.buildFfmpegArgs();
        // Order traced: image inputs, static inputs, the watermark, the song, then m as
        // -filter_complex with r's {pythono} as overlay, then n, g, c, d, s. A fixed tail of
        // copied audio, global header, quality 3, 5000k bitrate and the output closes it.
        assertEquals(Arrays.asList("-i", "/p/a.png", "-i", "/t/Rain/bg.mp4", "-i", zipDir + "/watermark.png", "-i", song,
                "-filter_complex", "[0][1]overlay", "n", "g", "c", "-r", "25", "s", "-c:a", "copy",
                "-flags", "+global_header", "-qscale:v", "3", "-b", "5000k", "/o/video.mp4"), maker.args);

        mbitMakerMVActivity.withWatermark = false;
        app.isPending = false;
        maker.buildFfmpegArgs();
        // Without the watermark choice the other image, watermarks.png, is the input.
        assertTrue(maker.args.contains(zipDir + "/watermarks.png"));
        assertFalse(maker.args.contains(song));
    }

    @Test
    public void themesFromTheHomeCategory_readItsExtras_andPickTheMbitMaker() throws Exception {
        // This feed uses "items", "videoUrl" and string offsets, unlike the magical feed's "data"
        // entries.
        write(new File(content, "mbit/trending/7"), "{\"items\":[{\"name\":\"Neon\",\"thumbUrl\":\"\",\"albumName\":\"a.mp4\","
                + "\"videoUrl\":\"" + base + "/zips/Neon.zip\",\"offsetX\":\"10\",\"offsetY\":\"20\"}]}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditMagicalTheme2Activity.class)
                .putExtra("sort_by", "1").putExtra("name", "Neon themes").putExtra("cat_id", "7");
        EditMagicalTheme2Activity themes = Robolectric.buildActivity(EditMagicalTheme2Activity.class, start).setup().get();
        waitFor("mbit themes", 10000, () -> themes.themeList.getAdapter() != null);
        assertEquals("Neon themes", themes.titleText.getText().toString());

        row(themes.themeList, 0).findViewById(R.id.imgThumb).performClick();
        // Opening the theme selects template type 1 and parses offsetY "20" to 20. The item has no
        // photo count, yet mediaType is expected to be 1.
        assertEquals(1, AppConstants2.templateType);
        assertEquals(base + "/zips/Neon.zip", app.getVideoPath());
        assertEquals(20, app.getOffsetY());
        assertEquals(1, app.getMediaType());
    }

    @Test
    public void previewCreate_extractedMbitTemplate_countsItsPhotosAndOpensTheMbitMaker() throws Exception {
        AppConstants2.templateType = 1;
        app.setTempPath("Rainy");
        app.setVideoPath(base + "/zips/Rain.zip");
        app.setAlbumName("");
        // The template is already extracted at basePath + temp path + Rain/Rain, so Create can
        // open the maker without unzipping.
        File dir = new File(AppConstants2.getBasePath(RuntimeEnvironment.getApplication()) + "Rainy/Rain/Rain");
        image(new File(dir, "img_1.png"), "red");
        image(new File(dir, "img_2.png"), "red");
        write(new File(dir, "python.json"), "{}");
        EditMagicalPreviewActivity preview = Robolectric.buildActivity(EditMagicalPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(mbitMakerMVActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dir.getAbsolutePath(), app.getOutputPath());
        // The photo count comes from the two img_ files in the folder, not from the template JSON,
        // which is empty.
        assertEquals(2, app.getMediaType());
    }

    @Test
    public void previewShare_failedDownloadSharesNothing() throws Exception {
        // No file is written at missing.mp4, so the download fails.
        app.setAlbumName(base + "/clips/missing.mp4");
        app.setOffsetX(100);
        EditMagicalPreviewActivity preview = Robolectric.buildActivity(EditMagicalPreviewActivity.class).setup().get();
        preview.findViewById(R.id.imgShare).performClick();
        // Only after videoTask finishes is it certain no chooser will follow.
        waitFor("download end", 10000, () -> preview.videoTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void shareBack_fromMyCreationsOnlyCloses() throws Exception {
        File video = clip(new File(content, "video_back.mp4"));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditMagicalActivityShare.class)
                .putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath()).putExtra("backFromGallery", true);
        EditMagicalActivityShare share = Robolectric.buildActivity(EditMagicalActivityShare.class, start).setup().get();
        // backFromGallery true means the screen was opened from saved creations, so back only
        // finishes it and starts nothing.
        share.onBackPressed();
        assertTrue(share.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}

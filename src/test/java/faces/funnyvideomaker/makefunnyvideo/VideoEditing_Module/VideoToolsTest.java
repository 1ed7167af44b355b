/*
 * Drives the app's video editing screens under Robolectric, while real ffmpeg and ffprobe
 * processes make the input clips and measure what the tools write. Before each test, setUp writes
 * a red clip, a blue clip and a tone into a temporary folder and points the editor's output root
 * there. It also registers FakeMedia under the media authority, so the pickers list those files.
 * Tests walk from the menu to a list to a tool, report playback as ready with prepared, press
 * Done, and wait with awaitStarted for the next screen, whose Intent names the written file. The
 * static paths are shared with the content provider, so setUp must run before any screen is built.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ads.AppConfig;
import com.ads.VideoListFragment;
import com.app.common.JoinerVideoFragment;
import com.app.common.VideoPickerFragment;
import com.app.shared.VideoPaths;
import com.arthenica.mobileffmpeg.Statistics;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_ActivityMain.DK_VideoEditMainActivity;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer.DK_ActivityAudioVideoMixer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer.DK_AllSongListActivity;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_Slowmotion.DK_ActivitySlowMotionVideo;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorAudioPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCropper.DK_ActivityVideoCropper;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCutter.DK_ActivityVideoCutter;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityGIFPreview;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityVideoToGIF;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityAudioVideoMixer_Joiner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoMusicList.DK_ActivityVideoMusicList;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoReverse.DK_ActivityVideoReverse;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoRotate.DK_ActivityVideoRotate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Video tools (J23-J29): menu -> lists -> tools; each tool runs ffmpeg on 1-second 64x64 clips and plays its output. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so outputs from one test never
     * reach the next test's album or picker.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * These are static because Robolectric creates FakeMedia itself and its query reads them
     * directly; setUp reassigns them before every test.
     */
    static String video, video2, song;

    /** MediaStore stand-in: the test's video (video URIs) and song (audio URIs). */
    public static class FakeMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with a single row, ignoring projection, selection and sort order, so
         * each picker sees exactly one item.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Any URI whose path mentions video gets the video row with an integer duration in
            // milliseconds; every other URI is treated as an audio query.
            if (uri.getPath().contains("video")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_data", "duration"});
                c.addRow(new Object[]{video, 1000});
                return c;
            }
            // The audio row adds a title column and gives the duration as the text "1000", so
            // readers must parse it rather than read an int.
            MatrixCursor c = new MatrixCursor(new String[]{"title", "_data", "duration"});
            c.addRow(new Object[]{"song", song, "1000"});
            return c;
        }
        /**
         * The remaining operations do nothing and report zero rows or no result, since the screens
         * under test only read from the provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs the program and returns what it prints (its errors discarded); it must exit 0. */
    static byte[] run(String... cmd) throws Exception {
        // Stderr is discarded rather than left in an unread pipe, which could fill up and stall
        // the child process.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All of stdout is read before waitFor, so a large raw frame dump cannot block the process
        // on a full pipe.
        byte[] out = p.getInputStream().readAllBytes();
        // A nonzero exit fails the test here, so callers never see partial output from a failed
        // command.
        assertEquals(0, p.waitFor());
        return out;
    }

    /**
     * The -y flag lets tests overwrite the clip made in setUp, as the reverse and compressor tests
     * do, without ffmpeg stopping to ask.
     */
    static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        run(cmd.toArray(new String[0]));
    }

    /** The file's frames after the filter (which scales each to one pixel), as gray bytes. */
    static byte[] gray(String file, String filter) throws Exception {
        // With a filter that ends in scale=1:1 each frame becomes one gray byte, so the array
        // index equals the frame number; at 10 fps, index 29 is the frame at 2.9 s.
        return run("ffmpeg", "-v", "error", "-i", file, "-vf", filter, "-pix_fmt", "gray", "-f", "rawvideo", "-");
    }

    /** An ffprobe value of the file's stream, e.g. probe(f, "v", "bit_rate"). */
    static String probe(String file, String stream, String entry) throws Exception {
        // The csv=p=0 format prints only the bare value. When the selected stream is absent it
        // prints nothing, so the result is an empty string; the mute check relies on this.
        return new String(run("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries", "stream=" + entry, "-of", "csv=p=0", file)).trim();
    }

    @Before
    public void setUp() throws Exception {
        File dir = tmp.newFolder();
        video = new File(dir, "clip.mp4").getPath();
        video2 = new File(dir, "clip2.mp4").getPath();
        song = new File(dir, "song.mp3").getPath();
        // The -shortest flag ends the file when the 1 s colour source or the 1 s sine runs out,
        // giving a 1 s, 64x64 clip with an audio track.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-f", "lavfi", "-i", "sine=d=1", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video);
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-f", "lavfi", "-i", "sine=d=1", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video2);
        ffmpeg("-f", "lavfi", "-i", "sine=d=1", song);
        // Redirects every tool's output root into the temporary folder; done and the album test
        // build their expected paths from this value.
        MainMagicFragmnet.vEditorPath = new File(dir, "VEditor").getPath();
        // Every MediaPlayer data source reports 1000 ms, whatever its path. The reverse test
        // replaces this with 4000 ms for its longer clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // MediaStore content URIs use the media authority, so registering FakeMedia under it
        // routes the app's media queries here.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        // The joiner's chosen paths live in a static list that would otherwise carry selections
        // from an earlier test into this one.
        VideoPaths.paths.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Waits (idling the main looper) until an activity of the class is started; returns its Intent. */
    static Intent awaitStarted(Class<?> cls) throws Exception {
        // Allows up to 60 s, because tools run ffmpeg and post the next screen only when it
        // finishes.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // Each call removes the Intent it returns, so started activities of other classes are
            // dropped while waiting.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
            Thread.sleep(50);
        }
        fail("not started: " + cls.getSimpleName());
        // fail always throws; this return only satisfies the compiler.
        return null;
    }

    /** The VideoView reports a prepared 1-second clip (Robolectric's VideoView does not decode). */
    static void prepared(VideoView view) throws Exception {
        MediaPlayer mp = new MediaPlayer();
        // The path is arbitrary, because the media info provider set in setUp ignores the data
        // source and gives every source the same duration.
        mp.setDataSource("clip");
        mp.prepare();
        // Requires the screen to have registered a prepared listener on its VideoView; calling
        // this earlier would throw a NullPointerException.
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
    }

    /** Done in the tool's menu; the next screen must get a written output under Documents/VEditor/<folder>. */
    static String done(Activity tool, Class<?> next, String extra, String folder) throws Exception {
        tool.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        String out = awaitStarted(next).getStringExtra(extra);
        // The path is passed as the assertion message so a failure shows where the file went; an
        // empty file counts as a failed tool.
        assertTrue(out, out.startsWith(MainMagicFragmnet.vEditorPath + "/" + folder + "/") && new File(out).length() > 0);
        return out;
    }

    static <T extends Activity> T start(Class<T> cls, String key, String value) {
        // The setup call takes the activity through create, start and resume, so its views and
        // listeners exist before the test touches them.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value)).setup().get();
    }

    @Test
    public void menuOpensListWithModeAndPickerOpensTool() throws Exception {
        DK_VideoEditMainActivity menu = Robolectric.buildActivity(DK_VideoEditMainActivity.class).setup().get();
        menu.findViewById(R.id.ll_vc_VideoCutter).performClick();
        Intent list = awaitStarted(DK_ActivityVideoList.class);
        // The cutter button records mode 1 in the shared AppConfig before the list opens; the list
        // reads that mode to choose its title.
        assertEquals(1, AppConfig.editMode);
        DK_ActivityVideoList screen = Robolectric.buildActivity(DK_ActivityVideoList.class, list).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Video Cutter", screen.titleText.getText().toString());
        // Page 0 of the list's pager is the device picker, filled from FakeMedia's single video
        // row.
        VideoPickerFragment picker = (VideoPickerFragment) ((DK_ActivityVideoList.TabPagerAdapter) screen.viewPager.getAdapter()).fragments.get(0);
        ListView videos = picker.listView;
        assertEquals(1, videos.getAdapter().getCount());
        // the page's view made again (as a pager does) lists the video once
        picker.loadVideos();
        assertEquals(1, picker.paths.size());
        // Tapping position 0 must start the cutter with that row's file path as its path extra.
        videos.performItemClick(null, 0, 0);
        assertEquals(video, awaitStarted(DK_ActivityVideoCutter.class).getStringExtra("path"));
    }

    /** A saved output whose duration can't be read is listed on MY ALBUM with no duration. */
    @Test
    public void myAlbumListsAnOutputWithoutDuration() throws Exception {
        // The album page is built from the mode set here rather than from an Intent, so the mode
        // decides which output folder is listed.
        AppConfig.editMode = 1;
        File saved = new File(MainMagicFragmnet.vEditorPath, "VideoCutter/saved.mp4");
        saved.getParentFile().mkdirs();
        // A zero-length file has no readable duration, which is the case this test needs.
        assertTrue(saved.createNewFile());
        DK_ActivityVideoList screen = Robolectric.buildActivity(DK_ActivityVideoList.class).setup().get();
        VideoListFragment album = (VideoListFragment) ((DK_ActivityVideoList.TabPagerAdapter) screen.viewPager.getAdapter()).fragments.get(1);
        // Waits up to about 4 s, idling the looper between sleeps, until the album page has set
        // its adapter.
        for (int i = 0; i < 200 && album.adapter == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View row = album.adapter.getView(0, null, album.listView);
        assertEquals("saved.mp4", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void cutterWritesRange() throws Exception {
        DK_ActivityVideoCutter cutter = start(DK_ActivityVideoCutter.class, "path", video);
        prepared(cutter.videoView);
        // After the 1000 ms clip is prepared, the end of the cut range is expected to be 1.
        assertEquals(1, cutter.endTime);
        done(cutter, DK_EditorVideoPlayer.class, "song", "VideoCutter");
    }

    @Test
    public void fastMotionWritesSpedUpVideo() throws Exception {
        DK_ActivityFastMotion fast = start(DK_ActivityFastMotion.class, "videofilename", video);
        prepared(fast.videoView);
        fast.audioCheckBox.setChecked(true);
        // A seek bar progress of 3 must become speed level 3; the audio box is checked first so
        // the audio track is sped up too.
        fast.speedSeekBar.setProgress(3);
        assertEquals(3, fast.speedLevel);
        done(fast, DK_EditorVideoPlayer.class, "song", "FastMotionVideo");
    }

    /** A 4 s clip growing brighter, range 1-3 s: the output runs from the input's 2.9 s frame back to its 1 s frame. */
    @Test
    public void reverseWritesReversedVideo() throws Exception {
        // The geq filter makes brightness rise by 60 per second (T*60), so the 10 fps frame at 1.0
        // s has level 60 and the one at 2.9 s has level 174.
        ffmpeg("-f", "lavfi", "-i", "nullsrc=s=64x64:r=10:d=4,geq=lum=T*60:cb=128:cr=128", "-f", "lavfi", "-i", "sine=d=4", "-shortest", "-c:v", "mpeg4", "-q:v", "2", "-c:a", "aac", video);
        // Reports 4000 ms so the seek bar's maximum matches the 4 s clip, as asserted below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        DK_ActivityVideoReverse reverse = start(DK_ActivityVideoReverse.class, "videouri", video);
        prepared(reverse.videoView);
        assertEquals(4000, (int) reverse.rangeSeekBar.getSelectedMaxValue());
        reverse.rangeSeekBar.setSelectedMinValue(1000);
        reverse.rangeSeekBar.setSelectedMaxValue(3000);
        byte[] in = gray(video, "scale=1:1"), out = gray(done(reverse, DK_EditorVideoPlayer.class, "song", "VideoReverse"), "scale=1:1");
        // The output's first frame should match input frame 29 (2.9 s) and its last frame input
        // frame 10 (1.0 s), each within 8 levels to allow for mpeg4 loss.
        assertEquals(in[29] & 255, out[0] & 255, 8);
        assertEquals(in[10] & 255, out[out.length - 1] & 255, 8);
    }

    @Test
    public void mixerTakesSongFromListAndWritesMkv() throws Exception {
        DK_ActivityAudioVideoMixer mixer = start(DK_ActivityAudioVideoMixer.class, "song", video);
        prepared(DK_ActivityAudioVideoMixer.videoView);
        assertEquals(1000, mixer.clipInfo.getDuration());
        mixer.findViewById(R.id.imgbtn_add).performClick();
        // The add button must start the song list for a result; its Intent is reused to build that
        // list and later to deliver the result.
        Intent pick = shadowOf(mixer).getNextStartedActivityForResult().intent;
        DK_AllSongListActivity list = Robolectric.buildActivity(DK_AllSongListActivity.class, pick).setup().get();
        ListView songs = list.findViewById(R.id.listMusiclibGL);
        songs.getAdapter().getView(0, null, songs).performClick();
        // Tapping a song row must finish the list, and its result Intent then carries the chosen
        // path back to the mixer.
        assertTrue(list.isFinishing());
        shadowOf(mixer).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(song, mixer.audioPath);
        // The mixer's output is expected as an .mkv file under AudioVideoMixer.
        assertTrue(done(mixer, DK_EditorVideoPlayer.class, "song", "AudioVideoMixer").endsWith(".mkv"));
    }

    @Test
    public void songListTakesAnEmptyPermissionResult() {
        // Empty permission and grant arrays must be handled without an exception.
        Robolectric.buildActivity(DK_AllSongListActivity.class).setup().get().onRequestPermissionsResult(123, new String[0], new int[0]);
    }

    /** A failed mix or speed-up closes the progress dialog. */
    @Test
    public void failedMixAndFastMotionCloseTheDialog() throws Exception {
        DK_ActivityFastMotion fast = start(DK_ActivityFastMotion.class, "videofilename", video);
        prepared(fast.videoView);
        DK_ActivityAudioVideoMixer mixer = start(DK_ActivityAudioVideoMixer.class, "song", video);
        prepared(DK_ActivityAudioVideoMixer.videoView);
        // Gives the mixer a song directly through its result callback, so its Done is not skipped
        // for lack of audio.
        mixer.onActivityResult(1409, Activity.RESULT_OK, new Intent().putExtra("key", "song").putExtra("keypath", song));
        // Both screens are already prepared; replacing the clip with three bytes makes each ffmpeg
        // run fail on its input.
        java.nio.file.Files.write(new File(video).toPath(), new byte[]{1, 2, 3});
        fast.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        mixer.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        // Polls for up to 200 rounds of 250 ms looper time plus 50 ms of sleep, until both dialogs
        // close.
        for (int i = 0; i < 200 && (fast.progressDialog.isShowing() || mixer.progressDialog.isShowing()); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(!fast.progressDialog.isShowing() && !mixer.progressDialog.isShowing());
    }

    @Test
    public void mixerWithoutSongDoesNothing() {
        DK_ActivityAudioVideoMixer mixer = start(DK_ActivityAudioVideoMixer.class, "song", video);
        // No song has been chosen, so Done must neither run ffmpeg nor start the player within a
        // second of looper time.
        mixer.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(mixer).getNextStartedActivity());
    }

    @Test
    public void joinerJoinsTwoPickedVideosThenAddsMusic() throws Exception {
        // The joiner's list screen reads its mode from AppConfig, as the cutter's list does.
        AppConfig.editMode = 6;
        faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoList list =
                Robolectric.buildActivity(faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoList.class).setup().get();
        ShadowLooper.idleMainLooper();
        JoinerVideoFragment picker = (JoinerVideoFragment) ((faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoList.TabPagerAdapter) list.viewPager.getAdapter()).fragments.get(0);
        picker.openVideo(video);
        // Opening the same video twice must leave no selection, so the second tap undoes the
        // first.
        picker.openVideo(video);
        assertTrue(VideoPaths.paths.isEmpty());
        picker.openVideo(video);
        // Once two videos are chosen, the joiner screen must start.
        picker.openVideo(video2);
        awaitStarted(DK_ActivityVideoJoiner.class);
        DK_ActivityVideoJoiner joiner = Robolectric.buildActivity(DK_ActivityVideoJoiner.class).setup().get();
        prepared(joiner.videoView1);
        prepared(joiner.videoView2);
        // Each view gets a 1 s duration, so the progress check below has two 1 s clips to measure
        // against.
        shadowOf(joiner.videoView1).setDuration(1000);
        shadowOf(joiner.videoView2).setDuration(1000);
        joiner.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        // 1 s encoded (frame 25) of the two 1 s clips is half the joined video.
        joiner.statistics = new Statistics(1, 25, 25, 0, 0, 1000, 0, 0);
        // Recomputes the progress label from the statistics set above, without waiting for ffmpeg
        // to report its own.
        joiner.updateProgressText();
        assertEquals("50%", joiner.progressText.getText().toString());
        Intent next = awaitStarted(DK_ActivityAudioVideoMixer_Joiner.class);
        // The joined video has to exist before the music step, which receives it through the song
        // extra.
        assertTrue(new File(next.getStringExtra("song")).length() > 0);
        DK_ActivityAudioVideoMixer_Joiner mixer = Robolectric.buildActivity(DK_ActivityAudioVideoMixer_Joiner.class, next).setup().get();
        prepared(DK_ActivityAudioVideoMixer_Joiner.videoView);
        mixer.onActivityResult(1409, Activity.RESULT_OK, new Intent().putExtra("key", "song").putExtra("keypath", song));
        done(mixer, DK_EditorVideoPlayer.class, "song", "VideoJoiner");
        // Leaving the joiner's list must clear the shared selection for the next joining session.
        list.onBackPressed();
        assertTrue(VideoPaths.paths.isEmpty());
    }

    /** A wave song, which an mp4 cannot hold as it is, is still mixed into the joined video. */
    @Test
    public void joinerMixerTakesWaveSong() throws Exception {
        String wav = new File(new File(song).getParent(), "song.wav").getPath();
        // Writes a 1 s sine tone in WAV format next to the mp3, so the mixer gets audio that has
        // to be re-encoded.
        ffmpeg("-f", "lavfi", "-i", "sine=d=1", wav);
        DK_ActivityAudioVideoMixer_Joiner mixer = start(DK_ActivityAudioVideoMixer_Joiner.class, "song", video);
        prepared(DK_ActivityAudioVideoMixer_Joiner.videoView);
        mixer.onActivityResult(1409, Activity.RESULT_OK, new Intent().putExtra("key", "song").putExtra("keypath", wav));
        done(mixer, DK_EditorVideoPlayer.class, "song", "VideoJoiner");
    }

    /** A cut that ffmpeg fails on closes the progress dialog instead of leaving the screen blocked. */
    @Test
    public void cutterFailureClosesProgressDialog() throws Exception {
        DK_ActivityVideoCutter cutter = start(DK_ActivityVideoCutter.class, "path", video);
        prepared(cutter.videoView);
        // The clip is deleted only after the player has been prepared, so the screen accepts Done
        // and only ffmpeg meets the missing file.
        new File(video).delete();
        cutter.onOptionsItemSelected(new RoboMenuItem(R.id.Done));
        // The dialog must be showing straight after Done; otherwise the wait below would pass
        // without testing anything.
        assertTrue(cutter.createVideoDialog.isShowing());
        // Waits up to 30 s, idling the looper 250 ms per pass, for the failure to close the
        // dialog.
        for (long end = System.currentTimeMillis() + 30000; cutter.createVideoDialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertTrue(!cutter.createVideoDialog.isShowing());
    }

    @Test
    public void missingToolsWriteTheirOutputs() throws Exception {
        AppConfig.editMode = 12;
        DK_ActivityVideoToGIF gif = start(DK_ActivityVideoToGIF.class, "path", video);
        prepared(gif.videoView);
        // The GIF tool sends its .gif to the preview screen under the videourl extra rather than
        // to the player.
        assertTrue(done(gif, DK_ActivityGIFPreview.class, "videourl", "VideoToGIF").endsWith(".gif"));
        DK_ActivitySlowMotionVideo slow = start(DK_ActivitySlowMotionVideo.class, "videofilename", video);
        prepared(slow.videoView);
        done(slow, DK_EditorVideoPlayer.class, "song", "SlowMotionVideo");
        // The cropper is pressed without a prepared call and must still write its output.
        done(start(DK_ActivityVideoCropper.class, "path", video), DK_EditorVideoPlayer.class, "song", "VideoCroper");
        DK_ActivityVideoRotate rotate = start(DK_ActivityVideoRotate.class, "path", video);
        prepared(rotate.videoView);
        done(rotate, DK_EditorVideoPlayer.class, "song", "VideoRotate");
        AppConfig.editMode = 3;
        // With mode 3 the music list is expected to turn the tapped video into audio.
        DK_ActivityVideoMusicList mp3 = Robolectric.buildActivity(DK_ActivityVideoMusicList.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView videos = mp3.findViewById(R.id.VideogridView);
        videos.performItemClick(null, 0, 0);
        String out = awaitStarted(DK_EditorAudioPlayer.class).getStringExtra("song");
        // The audio conversion goes to the audio player as a non-empty .mp3 under VideoToMP3.
        assertTrue(out, out.startsWith(MainMagicFragmnet.vEditorPath + "/VideoToMP3/") && out.endsWith(".mp3") && new File(out).length() > 0);
    }

    /** Compressor, mute and mirror: menu -> list -> a tap on a noisy-right, dark-left clip plays the command's output. */
    @Test
    public void compressorMuteAndMirrorRunFromPickerTap() throws Exception {
        // The left 32 columns are a flat level 16 and the right half is random noise in each
        // frame; -q:v 2 keeps that noise expensive to encode.
        ffmpeg("-f", "lavfi", "-i", "nullsrc=s=64x64:d=1,geq=lum='if(lt(X,32),16,random(1)*255)':cb=128:cr=128", "-f", "lavfi", "-i", "sine=d=1", "-shortest", "-c:v", "mpeg4", "-q:v", "2", "-c:a", "aac", video);
        int[] buttons = {R.id.ll_vc_VideoCompresor, R.id.ll_vc_Mute, R.id.ll_vc_Mirror};
        String[] folders = {"VideoCompressor", "VideoMute", "VideoMirror"}, out = new String[3];
        DK_VideoEditMainActivity menu = Robolectric.buildActivity(DK_VideoEditMainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each round consumes the list's Intent, so the next round's wait sees only its own
            // list.
            DK_ActivityVideoList screen = Robolectric.buildActivity(DK_ActivityVideoList.class, awaitStarted(DK_ActivityVideoList.class)).setup().get();
            ShadowLooper.idleMainLooper();
            ((VideoPickerFragment) ((DK_ActivityVideoList.TabPagerAdapter) screen.viewPager.getAdapter()).fragments.get(0)).listView.performItemClick(null, 0, 0);
            out[i] = awaitStarted(DK_EditorVideoPlayer.class).getStringExtra("song");
            assertTrue(out[i], out[i].startsWith(MainMagicFragmnet.vEditorPath + "/" + folders[i] + "/") && new File(out[i]).length() > 0);
        }
        // The compressor's video bitrate must fall below the noisy source's bitrate.
        assertTrue(Integer.parseInt(probe(out[0], "v", "bit_rate")) < Integer.parseInt(probe(video, "v", "bit_rate")));
        // Muting must remove the audio stream entirely, which makes probe return an empty string.
        assertEquals("", probe(out[1], "a", "index"));
        // Before mirroring, the left half averages level 16. After mirroring it holds the noise,
        // whose average is near 127, so its one-pixel value must exceed 64.
        assertTrue((gray(out[2], "crop=32:64:0:0,scale=1:1")[0] & 255) > 64);
    }

    @Test
    public void commandsFollowTheChosenRangeAndOptions() {
        List<String> slow = Arrays.asList(DK_ActivitySlowMotionVideo.buildCommand("in.mp4", "out.mp4", 1500, 3500, 3));
        // A 1500 to 3500 ms range becomes a start of 1.500 s and a length of 2.000 s, with three
        // decimal places.
        assertEquals("1.500", slow.get(slow.indexOf("-ss") + 1));
        assertEquals("2.000", slow.get(slow.indexOf("-t") + 1));
        // The -t value must come before -i, so it limits how much of the input is read.
        assertTrue(slow.indexOf("-t") < slow.indexOf("-i"));
        assertEquals("setpts=3.0*PTS", slow.get(slow.indexOf("-filter:v") + 1));
        // Speed 3 slows video by setpts=3.0*PTS, and audio by atempo 0.5 times 0.6667, about 1/3,
        // chained because a single atempo cannot go below 0.5.
        assertEquals("atempo=0.5,atempo=0.6667", slow.get(slow.indexOf("-filter:a") + 1));
        List<String> rotate = Arrays.asList(DK_ActivityVideoRotate.buildCommand("in.mp4", "out.mp4", 0, 1000, 1));
        // Option 1 applies transpose=2, a 90 degree counterclockwise turn, twice, which turns the
        // picture 180 degrees.
        assertEquals("transpose=2,transpose=2", rotate.get(rotate.indexOf("-vf") + 1));
        List<String> image = Arrays.asList(DK_ActivityVideoToGIF.buildCommand(7, "in.mp4", "out.jpg", 2000, 3000));
        // The image command seeks to 2.000 s before the input and keeps one frame; the 3000 ms end
        // does not appear in it.
        assertEquals(Arrays.asList("-y", "-ss", "2.000", "-i", "in.mp4", "-vframes", "1", "out.jpg"), image);
    }
}

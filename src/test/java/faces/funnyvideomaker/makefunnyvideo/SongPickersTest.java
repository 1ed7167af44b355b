/*
 * Exercises two song pickers under Robolectric. One is the song editor, which lists a device song
 * and an online song and cuts a clip between two dragged marks. The other is the language and
 * category picker, which loads JSON feeds and downloads the tapped song. Feeds and audio are files
 * in a temporary folder that ContentServer serves over HTTP, and the audio is made with the ffmpeg
 * command-line tool. Each test opens its activity, then polls with waitFor so background loading
 * and downloads can finish. A fresh server is started before every test and stopped after it.
 */
package faces.funnyvideomaker.makefunnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.AddMusicDialogFragment;
import com.ads.AppConstants;
import com.ads.AppConstants2;
import com.ads.PermissionHandler;
import com.ads.SongPickerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalImagePickerActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.AddMusic_LanguageCatActivity;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.Songdata;
import faces.funnyvideomaker.stubs.ContentServer;

/** Song pickers: J11 song editor (EditMagicalSongsListActivity), J12 language/category song picker. */
@RunWith(RobolectricTestRunner.class)
public class SongPickersTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards. The served content, the
     * generated songs and the covers folder of the recreation test all live inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Serves the content folder. A file at content/songs/sweet.mp3 is fetched as server.baseUrl()
     * + "/songs/sweet.mp3", which is how the feeds below build their audio URLs.
     */
    ContentServer server;
    File content;

    @Before
    public void startServer() throws Exception {
        // Created before start, since the server is handed this folder to serve.
        content = tmp.newFolder("content");
        server = ContentServer.start(content);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs ffmpeg with the given arguments placed after -y (overwrite an existing output) and -v
     * error (print only errors). For example, ffmpeg("-i", "a.wav", "b.mp3") runs ffmpeg -y -v
     * error -i a.wav b.mp3.
     */
    static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-v";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        // inheritIO puts ffmpeg's error output in the test log. A non-zero exit fails the test at
        // once rather than leaving a missing or empty audio file for a later step.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /**
     * Missing parent folders are created first, which lets feed paths such as
     * lyrical/Get_Data.php/5/11 exist: Get_Data.php becomes a folder holding one file per language
     * and category. An existing file is overwritten.
     */
    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls the condition for up to 20 seconds of real time. Each round advances the main looper's
     * clock by 50 ms, running posted and delayed messages. It then sleeps 20 ms so worker threads,
     * such as downloads, get time to deliver their results.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each round, so the test fails with "timed out" once
            // it passes while the condition is still false. A condition that already holds returns
            // without any idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(20);
        }
    }

    /**
     * Sends a down, a move and an up event 10 ms apart to the view itself. The touch starts at x 0
     * of the view and ends at toX, so toX is the distance moved, and a negative value drags to the
     * left.
     */
    static void drag(View view, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 0, 0));
    }

    /** The device's MediaStore with one song row; inserts get an id. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Column names the app may project, in the same order as the values in row.
         */
        static final String[] COLUMNS = {"title", "artist", "_id", "_data", "_display_name", "duration"};
        /**
         * Static because Robolectric creates the provider instance itself. openEditor sets it
         * before registering the provider, and every query reads it.
         */
        static Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns and always one row, whatever the Uri,
            // selection or sort order.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            // Each projected name is looked up in COLUMNS to find its value. A projection of
            // {"_data", "title"} gives the row {song path, "My Song"}. Every projected name must
            // be one of COLUMNS.
            for (int i = 0; i < projection.length; i++) values[i] = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert reports row id 2 appended to the given Uri. Nothing is stored, and
            // later queries still return the same single row.
            return ContentUris.withAppendedId(uri, 2);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 4 s song on the device (MediaStore row) and one online song; opens the editor as a caller would. */
    EditMagicalSongsListActivity openEditor() throws Exception {
        // The song is made fresh in the test's folder: four seconds of sine tone at 44100 Hz and
        // 128 kbit/s.
        File song = tmp.newFile("song.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=d=4", "-ar", "44100", "-b:a", "128k", song.getPath());
        // Values follow COLUMNS: _id 1, _data the generated file, and duration 4000 ms, matching
        // the tone's length.
        MediaProvider.row = new Object[]{"My Song", "Me", 1L, song.getPath(), "song.mp3", 4000L};
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The shadow player learns a source's length only from such an entry: here 4000 ms, with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The online index has one entry, and its imageUrl field carries the song's URL on the
        // test server.
        write(new File(content, "music/index.json"),
                "{\"data\":[{\"name\":\"Online_Song\",\"imageUrl\":\"" + server.baseUrl() + "/songs/online.mp3\"}]}");

        EditMagicalSongsListActivity activity = Robolectric.buildActivity(EditMagicalSongsListActivity.class).setup().get();
        // setup runs create, start and resume. The editor then loads in the background, so the
        // test waits until the waveform, the player and the online list are all in place.
        waitFor(() -> activity.waveformView.isInitialized() && activity.mediaPlayer != null
                && activity.onlineRecycler.getAdapter() != null);
        return activity;
    }

    /** J11: local + online lists, marks set by dragging the markers, Done returns a clip of the marked length. */
    @Test
    public void doneReturnsTheMarkedClip() throws Exception {
        EditMagicalSongsListActivity activity = openEditor();
        // One device song comes from MediaProvider and one online song from the index, and the
        // online song's name is also stored in the static AppConstants.onlineMusicNames.
        assertEquals(1, activity.localRecycler.getAdapter().getItemCount());
        assertEquals(1, activity.onlineRecycler.getAdapter().getItemCount());
        assertEquals("Online_Song", AppConstants.onlineMusicNames.get(0));
        // Before any drag the end mark sits at the waveform's last frame, so the whole song is
        // selected.
        int total = activity.totalFrames;
        assertEquals(total, activity.endFrame);

        // Mark frames move one per pixel of drag. Dragging the start 38 px right gives startFrame
        // 38, and dragging the end 40 px left gives totalFrames - 40, for example 360 for a
        // 400-frame waveform.
        drag(activity.startMarker, 38);
        drag(activity.endMarker, -40);
        int start = activity.startFrame, end = activity.endFrame;
        assertEquals(38, start);
        assertEquals(total - 40, end);

        // Done cuts the marked part and finishes the screen in the background, so the test waits
        // for isFinishing instead of checking right after the click.
        activity.findViewById(R.id.imgDoneMusic).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the song's MediaStore title under "key" and a Uri as its data.
        assertEquals("My Song", shadowOf(activity).getResultIntent().getStringExtra("key"));
        assertNotNull(shadowOf(activity).getResultIntent().getData());
        // The clip's length is its MPEG audio frame count times 1152 samples per frame, divided by
        // 44100 samples per second. For example, 77 frames give 77 * 1152 / 44100 = 2.01 s. The
        // length must match the marked span within 0.03 s, a little over one frame (0.026 s).
        File clip = new File(AppConstants2.tempDir, "temp.mp3");
        PermissionHandler read = PermissionHandler.create(clip.getPath(), null);
        double seconds = read.getNumFrames() * 1152.0 / 44100;
        double marked = activity.waveformView.pixelsToSeconds(end) - activity.waveformView.pixelsToSeconds(start);
        assertEquals(marked, seconds, 0.03);
        // The editor's selected song now points at the cut clip, not at the original file.
        assertEquals(clip.getPath(), activity.selectedSong.path);
    }

    /** Rules of the marks: the end mark never goes before the start, and back leaves without a result. */
    @Test
    public void endMarkStopsAtStartAndBackCancels() throws Exception {
        EditMagicalSongsListActivity activity = openEditor();
        // With the start mark at 50, an end drag far past the left edge stops at the start mark
        // instead of crossing it.
        drag(activity.startMarker, 50);
        drag(activity.endMarker, -100000);
        assertEquals(50, activity.startFrame);
        assertEquals(50, activity.endFrame);

        // EMULATE makes the shadow player react as a real player does to calls made in an invalid
        // state, such as after release, instead of ignoring them.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Back finishes the screen with RESULT_CANCELED, and no clip is cut.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // the finished screen is then destroyed without touching the player back released
        activity.onDestroy();
    }

    /** J12: languages -> tap a language -> its category tabs -> that category's songs; search filters the page; a row
     *  downloads the song; "use" sets the song and goes to the lyrical photo picker; the caller of request 1111 gets
     *  RESULT_OK with the language as "catid". */
    @Test
    public void languageCategorySongsUse() throws Exception {
        // Feeds are laid out as follows: the language list first; then each language id's
        // categories under Get_Category_Magical.php/<language>; then the songs under
        // Get_Data.php/<language>/<category>. Hindi (2) has Old (7) with one song, and English (5)
        // has Love (11) with two.
        String base = server.baseUrl();
        write(new File(content, "lyrical/Get_Main_Category.php"), "{\"data\":[{\"id\":2,\"name\":\"Hindi\"},{\"id\":5,\"name\":\"English\"}]}");
        write(new File(content, "lyrical/Get_Category_Magical.php/2"), "{\"data\":[{\"id\":7,\"name\":\"Old\",\"icon\":\"\",\"color_code\":\"\"}]}");
        write(new File(content, "lyrical/Get_Category_Magical.php/5"), "{\"data\":[{\"id\":11,\"name\":\"Love\",\"icon\":\"\",\"color_code\":\"\"}]}");
        write(new File(content, "lyrical/Get_Data.php/2/7"), "{\"data\":[{\"name\":\"Old One\",\"lyrics\":\"\",\"audio\":\"" + base + "/songs/old.mp3\",\"audio_size\":10}]}");
        write(new File(content, "lyrical/Get_Data.php/5/11"), "{\"data\":[{\"name\":\"Sweet Love\",\"lyrics\":\"\",\"audio\":\"" + base
                + "/songs/sweet.mp3\",\"audio_size\":20000},{\"name\":\"Party Time\",\"lyrics\":\"\",\"audio\":\"" + base + "/songs/party.mp3\",\"audio_size\":20000}]}");
        // Only sweet.mp3 is generated, because it is the one song this test downloads.
        new File(content, "songs").mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=d=1", new File(content, "songs/sweet.mp3").getPath());
        // The picker reads its feed root and span count from these static fields, so they are set
        // before the activity starts.
        MainMagicFragmnet.mainUrl = base + "/lyrical";
        MainMagicFragmnet.spanCount = 2;
        // Removes any copy left in the app's mp3 folder, so the tap below has to download the song
        // rather than find it already there.
        new File(AppConstants.rootPath, "mp3/sweet.mp3").delete();

        AddMusic_LanguageCatActivity activity = Robolectric.buildActivity(AddMusic_LanguageCatActivity.class,
                new Intent().putExtra("unused", 0)).setup().visible().get();
        // The first language, Hindi, opens first, so its single page holds the one song of Old.
        waitFor(() -> activity.languageList.getAdapter() != null && activity.pageFragments.size() == 1
                && activity.pageFragments.get(0).allSongs.size() == 1);
        // Position 1 of the language list is English. Its category Love replaces the page, whose
        // list then holds both English songs.
        RecyclerView.ViewHolder english = activity.languageList.findViewHolderForAdapterPosition(1);
        english.itemView.performClick();
        waitFor(() -> activity.pageFragments.size() == 1 && activity.pageFragments.get(0).allSongs.size() == 2);
        SongPickerFragment page = activity.pageFragments.get(0);
        assertEquals("Love", activity.categoryText.getText().toString());

        // The filter matches song names regardless of case. "LOVE" keeps only Sweet Love, and an
        // empty query restores both. "love" is then set again so that row 0 is Sweet Love for the
        // tap.
        activity.searchView.setQuery("LOVE", false);
        assertEquals(1, page.songs.size());
        activity.searchView.setQuery("", false);
        assertEquals(2, page.songs.size());
        activity.searchView.setQuery("love", false);

        ListView list = page.getView().findViewById(R.id.listview);
        // getView builds row 0 against the real list and clicks it, which starts the download into
        // audioFile. ready together with a non-empty file means the download has finished.
        page.listAdapter.getView(0, null, list).performClick();
        waitFor(() -> page.ready && page.audioFile.length() > 0);
        // The create button stores the downloaded path and the song name in
        // EditMagicalMainActivity's static fields, starts the lyrical photo picker and sets the
        // result.
        page.imgcreate.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditLyricalImagePickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(AppConstants.rootPath, "mp3/sweet.mp3").getAbsolutePath(), EditMagicalMainActivity.outputPath);
        assertEquals("Sweet Love", EditMagicalMainActivity.songName);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // catid is the language id as text. English was tapped, so it is "5", not the category id
        // 11.
        assertEquals("5", shadowOf(activity).getResultIntent().getStringExtra("catid"));
    }

    /** J12: while a song is still downloading, the create button does not go on with it even though a cached row was
     *  shown, and tapping the cached song deletes the unfinished download's file, not the cached copy. */
    @Test
    public void runningDownloadIsNotUsedAndCachedSongStays() throws Exception {
        // Port 0 lets the system pick a free loopback port, with a backlog of 50 connections. The
        // socket closes when the try block ends.
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // the held socket accepts the connection and never answers, so that download keeps running
            write(new File(content, "lyrical/Get_Category_Magical.php/2"), "{\"data\":[{\"id\":7,\"name\":\"Old\",\"icon\":\"\",\"color_code\":\"\"}]}");
            // Row 0, Slow One, points at the held port. Row 1, Kept Song, points at the test
            // server, which has no kept.mp3. A copy exists only in the app's mp3 folder, made
            // below.
            write(new File(content, "lyrical/Get_Data.php/2/7"), "{\"data\":[{\"name\":\"Slow One\",\"lyrics\":\"\",\"audio\":\"http://127.0.0.1:"
                    + held.getLocalPort() + "/slow.mp3\",\"audio_size\":20000},{\"name\":\"Kept Song\",\"lyrics\":\"\",\"audio\":\""
                    + server.baseUrl() + "/songs/kept.mp3\",\"audio_size\":20000}]}");
            MainMagicFragmnet.mainUrl = server.baseUrl() + "/lyrical";
            MainMagicFragmnet.spanCount = 2;
            File kept = new File(AppConstants.rootPath, "mp3/kept.mp3");
            kept.getParentFile().mkdirs();
            ffmpeg("-f", "lavfi", "-i", "sine=d=1", kept.getPath());

            AddMusic_LanguageCatActivity activity = Robolectric.buildActivity(AddMusic_LanguageCatActivity.class,
                    new Intent().putExtra("unused", 0)).setup().visible().get();
            // The page fills from Get_Data.php/2/7, the only song feed written in this test, which
            // lists two songs.
            waitFor(() -> activity.pageFragments.size() == 1 && activity.pageFragments.get(0).allSongs.size() == 2);
            SongPickerFragment page = activity.pageFragments.get(0);
            ListView list = page.getView().findViewById(R.id.listview);

            // Slow One starts downloading, then the cached row is shown
            page.listAdapter.getView(0, null, list).performClick();
            page.listAdapter.getView(1, null, list);
            // While the download is unfinished, create starts no activity, and the selected audio
            // path is not the pending download's target file.
            page.imgcreate.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNotEquals(new File(AppConstants.rootPath, "mp3/slow.mp3").getAbsolutePath(), AppConstants.selectedAudioPath);

            // tapping the cached song while Slow One is still downloading
            page.listAdapter.getView(1, null, list).performClick();
            assertTrue(kept.exists());
        }
    }

    /** J12: a recreated category picker keeps each page's category, and a song dialog opened from Songdata closes
     *  after the activity is recreated. */
    @Test
    public void recreationKeepsCategoryPageAndClosesSongDialog() throws Exception {
        // Only language 2 and its category 7 are served, so the restored page can be recognised by
        // its single song, Old One.
        write(new File(content, "lyrical/Get_Category_Magical.php/2"), "{\"data\":[{\"id\":7,\"name\":\"Old\",\"icon\":\"\",\"color_code\":\"\"}]}");
        write(new File(content, "lyrical/Get_Data.php/2/7"), "{\"data\":[{\"name\":\"Old One\",\"lyrics\":\"\",\"audio\":\""
                + server.baseUrl() + "/songs/old.mp3\",\"audio_size\":10}]}");
        MainMagicFragmnet.mainUrl = server.baseUrl() + "/lyrical";
        MainMagicFragmnet.spanCount = 2;
        MainMagicFragmnet.coverGridPath = tmp.newFolder("covers").getPath();

        ActivityController<AddMusic_LanguageCatActivity> picker = Robolectric.buildActivity(AddMusic_LanguageCatActivity.class,
                new Intent().putExtra("unused", 0)).setup().visible();
        // The test waits only for the page to exist, not for its songs, before recreating.
        waitFor(() -> picker.get().pageFragments.size() == 1);
        // recreate destroys the activity and builds a new one from its saved state. The restored
        // page is therefore taken from the new fragment manager, not from the old pageFragments.
        picker.recreate();
        SongPickerFragment restored = (SongPickerFragment) picker.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> restored.allSongs.size() == 1);
        // The restored page reloads its saved category, 2/7, whose only song is Old One.
        assertEquals("Old One", restored.allSongs.get(0).name);

        // Songdata is built with no intent, and the test waits for its first row to be laid out
        // before tapping it.
        ActivityController<Songdata> songdata = Robolectric.buildActivity(Songdata.class).setup().visible();
        waitFor(() -> songdata.get().songList.findViewHolderForAdapterPosition(0) != null);
        songdata.get().songList.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> songdata.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddMusicDialogFragment));
        // After recreation and a full idle of the main looper, the new fragment manager must hold
        // no AddMusicDialogFragment.
        songdata.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(songdata.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AddMusicDialogFragment));
    }
}

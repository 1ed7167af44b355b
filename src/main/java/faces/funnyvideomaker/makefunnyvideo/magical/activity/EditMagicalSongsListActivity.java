/*
 * Lets the user pick a song, either an MP3 from the device's media store or a track from an online
 * list, and shows it as a scrollable waveform with start and end markers; it plays the marked
 * range and exports it as a clip. Two AsyncTasks fill the song lists, and choosing a song sets
 * sourcePath before loadSong starts background loading. Once onSoundLoaded runs, it resets the
 * selection and scroll state. Touch, fling and marker callbacks change startFrame, endFrame and
 * scrollOffset, all in waveform pixels, and updateViews applies them to the views while easing the
 * scroll and following playback. playFrom plays a byte slice of the file, and playbackOffset maps
 * the player's position back to the whole track.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AppConstants;
import com.ads.AppConstants2;
import com.ads.BackClickListener;
import com.app.core.CancelLoadListener;
import com.ads.CommonUtils;
import com.ads.ConfigListener;
import com.app.core.ErrorDialogClickListener;
import com.app.core.ExportClipTask;
import com.app.core.ForwardClickListener;
import com.ads.HostActivityHolder;
import com.app.core.InitRunnable;
import com.app.core.LoadSoundThread;
import com.app.core.LocalSongAdapter;
import com.app.core.MarkEndClickListener;
import com.app.core.MarkStartClickListener;
import com.app.core.MarkerListener;
import com.app.core.MarkerReleaseRunnable;
import com.base.common.JsonHelper;
import com.app.core.OfflineMusicClickListener;
import com.ads.PermissionHandler;
import com.app.core.PlayClickListener;
import com.app.core.RewindClickListener;
import com.app.core.SaveClickListener;
import com.app.core.SelectMusicClickListener;
import com.app.core.ShowStartMarkerRunnable;
import com.app.core.SongInfo;
import com.app.core.SoundLoadCallback;
import com.app.core.TimeTextWatcher;
import com.app.core.WaveformListener;
import com.app.core.ZoomInClickListener;
import com.app.core.ZoomOutClickListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.view.EditMagicalMarkerView;
import faces.funnyvideomaker.makefunnyvideo.magical.view.EditMagicalWaveformView;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMagicalSongsListActivity extends Activity implements WaveformListener, MarkerListener
{
    /**
     * Path of a temporary file that onDestroy deletes, together with the media-store row at
     * audioUri, when it is non-null.
     */
    public String tempFilePath;
    public boolean startMarkerVisible;
    public String songTitle;
    /**
     * True while a finger is on the waveform or a marker. setTargetOffset ignores new targets and
     * updateViews stops easing and flinging while it is set.
     */
    public boolean isDragging;
    public int dragStartEnd;
    /**
     * Values captured when a touch begins. Move events compute new positions relative to these
     * rather than adding up small deltas.
     */
    public int dragStartScroll;
    public int dragStartStart;
    public float dragStartX;
    public long touchDownTime;
    public EditMagicalWaveformView waveformView;
    public int viewWidth;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ConfigListener selectedSong;
    public LocalSongAdapter localAdapter;
    public SongListAdapter onlineAdapter;
    public String songArtist;
    public String fileExtension;
    public File audioFile;
    /**
     * Scroll speed after a fling, in pixels per second as reported, with the sign already flipped.
     * updateViews uses it up 80 at a time.
     */
    public int flingVelocity;
    public Handler handler;
    public ArrayList localSongs;
    public boolean isPlaying;
    public RecyclerView localRecycler;
    /**
     * Set by keyboard-style marker nudges. While set, waveformDraw stops redrawing only to ease
     * toward targetOffset.
     */
    public boolean markerDragged;
    public RecyclerView onlineRecycler;
    public int lastSeekPos;
    /**
     * Left edge of the visible waveform, in pixels. targetOffset is where updateViews is easing it
     * toward.
     */
    public int scrollOffset;
    public int pendingSeek;
    public TextView startTimeView;
    public boolean loading;
    public int targetOffset;
    public long loadStartTime;
    public Uri audioUri;
    public ImageButton forwardButton;
    public ImageButton rewindButton;
    public int endMarkerPadding;
    public int startMarkerOffset;
    /**
     * Loaded sound data used for the waveform and for byte offsets during playback. It is null
     * until a song has been loaded.
     */
    public PermissionHandler soundFile;
    public int endMarkerOffset;
    public EditMagicalMarkerView startMarker;
    public int startMarkerPadding;
    /**
     * Selection bounds in waveform pixels. clampFrame keeps each in the range 0..totalFrames, and
     * totalFrames is the waveform's maxPos.
     */
    public int startFrame;
    public int totalFrames;
    public ImageButton playButton;
    public boolean fileLoaded;
    public float density;
    public EditMagicalMarkerView endMarker;
    public int endFrame;
    public TextView endTimeView;
    public boolean endMarkerVisible;
    /**
     * Playback window in milliseconds of the whole track. playbackOffset is the track time that
     * the player's position 0 stands for.
     */
    public int playbackEnd;
    public int playbackStart;
    public int playbackOffset;
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    public View.OnClickListener rewindListener = new RewindClickListener(this);
    public View.OnClickListener playListener;
    public boolean playerAllocated;
    public TextWatcher timeTextWatcher;
    public Runnable initRunnable;
    public Boolean firstLoad;
    /**
     * Set when an online song is tapped so that onSoundLoaded starts playback as soon as the new
     * file is ready.
     */
    public boolean pendingPlay;
    /**
     * Starts as "record". LocalSongLoadTask only loads a song when this has been replaced by a
     * real path.
     */
    public String sourcePath;

    static {
        System.loadLibrary("native-lib");
    }

    // URL of the online music list, supplied by the native library
    public static native String GetMusicUrl();

    /**
     * Builds the click listeners and text watcher that initViews later attaches, and sets the
     * starting flags. No views exist yet at this point.
     */
    public EditMagicalSongsListActivity()
    {
        new MarkStartClickListener(this);
        playListener = new PlayClickListener(this);
        playerAllocated = false;
        timeTextWatcher = new TimeTextWatcher(this);
        initRunnable = new InitRunnable(this);
        new ZoomInClickListener(this);
        new ZoomOutClickListener(this);
        firstLoad = true;
        pendingPlay = false;
        sourcePath = "record";
        new SaveClickListener(this);
        new MarkEndClickListener(this);
    }

    /**
     * Clamps a pixel position to 0..totalFrames. For example, with totalFrames 1000, -5 becomes 0
     * and 1200 becomes 1000.
     */
    public final int clampFrame(int pos) {
        if (pos < 0) {
            return 0;
        }
        return pos > totalFrames ? totalFrames : pos;
    }

    /**
     * Sets the scroll goal, but only when no drag is in progress, and clamps it so that the view's
     * centre never passes the track end. With totalFrames 1000 and viewWidth 400 the largest goal
     * is 800. If the track is shorter than half the view, the goal becomes 0.
     */
    public final void setTargetOffset(int offset) {
        if (!isDragging) {
            targetOffset = offset;
            if (targetOffset + viewWidth / 2 > totalFrames) {
                targetOffset = totalFrames - viewWidth / 2;
            }
            if (targetOffset < 0) {
                targetOffset = 0;
            }
        }
    }

    /**
     * Centres the view on the start marker, then redraws. updateEndMarker does the same for the
     * end marker.
     */
    public final void updateStartMarker() {
        setTargetOffset(startFrame - viewWidth / 2);
        updateViews();
    }

    public final void updateEndMarker() {
        setTargetOffset(endFrame - viewWidth / 2);
        updateViews();
    }

    @Override
    public void markerKeyUp() {
        markerDragged = false;
        updateViews();
    }

    @Override
    public void waveformTouchMove(float x) {
        scrollOffset = clampFrame((int) (dragStartX - x + dragStartScroll));
        updateViews();
    }

    @Override
    public void markerEnter(EditMagicalMarkerView markerView) {
    }

    @Override
    public void markerTouchStart(EditMagicalMarkerView markerView, float x) {
        isDragging = true;
        dragStartX = x;
        dragStartStart = startFrame;
        dragStartEnd = endFrame;
    }

    @Override
    public void markerLeft(EditMagicalMarkerView markerView, int startChangePx) {
        markerDragged = true;
        if (markerView == startMarker) {
            int originalStartFrame = startFrame;
            startFrame = clampFrame(startFrame - startChangePx);
            endFrame = clampFrame(endFrame - (originalStartFrame - startFrame));
            updateStartMarker();
        }
        if (markerView == endMarker) {
            if (endFrame == startFrame) {
                startFrame = clampFrame(startFrame - startChangePx);
                endFrame = startFrame;
            } else {
                endFrame = clampFrame(endFrame - startChangePx);
            }
            updateEndMarker();
        }
        updateViews();
    }

    @Override
    public void markerTouchMove(EditMagicalMarkerView markerView, float x) {
        float offset = x - dragStartX;
        if (markerView == startMarker) {
            startFrame = clampFrame((int) (dragStartStart + offset));
            endFrame = clampFrame((int) (offset + dragStartEnd));
        } else {
            endFrame = clampFrame((int) (offset + dragStartEnd));
            if (endFrame < startFrame) {
                endFrame = startFrame;
            }
        }
        updateViews();
    }

    @Override
    public void markerRight(EditMagicalMarkerView markerView, int endChangePx) {
        markerDragged = true;
        if (markerView == startMarker) {
            int originalStartFrame = startFrame;
            startFrame += endChangePx;
            if (startFrame > totalFrames) {
                startFrame = totalFrames;
            }
            endFrame += startFrame - originalStartFrame;
            if (endFrame > totalFrames) {
                endFrame = totalFrames;
            }
            updateStartMarker();
        }
        if (markerView == endMarker) {
            endFrame += endChangePx;
            if (endFrame > totalFrames) {
                endFrame = totalFrames;
            }
            updateEndMarker();
        }
        updateViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void waveformDraw() {
        viewWidth = waveformView.getMeasuredWidth();
        if ((targetOffset != scrollOffset && !markerDragged) || isPlaying || flingVelocity != 0) {
            updateViews();
        }
    }

    @Override
    public void waveformTouchStart(float x) {
        isDragging = true;
        dragStartX = x;
        dragStartScroll = scrollOffset;
        flingVelocity = 0;
        touchDownTime = System.currentTimeMillis();
    }

    @Override
    public void markerFocus(EditMagicalMarkerView markerView) {
        markerDragged = false;
        if (markerView == startMarker) {
            setTargetOffset(startFrame - viewWidth / 2);
        } else {
            setTargetOffset(endFrame - viewWidth / 2);
        }
        handler.postDelayed(new MarkerReleaseRunnable(this), 100);
    }

    @Override
    public void waveformTouchEnd() {
        isDragging = false;
        targetOffset = scrollOffset;
        // a short tap seeks or starts playback
        if (System.currentTimeMillis() - touchDownTime < 300) {
            if (isPlaying) {
                // The tap's pixel position in the whole track is converted to milliseconds.
                // Subtracting playbackOffset turns it into a position inside the slice the player
                // holds. A tap outside the window being played pauses instead.
                int seekFrame = waveformView.pixelsToMillisecs((int) (dragStartX + scrollOffset));
                if (seekFrame >= playbackStart && seekFrame < playbackEnd) {
                    mediaPlayer.seekTo(seekFrame - playbackOffset);
                } else {
                    pausePlayback();
                }
            } else {
                playFrom((int) (dragStartX + scrollOffset));
            }
        }
    }

    /**
     * Formats a pixel position as seconds with two decimals, rounding the hundredths. 2.05 s gives
     * fraction 5 and "2.05". 3.996 s rounds to fraction 100, which carries into the seconds and
     * gives "4.00". It returns an empty string until the waveform is initialised.
     */
    public String formatTime(int frame) {
        if (waveformView != null && waveformView.isInitialized()) {
            double seconds = waveformView.pixelsToSeconds(frame);
            int wholeSeconds = (int) seconds;
            int fraction = (int) (100.0 * (seconds - wholeSeconds) + 0.5);
            if (fraction >= 100) {
                wholeSeconds++;
                fraction -= 100;
                if (fraction < 10) {
                    fraction *= 10;
                }
            }
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(wholeSeconds));
            String separator = fraction < 10 ? ".0" : ".";
            return stringBuilder.append(separator).append(fraction).toString();
        }
        return "";
    }

    @Override
    public void waveformFling(float x) {
        isDragging = false;
        targetOffset = scrollOffset;
        flingVelocity = (int) (-x);
        updateViews();
    }

    @Override
    public void markerTouchEnd(EditMagicalMarkerView markerView) {
        isDragging = false;
        if (markerView == startMarker) {
            updateStartMarker();
        } else {
            updateEndMarker();
        }
    }

    @Override
    public void markerDraw() {
    }

    public void onSelectionChanged() {
    }

    /**
     * Loads the device's songs off the UI thread behind a modal progress dialog, then builds the
     * local list on the UI thread.
     */
    public class LocalSongLoadTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public final EditMagicalSongsListActivity owner;

        public LocalSongLoadTask(EditMagicalSongsListActivity activity) {
            owner = activity;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // These activity fields are written from the background thread. The first song in
            // title order becomes the default selection and source.
            localSongs = loadLocalSongs();
            if (localSongs != null && localSongs.size() > 0) {
                EditMagicalSongsListActivity.this.selectedSong = (ConfigListener) localSongs.get(0);
                sourcePath = selectedSong.path;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // With no songs the activity closes. Otherwise the list is shown, and the default song
            // is loaded when doInBackground replaced the "record" placeholder. A Toast duration of
            // 1 is LENGTH_LONG.
            if (owner.localSongs == null || owner.localSongs.size() <= 0) {
                Toast.makeText(owner, "No Music Found!", 1).show();
                owner.finish();
            } else {
                owner.setupLocalList();
                if (!owner.sourcePath.equals("record")) {
                    owner.loadSong();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(owner);
            progressDialog.setTitle("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading music...");
            progressDialog.show();
        }
    }

    /**
     * Fetches the online catalogue as JSON and fills the shared name and URL lists in
     * AppConstants, which SongListAdapter reads.
     */
    public class OnlineSongLoadTask extends AsyncTask {

        public JSONArray dataArray = null;
        /**
         * The URL comes from the native library when the task object is created, which happens on
         * the creating thread, before execute.
         */
        public String musicUrl = EditMagicalSongsListActivity.GetMusicUrl();

        public OnlineSongLoadTask(EditMagicalSongsListActivity activity) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                JSONObject jsonObject = new JsonHelper().getJsonFromUrl(musicUrl);
                // Both lists are replaced before the fetch result is checked. A null response
                // therefore leaves them empty, and a JSONException part-way through leaves only
                // the rows read so far, with names and URLs still paired index by index.
                AppConstants.onlineMusicNames = new ArrayList<>();
                AppConstants.onlineMusicUrls = new ArrayList<>();
                if (jsonObject != null) {
                    dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObjectRow = dataArray.getJSONObject(i);
                        AppConstants.onlineMusicNames.add(jsonObjectRow.getString("name"));
                        AppConstants.onlineMusicUrls.add(jsonObjectRow.getString("imageUrl"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Any failure while building the online list is ignored.
                setupOnlineList();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    @Override
    public void onBackPressed() {
        // A result code of 0 is RESULT_CANCELED. The player is released only when playerAllocated
        // marks it as created.
        setResult(0);
        super.onBackPressed();
        if (playerAllocated) {
            mediaPlayer.release();
            mediaPlayer = null;
            playerAllocated = false;
        }
    }

    /**
     * Shows the online songs as single-choice check boxes. checkedPositions holds the one checked
     * row and survives view recycling.
     */
    public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public SparseBooleanArray checkedPositions = new SparseBooleanArray();
        public final EditMagicalSongsListActivity owner;
        public ArrayList songs;

        public SongListAdapter(EditMagicalSongsListActivity ctx, ArrayList songsList) {
            owner = ctx;
            songs = songsList;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new SongViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.music_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            SongViewHolder songCell = (SongViewHolder) viewHolder;
            // Labels are read from AppConstants.onlineMusicNames by position. Underscores are
            // shown as spaces.
            songCell.chkBox.setText(((String) AppConstants.onlineMusicNames.get(position)).replace("_", " "));
            songCell.chkBox.setChecked(checkedPositions.get(position, false));
            songCell.chkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing before putting keeps exactly one row checked.
                        checkedPositions.clear();
                        checkedPositions.put(position, true);
                        owner.pausePlayback();
                        // The local copy's name is the URL text after its last '/' (char 47),
                        // placed under AppConstants2.musicDir.
                        File file = new File(AppConstants2.musicDir + "/" + AppConstants.onlineMusicUrls.get(position).toString().substring(AppConstants.onlineMusicUrls.get(position).toString().lastIndexOf(47) + 1));
                        if (file.isFile()) {
                            EditMagicalSongsListActivity.this.sourcePath = file.getAbsolutePath().toString();
                            EditMagicalSongsListActivity.this.loadSong();
                            // playFrom(-1) never starts playback. It only pauses if something is
                            // playing, and playback of the new file comes later from onSoundLoaded
                            // through pendingPlay.
                            EditMagicalSongsListActivity.this.playFrom(-1);
                        }
                        // The flag is set even when no local copy exists, and notifyDataSetChanged
                        // rebinds every row so the check marks match checkedPositions.
                        owner.pendingPlay = true;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }

        public class SongViewHolder extends RecyclerView.ViewHolder {

            public CheckBox chkBox;

            public SongViewHolder(View itemView) {
                super(itemView);
                chkBox = (CheckBox) itemView.findViewById(R.id.appChkBox);
            }
        }
    }

    /**
     * Queries external audio flagged as music, sorted by title, and keeps only rows whose path
     * ends with ".mp3" (case-sensitive). Each kept row becomes a ConfigListener holding the path
     * and display name.
     */
    public ArrayList loadLocalSongs()
    {
        ArrayList songs = new ArrayList();
        Cursor cursor = getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
            "_id", "title", "_data", "_display_name", "duration"
        }, "is_music != 0", null, "title ASC");
        int idCol = cursor.getColumnIndex("_id");
        int titleCol = cursor.getColumnIndex("title");
        int displayNameCol = cursor.getColumnIndex("_display_name");
        int dataCol = cursor.getColumnIndex("_data");
        int durationCol = cursor.getColumnIndex("duration");
        do
        {
            // Iterates once over every row: the loop only ends when moveToNext reports no more
            // rows.
            if (!cursor.moveToNext())
            {
                break;
            }
            String filePath = cursor.getString(dataCol);
            if (TextUtils.isEmpty(filePath) ? false : filePath.endsWith(".mp3"))
            {
                ConfigListener song = new ConfigListener();
                // The id, title and duration are read but not stored.
                cursor.getLong(idCol);
                cursor.getString(titleCol);
                song.path = filePath;
                cursor.getLong(durationCol);
                song.displayName = cursor.getString(displayNameCol);
                songs.add(song);
            }
        } while (true);
        cursor.close();
        return songs;
    }

    /**
     * Opens sourcePath for editing: it records the file and its extension with the dot (".mp3" for
     * "/x/song.mp3") and sets the window title to "Title - Artist", or the title alone when there
     * is no artist. It then shows a horizontal (style 1) progress dialog and starts
     * LoadSoundThread and HostActivityHolder, giving the callback to the latter.
     */
    public void loadSong()
    {
        audioFile = new File(sourcePath);
        fileExtension = sourcePath.substring(sourcePath.lastIndexOf('.'), sourcePath.length());
        SongInfo songInfo = new SongInfo(this, sourcePath);
        songTitle = songInfo.title;
        songArtist = songInfo.artist;
        String artist = songArtist;
        String title = songTitle;
        if (artist != null && artist.length() > 0)
        {
            artist = (new StringBuilder(String.valueOf(title))).append(" - ").
            append(artist).toString();
        } else
        {
            artist = title;
        }
        setTitle(artist);
        loadStartTime = System.currentTimeMillis();
        loading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(1);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new CancelLoadListener(this));
        progressDialog.show();
        SoundLoadCallback callback = new SoundLoadCallback(this);
        // Cleared before the threads start, so playFrom will not use byte-range playback until
        // fileLoaded is set again.
        fileLoaded = false;
        new LoadSoundThread(this).start();
        new HostActivityHolder(this, callback).start();
    }

    /**
     * Binds soundFile to the waveform and resets scroll, drag and fling state. The selection then
     * covers the whole track, with the end clamped to totalFrames, and playback starts from the
     * beginning if a tapped online song asked for it.
     */
    public void onSoundLoaded()
    {
        waveformView.setSoundFileEditingMagical(soundFile);
        waveformView.recomputeHeights(density);
        totalFrames = waveformView.maxPos();
        pendingSeek = -1;
        lastSeekPos = -1;
        isDragging = false;
        scrollOffset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        startFrame = waveformView.secondsToPixels(0.0);
        endFrame = waveformView.secondsToPixels((double) totalFrames);
        if (endFrame > totalFrames)
        {
            endFrame = totalFrames;
        }
        updateViews();
        if (pendingPlay)
        {
            playFrom(startFrame);
        }
    }

    public void setupLocalList()
    {
        localAdapter = new LocalSongAdapter(this, localSongs);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        localRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        localRecycler.setAdapter(localAdapter);
    }

    public void setupOnlineList() {
        onlineAdapter = new EditMagicalSongsListActivity.SongListAdapter(this, AppConstants.onlineMusicNames);
        onlineRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        onlineRecycler.setAdapter(onlineAdapter);
    }

    /**
     * Runs once per animation step. It follows playback, advances a fling or eases the scroll
     * toward targetOffset, then pushes the selection and scroll to the waveform and places the two
     * markers.
     */
    public void updateViews() {
        synchronized (this) {
            int waveformWidth = 0;
            synchronized (this) {
                if (isPlaying) {
                    // Adding playbackOffset converts the player's position inside a byte slice
                    // back to time in the whole track. The view is then kept centred on the
                    // playhead, and playback pauses at playbackEnd.
                    int currentPosition = mediaPlayer.getCurrentPosition() + playbackOffset;
                    int playbackPixelOffset = waveformView.millisecsToPixels(currentPosition);
                    waveformView.setPlaybackEditingMagical(playbackPixelOffset);
                    setTargetOffset((playbackPixelOffset) - (viewWidth / 2));
                    if (currentPosition >= playbackEnd) {
                        pausePlayback();
                    }
                }
                if (!isDragging) {
                    if (flingVelocity != 0) {
                        // A fling moves velocity/30 pixels per step and loses 80 of speed per step
                        // until it is within ±80, then stops. Velocity 500 moves 16 px and drops
                        // to 420. Hitting either end of the track stops the fling at once.
                        int mOffset = this.flingVelocity / 30;
                        if (this.flingVelocity > 80) {
                            this.flingVelocity -= 80;
                        } else {
                            if (this.flingVelocity < -80) {
                                this.flingVelocity += 80;
                            } else {
                                flingVelocity = 0;
                            }
                        }
                        scrollOffset += mOffset;
                        if (scrollOffset + (viewWidth / 2) > totalFrames) {
                            scrollOffset = totalFrames - (viewWidth / 2);
                            flingVelocity = 0;
                        }
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                            flingVelocity = 0;
                        }
                        targetOffset = scrollOffset;
                    } else {
                        // Easing: gaps larger than 10 px close by a tenth per step, and smaller
                        // non-zero gaps by 1 px. A gap of 55 moves 5, 7 moves 1, -7 moves -1, -35
                        // moves -3 and 0 moves nothing.
                        int offsetdelta = targetOffset - this.scrollOffset;
                        if (offsetdelta <= 10) {
                            if (offsetdelta > 0) {
                                offsetdelta = 1;
                            } else {
                                if (offsetdelta >= -10) {
                                    if (offsetdelta < 0) {
                                        offsetdelta = -1;
                                    } else {
                                        offsetdelta = 0;
                                    }
                                } else {
                                    offsetdelta /= 10;
                                }
                            }
                        } else {
                            offsetdelta /= 10;
                        }
                        scrollOffset += offsetdelta;
                    }
                }
                waveformView.setParameters(this.startFrame, this.endFrame, this.scrollOffset);
                waveformView.invalidate();
                startMarker.setContentDescription(getResources().getText(R.string.str12) + " " + formatTime(startFrame));
                endMarker.setContentDescription(getResources().getText(R.string.str13) + " " + formatTime(endFrame));
                // The start marker sits startMarkerOffset pixels left of its frame. When it would
                // be fully off the left edge it is made transparent and pinned at x 0. Otherwise
                // ShowStartMarkerRunnable is posted through the handler.
                waveformWidth = (this.startFrame - this.scrollOffset) - startMarkerOffset;
                if (startMarker.getWidth() + waveformWidth < 0) {
                    if (startMarkerVisible) {
                        startMarker.setAlpha(0);
                        startMarkerVisible = false;
                    }
                    waveformWidth = 0;
                } else if (!startMarkerVisible) {
                    handler.postDelayed(new ShowStartMarkerRunnable(this), 0);
                }
                // The end marker's right edge sits endMarkerOffset pixels past its frame. Its y
                // keeps it endMarkerPadding above the waveform's bottom. Off-screen handling
                // matches the start marker.
                int endMarkerX = ((endFrame - scrollOffset) - endMarker.getWidth()) + endMarkerOffset;
                int marginB = waveformView.getMeasuredHeight() - endMarker.getHeight() - endMarkerPadding;
                if (endMarker.getWidth() + endMarkerX < 0) {
                    if (endMarkerVisible) {
                        endMarker.setAlpha(0);
                        endMarkerVisible = false;
                    }
                    endMarkerX = 0;
                } else if (!endMarkerVisible) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endMarkerVisible = true;
                            endMarker.setAlpha(255);
                        }
                    }, 0);
                }
                // -2 is WRAP_CONTENT. AbsoluteLayout params place each marker at the computed x
                // and y.
                startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                -2,
                -2,
                waveformWidth,
                startMarkerPadding));
                endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(
                -2,
                -2,
                endMarkerX,
                marginB));
            }
        }
    }

    /**
     * Toggles playback: a call while playing only pauses. Otherwise it plays from the given pixel
     * to a stop point chosen by where it lies. Before the start marker, play stops at the start
     * marker. After the end marker, play runs to the track end. Inside the selection, play stops
     * at the end marker. For start 100 and end 400, a call at 50 stops at pixel 100.
     */
    public synchronized void playFrom(int frameNumber)
    {
        if (isPlaying)
        {
            pausePlayback();
            return;
        }
        if (mediaPlayer == null || frameNumber == -1)
        {
            return;
        }
        try
        {
            playbackStart = waveformView.pixelsToMillisecs(frameNumber);
            if (frameNumber < startFrame)
            {
                playbackEnd = waveformView.pixelsToMillisecs(startFrame);
            } else
            if (frameNumber > endFrame)
            {
                playbackEnd = waveformView.pixelsToMillisecs(totalFrames);
            } else
            {
                playbackEnd = waveformView.pixelsToMillisecs(endFrame);
            }
            playbackOffset = 0;
            int playbackStartFrame = waveformView.secondsToFrames(playbackStart * 0.001D);
            int playbackEndFrame = waveformView.secondsToFrames(playbackEnd * 0.001D);
            // The millisecond window is turned into sound frames and then into byte offsets in the
            // file. A negative offset means no usable offset, so the slice is not used.
            int playbackStartByte = soundFile.getSeekableFrameOffset(playbackStartFrame);
            int playbackEndByte = soundFile.getSeekableFrameOffset(playbackEndFrame);
            // play only the selected byte range when the file allows seeking
            if (fileLoaded && playbackStartByte >= 0 && playbackEndByte >= 0)
            {
                try
                {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream fileStream = new FileInputStream(audioFile.getAbsolutePath());
                    try
                    {
                        // The player receives only the bytes of the window, so its position 0 is
                        // playbackStart. This is why playbackOffset is set to playbackStart after
                        // prepare.
                        mediaPlayer.setDataSource(fileStream.getFD(), playbackStartByte,
                        playbackEndByte - playbackStartByte);
                    }
                    finally
                    {
                        fileStream.close();
                    }
                    mediaPlayer.prepare();
                    playbackOffset = playbackStart;
                }
                catch (Exception e)
                {
                    // If slicing fails, the whole file is loaded instead, with offset 0, and the
                    // seek below moves to playbackStart.
                    System.out.println("Exception trying to play file subset");
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    playbackOffset = 0;
                }
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    pausePlayback();
                }
            });
            isPlaying = true;
            // Only needed when the player holds the whole file, or kept its previous source
            // because no slice was set up. A sliced source already starts at playbackStart.
            if (playbackOffset == 0)
            {
                mediaPlayer.seekTo(playbackStart);
            }
            mediaPlayer.start();
            updateViews();
            updatePlayButton();
            return;
        }
        catch (Exception e)
        {
            showError(e, R.string.str22);
        }
    }

    /**
     * Sets up the full-screen window, content view, buttons, lists, markers and waveform. It
     * starts the online fetch when a network is available. It needs the handler to exist already,
     * because updateViews may post to it.
     */
    public final void initViews()
    {
        // Set full-screen view
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_edit_songlist);

        findViewById(R.id.imgExitBack).setOnClickListener(new BackClickListener(EditMagicalSongsListActivity.this));
        findViewById(R.id.textSelectMusic).setOnClickListener(new SelectMusicClickListener(this));
        findViewById(R.id.txtOfflineMusic).setOnClickListener(new OfflineMusicClickListener(this));
        findViewById(R.id.imgDoneMusic).setOnClickListener(view -> {
            exportClip();
            // clearPending runs as soon as exportClip has started the export, without waiting for
            // its result.
            EditMagicalMyApplication.instance.clearPending(selectedSong);
        });
        try {
            if (EditMagicalMyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                OnlineSongLoadTask onlineSongLoadTask = new OnlineSongLoadTask(this);
                onlineSongLoadTask.execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        onlineRecycler = findViewById(R.id.recyleMusicListOnline);
        localRecycler = findViewById(R.id.recycleMusicLocal);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Marker offsets and paddings are given in dp and converted to pixels. At density 2.0,
        // startMarkerOffset is 92 px.
        startMarkerOffset = (int)(46 * density);
        endMarkerOffset = (int)(48 * density);
        startMarkerPadding = (int)(10 * density);
        endMarkerPadding = (int)(10 * density);

        startTimeView = findViewById(R.id.editTextStartMusic);
        startTimeView.addTextChangedListener(timeTextWatcher);
        endTimeView = findViewById(R.id.editTextEndMusic);
        endTimeView.addTextChangedListener(timeTextWatcher);

        playButton = findViewById(R.id.ibPlay);
        playButton.setOnClickListener(playListener);
        rewindButton = findViewById(R.id.ibRewind);
        rewindButton.setOnClickListener(rewindListener);
        forwardButton = findViewById(R.id.inForward);
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        updatePlayButton();

        waveformView = (EditMagicalWaveformView) findViewById(R.id.startWave1);
        waveformView.setListenerEditingMagical(this);
        totalFrames = 0;
        pendingSeek = -1;
        lastSeekPos = -1;
        // onCreate clears soundFile before calling this method, so on a first start the waveform
        // stays empty with totalFrames 0 until a song loads.
        if (soundFile != null) {
            waveformView.setSoundFileEditingMagical(soundFile);
            waveformView.recomputeHeights(density);
            totalFrames = waveformView.maxPos();
        }

        startMarker = (EditMagicalMarkerView) findViewById(R.id.startMark1);
        startMarker.setListenerEditingMagical(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = (EditMagicalMarkerView) findViewById(R.id.endMark1);
        endMarker.setListenerEditingMagical(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        updateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fields are reset before initViews. The handler must be created first, because
        // updateViews posts marker runnables to it. The local song scan starts after the views
        // exist, and initRunnable runs 100 ms later.
        super.onCreate(savedInstanceState);
        tempFilePath = null;
        audioUri = null;
        mediaPlayer = null;
        isPlaying = false;
        soundFile = null;
        markerDragged = false;
        handler = new Handler();
        initViews();
        LocalSongLoadTask localSongLoadTask = new LocalSongLoadTask(this);
        localSongLoadTask.execute();
        handler.postDelayed(initRunnable, 100L);
    }

    @Override
    public void onDestroy()
    {
        // Stops and releases any player. When a temporary file was recorded, it deletes the file
        // and its media-store row, and reports any failure with str24.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (tempFilePath != null)
        {
            try
            {
                File tempFile = new File(tempFilePath);
                boolean deleted = tempFile.delete();
                if (!deleted)
                {
                    showError(new Exception(), R.string.str24);
                }
                getContentResolver().delete(audioUri, null, null);
            }
            catch (Exception exception)
            {
                showError(exception, R.string.str24);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Immersive sticky mode hides the navigation bar again each time the activity comes
            // back to the foreground.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        default:
            return super.onKeyDown(keyCode, event);

        case 62: // space key
            // playFrom toggles, so space plays from the start marker, or pauses when something is
            // already playing. Returning true consumes the key.
            playFrom(startFrame);
            break;
        }
        return true;
    }

    /**
     * Shows a dialog that cannot be dismissed without its button. A non-null exception chooses the
     * str20 title and sets RESULT_CANCELED with an empty intent. A null exception chooses str19.
     */
    public final void showError(Exception exception, int stringId)
    {
        CharSequence dialogMessage = getResources().getText(stringId);
        CharSequence dialogTitle;
        if (exception != null)
        {
            dialogTitle = getResources().getText(R.string.str20);
            setResult(0, new Intent());
        } else
        {
            dialogTitle = getResources().getText(R.string.str19);
        }
        (new android.app.AlertDialog.Builder(this)).setTitle(dialogTitle).setMessage(dialogMessage).setPositiveButton(R.string.str21, new ErrorDialogClickListener(this)).setCancelable(false).show();
    }

    public final void updatePlayButton()
    {
        if (isPlaying)
        {
            playButton.setImageResource(R.drawable.btn_play);
            playButton.setContentDescription(getResources().getText(R.string.str16));
        }
        else
        {
        playButton.setImageResource(R.drawable.btn_play);
        playButton.setContentDescription(getResources().getText(R.string.str15));
        }
    }

    /**
     * Safe to call when nothing is playing. It always clears the playhead (-1) and the playing
     * flag, and refreshes the button.
     */
    public synchronized void pausePlayback()
    {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
        waveformView.setPlaybackEditingMagical(-1);
        isPlaying = false;
        updatePlayButton();
    }

    /**
     * Exports the marked range. Playback is paused first. Any earlier "temp" file with this song's
     * extension is removed, and the marker pixels are converted to seconds and then to sound
     * frames. The length is rounded to whole seconds: 2.0 s to 12.6 s gives 11. An indeterminate
     * spinner (style 0) stays up while ExportClipTask runs.
     */
    public void exportClip()
    {
        if (isPlaying)
        {
            pausePlayback();
        }
        String outputExtension = fileExtension;
        AppConstants2.tempDir.mkdirs();
        File outputFile = new File(AppConstants2.tempDir, "temp" + outputExtension);
        if (outputFile.exists())
        {
            AppConstants2.deleteFile(outputFile);
        }
        String outputPath = outputFile.getAbsolutePath();
        if (outputPath == null)
        {
            showError(new Exception(), R.string.str23);
            return;
        }
        double startTime = waveformView.pixelsToSeconds(startFrame);
        double endTime = waveformView.pixelsToSeconds(endFrame);
        int startSample = waveformView.secondsToFrames(startTime);
        int endSample = waveformView.secondsToFrames(endTime);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(0);
        progressDialog.setTitle(R.string.str11);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ExportClipTask(this, outputPath, startSample, endSample,
                (int)((endTime - startTime) + 0.5D), "temp").start();
    }

    public void updateNavButtons()
    {
        // The two buttons are enabled according to whether the waveform can still zoom in or out.
        prevButton.setEnabled(waveformView.canZoomIn());
        nextButton.setEnabled(waveformView.canZoomOut());
    }

    /**
     * Records a finished export in the media store, using newFileKind as the file path, and
     * returns its URI. It then points selectedSong at the new file and closes the activity.
     */
    public void saveToMediaStore(CharSequence fileName, String newFileKind, File outputFile,
            int recordingTimeMs)
    {
        // an output this small means the export failed
        if (outputFile.length() <= 512L)
        {
            outputFile.delete();
            (new android.app.AlertDialog.Builder(this)).setTitle(R.string.str20).setMessage(R.string.str25).setPositiveButton(R.string.str21, null).setCancelable(false).show();
            return;
        }
        long fileSize = outputFile.length();
        String artistName = (String) getResources().getText(R.string.str18);
        ContentValues mediaValues = new ContentValues();
        mediaValues.put("_data", newFileKind);
        mediaValues.put("title", fileName.toString());
        mediaValues.put("_size", Long.valueOf(fileSize));
        mediaValues.put("mime_type", "audio/mpeg");
        mediaValues.put("artist", artistName);
        mediaValues.put("duration", Integer.valueOf(recordingTimeMs));
        mediaValues.put("is_music", Boolean.valueOf(true));
        // Registers the clip with MediaStore and returns its content URI and title ("key") with RESULT_OK.
        Uri contentUri = getContentResolver().insert(android.provider.MediaStore.Audio.Media.getContentUriForPath(newFileKind), mediaValues);
        setResult(RESULT_OK, new Intent().setData(contentUri).putExtra("key", songTitle));

        selectedSong.path = newFileKind;
        // The media-store row keeps the length in milliseconds, while selectedSong gets it
        // multiplied by 1000.
        selectedSong.duration = recordingTimeMs * 1000;
        EditMagicalMyApplication.instance.clearPending(selectedSong);

        finish();
    }
}

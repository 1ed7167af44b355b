/*
 * Drives the music panel of the story editor. Every change is reported to the activity as path,
 * start time and pending flag through onMusicChanged. showMusic fills the panel once a track is
 * known, applyMusic commits the pending start time, and the none button clears the track. Every
 * listener call casts the listener to CreateVideoStoryActivitySMF.MusicListener, so only a
 * listener of that type works here.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.SelectAudioFromLocalActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar.TimeStartAudioSeekBar;

/**
 * Story editor music panel: online songs (CustomeMusicView), local songs (SelectAudioFromLocalActivitySMF),
 * no music, and for the chosen song its title and start time (TimeStartAudioSeekBar); confirm closes the panel.
 * Holding the chosen track path, its applied start time and a pending start time.
 */
public class EditMusicView extends LinearLayout {
    public LinearLayout confirmButton;
    public RelativeLayout container;
    public CustomeMusicView musicBuilder;
    public MusicEditListener listener;
    public ImageView nextButton;
    public ImageView previousButton;
    public TimeStartAudioSeekBar seekBar;
    public int timeStart;
    public TextView titleText;

    public class MusicClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirm only notifies the activity and leaves this view's state unchanged.
            if (v == EditMusicView.this.confirmButton) {
                ((CreateVideoStoryActivitySMF.MusicListener) EditMusicView.this.listener).onMusicConfirmed();
                return;
            }
            if (v == EditMusicView.this.nextButton) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), SelectAudioFromLocalActivitySMF.class), CreateVideoStoryActivitySMF.REQUEST_LOCAL_AUDIO);
                return;
            }
            if (v == EditMusicView.this.previousButton) {
                // Shows or hides the online song list in musicBuilder on alternate taps.
                EditMusicView.this.musicBuilder.setVisibility(EditMusicView.this.musicBuilder.getVisibility() == VISIBLE ? GONE : VISIBLE);
                return;
            }
            // The only other registered view is the none button. It clears the track first, so
            // onMusicChanged receives "" with start 0 and isPending true.
            EditMusicView.this.resetMusic();
            MusicEditListener musicListener = EditMusicView.this.listener;
            if (musicListener != null) {
                EditMusicView.this.timeStart = 0;
                EditMusicView.this.isPending = true;
                String musicSelect = EditMusicView.this.getMusicSelect();
                ((CreateVideoStoryActivitySMF.MusicListener) musicListener).onMusicChanged(musicSelect, EditMusicView.this.timeStart, EditMusicView.this.isPending);
            }
        }
    }

    public class MusicSeekBarListener implements TimeStartAudioSeekBar.OnTimeChangeListener {
        public EditMusicView owner = EditMusicView.this;
    }

    public interface MusicEditListener {
        void onMusicConfirmed();

        void onMusicChanged(String path, int timeStart, boolean isPending);
    }

    /**
     * A start time that has been chosen but not yet applied; only applyMusic moves it into
     * timeStart.
     */
    public int pendingTimeStart;
    public String musicPath = "";
    public boolean isPending = true;

    public EditMusicView(Context context) {
        super(context);
        new MusicClickHandler();
        this.timeStart = 0;
        this.pendingTimeStart = 0;
        init();
    }

    public EditMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new MusicClickHandler();
        this.timeStart = 0;
        this.pendingTimeStart = 0;
        init();
    }

    public EditMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new MusicClickHandler();
        this.timeStart = 0;
        this.pendingTimeStart = 0;
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_edit_music, this, true);
        MusicClickHandler clickHandler = new MusicClickHandler();
        this.musicBuilder = findViewById(R.id.customeMusicView);
        this.container = findViewById(R.id.rl_music_selected);
        this.titleText = findViewById(R.id.tv_music_name);
        this.seekBar = findViewById(R.id.timeStartSeekBar);
        this.seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener());
        this.confirmButton = findViewById(R.id.ll_music_done);
        this.nextButton = findViewById(R.id.iv_music_local);
        this.previousButton = findViewById(R.id.iv_music_online);
        this.confirmButton.setOnClickListener(clickHandler);
        this.nextButton.setOnClickListener(clickHandler);
        this.previousButton.setOnClickListener(clickHandler);
        findViewById(R.id.iv_music_none).setOnClickListener(clickHandler);
    }

    public void applyMusic() {
        // With no track loaded there is nothing to commit, so an empty musicPath returns before
        // the listener is touched.
        if (this.musicPath.equals("")) {
            return;
        }
        // For example, with a track loaded and pendingTimeStart 5, timeStart becomes 5 and the
        // listener gets (path, 5, false).
        this.timeStart = this.pendingTimeStart;
        this.isPending = false;
        String musicSelect = getMusicSelect();
        ((CreateVideoStoryActivitySMF.MusicListener) this.listener).onMusicChanged(musicSelect, this.timeStart, this.isPending);
    }

    public final void resetMusic() {
        this.musicPath = "";
        // Hiding the container removes the previous track's title and seek bar.
        this.container.setVisibility(GONE);
    }

    public void showMusic(String path, String name, long duration, String nameAudio) {
        this.musicPath = path;
        // Resets the applied start time to 0 but leaves pendingTimeStart unchanged.
        this.timeStart = 0;
        this.isPending = false;
        this.container.setVisibility(VISIBLE);
        // The seek bar gets the template's total duration first, then the track duration and
        // nameAudio through setup.
        this.seekBar.setAnimatedDuration(CreateVideoStoryActivitySMF.templateView.getDuration());
        this.seekBar.setup(duration, nameAudio);
        this.titleText.setText(name);
    }

    public String getMusicSelect() {
        return this.musicPath;
    }

    public int getTimeStart() {
        return this.timeStart;
    }

    public void setOnEditMusicViewListener(MusicEditListener listener) {
        this.listener = listener;
    }
}

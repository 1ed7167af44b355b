package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shared.MusicBuilder;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar.TimeStartAudioSeekBar;

/**
 * Music panel holding the chosen track path, its applied start time and a pending start time.
 */
public class EditMusicView extends LinearLayout {
    public LinearLayout confirmButton;
    public RelativeLayout container;
    public MusicBuilder musicBuilder;
    public MusicEditListener listener;
    public ImageView nextButton;
    public ImageView previousButton;
    public TimeStartAudioSeekBar seekBar;
    public int timeStart;
    public TextView titleText;

    public class MusicClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirm calls the listener without a null check; it must be a
            // CreateVideoStoryActivitySMF.MusicListener.
            if (v == EditMusicView.this.confirmButton) {
                ((CreateVideoStoryActivitySMF.MusicListener) EditMusicView.this.listener).onMusicConfirmed();
                return;
            }
            if (v == EditMusicView.this.nextButton) {
                throw null;
            }
            if (v == EditMusicView.this.previousButton) {
                throw null;
            }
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
        public EditMusicView editMusicView;
    }

    public interface MusicEditListener {
    }

    /**
     * Copied into timeStart only by applyMusic, which also clears isPending.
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
    }

    /**
     * Needs a non-empty musicPath from showMusic and a MusicListener set as the listener.
     */
    public void applyMusic() {
        if (this.musicPath.equals("")) {
            throw null;
        }
        this.timeStart = this.pendingTimeStart;
        this.isPending = false;
        String musicSelect = getMusicSelect();
        ((CreateVideoStoryActivitySMF.MusicListener) this.listener).onMusicChanged(musicSelect, this.timeStart, this.isPending);
    }

    public final void resetMusic() {
        throw null;
    }

    /**
     * A new track starts at 0 and counts as applied. container, seekBar and titleText must already
     * be assigned before this is called.
     */
    public void showMusic(String path, String name, long duration, String nameAudio) {
        this.musicPath = path;
        this.timeStart = 0;
        this.isPending = false;
        this.container.setVisibility(VISIBLE);
        this.seekBar.setup(duration, nameAudio);
        this.titleText.setText(name);
    }

    public String getMusicSelect() {
        throw null;
    }

    public int getTimeStart() {
        return this.timeStart;
    }

    public void setOnEditMusicViewListener(MusicEditListener listener) {
        this.listener = listener;
    }
}

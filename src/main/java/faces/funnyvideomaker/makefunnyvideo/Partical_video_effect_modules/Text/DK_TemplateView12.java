/*
 * Hosts the animated text layers of a video template as children of a RelativeLayout and drives
 * them in two ways: a preview loop and frame-by-frame rendering into a FrameEncoder. The preview
 * loop (AnimationRunnable) replays every layer's animation and the optional audio, then reposts
 * itself after duration + 2000 ms. The render loop (PlaybackRunnable) steps frameTime by 20, sets
 * every layer to that time, and hands the drawn bitmap to the encoder. Selection events from the
 * layers arrive through ViewActionListener, which pauses or resumes the preview and forwards them
 * to the OnTemplateListener. Width, height, encoder and listener must be assigned before the loops
 * or selection run.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.CommonUtils;
import com.app.common.FrameEncoder;
import com.ads.BaseEffect;
import com.ads.MojooViewListener;
import com.ads.MojooBaseView;
import com.ads.StoryImageView;
import com.ads.MojooTextView;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;

import java.util.ArrayList;

public class DK_TemplateView12 extends RelativeLayout {
    /**
     * Static, so it is shared by every instance; init() replaces it with a new empty list each
     * time any instance is constructed.
     */
    public static ArrayList<MojooTextView> views;
    public int duration;
    public MojooBaseView currentView;
    public OnTemplateListener listener;
    public boolean playing;
    public MediaPlayer mediaPlayer;
    public FrameEncoder encoder;
    public int width, height;
    /**
     * Timeline position in ms passed to each layer by the render loop; it starts at 0 and grows by
     * 20 per captured frame.
     */
    public int frameTime;
    public Handler handler = new Handler();
    public Runnable animationRunnable = new AnimationRunnable();
    /**
     * An empty path makes seekAndResumeAudio and pauseAudio skip the player entirely.
     */
    public String audioPath = "";
    public int audioPosition = 0;
    public Handler playbackHandler = new Handler();
    public Runnable playbackRunnable = new PlaybackRunnable();
    public MojooViewListener viewListener = new ViewActionListener();

    public interface OnTemplateListener {
        void onSelectText();

        void onElementSelected(MojooBaseView element);

        void onImageSelected(StoryImageView imageView);
    }

    /**
     * Sets duration to the longest getTotalTime() among the layers and pushes it to every layer.
     * For example, totals of 3000 and 4500 give duration 4500 for both. An empty list or all-zero
     * totals leave duration unchanged.
     */
    public void updateDuration() {
        Log.e("duration", "duration");
        int highest = 0;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getTotalTime() > highest) {
                highest = views.get(i).getTotalTime();
            }
        }
        if (highest != 0) {
            Log.e("duration", "duration1111111");
            this.duration = highest;
            for (int j = 0; j < views.size(); j++) {
                views.get(j).setDuration(this.duration);
            }
        }
    }

    // Renders one frame every 20 ms into the encoder until the template duration is covered.
    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            Log.e("TemplateView_size", CommonUtils.newBuilder("---").append(encoder.frameCount()).toString());
            try {
                // A frame is captured only while the encoder reports at most 20 frames. Otherwise
                // this tick only reschedules itself, without advancing frameTime.
                if (encoder.frameCount() <= 20) {
                    Log.e("fffffffmpegg", "if size undar 20");
                    setFrameInTime(frameTime);
                    encoder.addFrame(getBitmap());
                    frameTime += 20;
                } else {
                    Log.e("fffffffmpegg", "else size undar 20 ");
                }
                // The limit includes the same 2000 ms tail as getDuration(). With duration 4000,
                // frames are taken at 0, 20, … 6000, which is 301 frames, before finish() is
                // reached.
                if (frameTime <= (duration + 500) + 1500) {
                    Log.e("fffffffmpegg", "if storydata62q");
                    Log.e("fffffffmpegg", "------>" + frameTime);
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                playbackHandler.postDelayed(playbackRunnable, 20);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                CommonUtils.logException(e1, new StringBuilder().append("---e2--"), "RunnableExc");
                            }
                        }
                    });
                    return;
                }
                Log.e("fffffffmpegg", "elsse");
                // Reached once the limit is passed; no further tick is posted after finishing.
                encoder.finish();
            } catch (Exception e2) {
                CommonUtils.logException(e2, CommonUtils.newBuilder("handler run---"), "RunnableExc");
            }
        }
    }

    /**
     * Selects the newest layer without edit mode. It relies on the list being non-empty, which
     * holds because it is only posted right after a layer is added.
     */
    public class SelectLast implements Runnable {
        @Override
        public void run() {
            if (currentView != null) {
                currentView.setInEdit(false);
                currentView = null;
            }
            stopPlayback();
            currentView = views.get(views.size() - 1);
            currentView.setInEdit(false);
            Log.d("DDDD", "storyClass18c : Text Select");
        }
    }

    /**
     * Same as SelectLast, but puts the newest layer into edit mode.
     */
    public class SelectLastEdit implements Runnable {
        @Override
        public void run() {
            if (currentView != null) {
                currentView.setInEdit(false);
                currentView = null;
            }
            stopPlayback();
            currentView = views.get(views.size() - 1);
            currentView.setInEdit(true);
            Log.d("DDDD", "storyClass18c : Text Select");
        }
    }

    public class ViewActionListener implements MojooViewListener {
        @Override
        public void onViewRemoved(MojooBaseView baseMojooView) {
            // Matches by identity, removes the layer from both the layout and the list, then
            // recalculates duration from the remaining layers.
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) == baseMojooView) {
                    removeView((View) views.get(i));
                    views.remove(views.get(i));
                    updateDuration();
                    return;
                }
            }
        }

        @Override
        public void onViewDeselected() {
            DK_TemplateView12.this.currentView = null;
            // Resumes the preview. The next line requires the listener to be a
            // DK_VideoMakerActivity.TemplateListener, or the cast throws.
            DK_TemplateView12.this.startPlayback();
            ((DK_VideoMakerActivity.TemplateListener) DK_TemplateView12.this.listener).activity.editTextView.setVisibility(View.GONE);
        }

        @Override
        public void onEditRequested() {
            DK_TemplateView12.this.listener.onSelectText();
        }

        @Override
        public void onViewSelected(MojooBaseView baseMojooView) {
            Log.e("BaseMojooView2222", "BaseMojooView");
            DK_TemplateView12.this.setCurrentView(baseMojooView);
            DK_TemplateView12.this.stopPlayback();
            // An image layer with no image yet is routed to onImageSelected and is not put into
            // edit mode; every other layer is put into edit mode and reported through
            // onElementSelected.
            if (currentView instanceof StoryImageView && ((StoryImageView) currentView).getCurrentImage().equals("")) {
                Log.e("BaseMojooView333", "else_BaseMojooView");
                DK_TemplateView12.this.listener.onImageSelected((StoryImageView) DK_TemplateView12.this.currentView);
                return;
            }
            DK_TemplateView12.this.currentView.setInEdit(true);
            DK_TemplateView12.this.listener.onElementSelected(DK_TemplateView12.this.currentView);
            Log.e("BaseMojooView333", "if_BaseMojooView");
        }
    }

    /**
     * Each pass restarts audio at audioPosition and replays all animations. It reposts itself
     * after duration + 2000 ms, which is the same total that getDuration() reports.
     */
    public class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            DK_TemplateView12.this.seekAndResumeAudio();
            for (int j = 0; j < DK_TemplateView12.views.size(); j++) {
                ((MojooBaseView) DK_TemplateView12.views.get(j)).playAnimation();
            }
            DK_TemplateView12.this.handler.postDelayed(this, (long) (DK_TemplateView12.this.duration + 1500 + 500));
        }
    }

    /**
     * 13, 14 and 15 are RelativeLayout's CENTER_IN_PARENT, CENTER_HORIZONTAL and CENTER_VERTICAL
     * rules. A null, empty or unknown rule string adds nothing.
     */
    public final void applyRule(RelativeLayout.LayoutParams params, String rule) {
        if (rule != null && !rule.equals("")) {
            if (rule.equals("CENTER_HORIZONTAL")) {
                params.addRule(14);
            } else if (rule.equals("CENTER_VERTICAL")) {
                params.addRule(15);
            } else if (rule.equals("CENTER_IN_PARENT")) {
                params.addRule(13);
            }
        }
    }

    /**
     * Duplicates a text layer. Text, font, size and colour are read from the source effect before
     * `effect` is replaced by its copy, and the copy takes the template duration. The duplicate is
     * offset 50 px right and down, and is then opened for editing.
     */
    public void addCopy(MojooTextView view) {
        Log.e("MojooTextView", "mstoryvari77a");
        MojooTextView mojooTextView = new MojooTextView(getContext());
        LayoutParams sourceParams = (LayoutParams) view.getLayoutParams();
        BaseEffect effect = view.getAnimate();
        String text = effect.getText();
        String font = effect.fontName;
        float textSize = effect.textSize;
        int color = effect.getTextColor();
        effect = effect.copy();
        effect.duration = this.duration;
        mojooTextView.setAnimate(effect, false);
        mojooTextView.setText(text, true);
        mojooTextView.setFont(font, true);
        mojooTextView.setTextSize(textSize, true);
        mojooTextView.setTextColor(color);
        mojooTextView.setOnMojooViewActionListener(this.viewListener);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        LayoutParams params = new LayoutParams(-2, -2);
        params.leftMargin = sourceParams.leftMargin + 50;
        params.topMargin = sourceParams.topMargin + 50;
        params.rightMargin = sourceParams.rightMargin;
        params.bottomMargin = sourceParams.bottomMargin;
        addView(mojooTextView, params);
        Log.e("mojoview", "mojoview");
        views.add(mojooTextView);
        postSelectLastEdit();
    }

    /**
     * Identical to addCopy, except the duplicate is selected without entering edit mode.
     */
    public void addCopyAndRefresh(MojooTextView view) {
        Log.e("MojooTextView", "mstoryvari77a");
        MojooTextView mojooTextView = new MojooTextView(getContext());
        LayoutParams sourceParams = (LayoutParams) view.getLayoutParams();
        BaseEffect effect = view.getAnimate();
        String text = effect.getText();
        String font = effect.fontName;
        float textSize = effect.textSize;
        int color = effect.getTextColor();
        effect = effect.copy();
        effect.duration = this.duration;
        mojooTextView.setAnimate(effect, false);
        mojooTextView.setText(text, true);
        mojooTextView.setFont(font, true);
        mojooTextView.setTextSize(textSize, true);
        mojooTextView.setTextColor(color);
        mojooTextView.setOnMojooViewActionListener(this.viewListener);
        LayoutParams params = new LayoutParams(-2, -2);
        params.leftMargin = sourceParams.leftMargin + 50;
        params.topMargin = sourceParams.topMargin + 50;
        params.rightMargin = sourceParams.rightMargin;
        params.bottomMargin = sourceParams.bottomMargin;
        addView(mojooTextView, params);
        Log.e("mojoview", "mojoview");
        views.add(mojooTextView);
        postSelectLast();
    }

    /**
     * post() defers the selection until after the current UI message, by which point addView and
     * views.add have run.
     */
    public final void postSelectLastEdit() {
        post(new SelectLastEdit());
    }

    public final void postSelectLast() {
        post(new SelectLast());
    }

    /**
     * Clipping is disabled so children can draw outside the layout's bounds.
     */
    public final void init() {
        views = new ArrayList<>();
        setClipToPadding(false);
        setClipChildren(false);
    }

    public DK_TemplateView12(Context context) {
        super(context);
        init();
    }

    public DK_TemplateView12(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DK_TemplateView12(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Runs on detach: stops playback, frees the MediaPlayer, and cancels any pending preview or
     * render ticks.
     */
    public void release() {
        stopPlayback();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.handler.removeCallbacks(this.animationRunnable);
        this.playbackHandler.removeCallbacks(this.playbackRunnable);
    }

    public void setOnTemplateListener(OnTemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike addCopy, the passed effect is used directly and its duration is overwritten. The new
     * layer is centred and opened for editing.
     */
    public void addText(BaseEffect atrs) {
        Log.d("DDDD", "mstoryvari79a : Text Select");
        stopPlayback();
        MojooTextView textView = new MojooTextView(getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        applyRule(params, "CENTER_IN_PARENT");
        atrs.duration = this.duration;
        textView.setAnimate(atrs, false);
        String text = atrs.getText();
        String font = atrs.fontName;
        float textSize = atrs.textSize;
        int color = atrs.getTextColor();
        textView.setText(text, true);
        textView.setFont(font, true);
        textView.setTextSize(textSize, true);
        textView.setTextColor(color);
        textView.setOnMojooViewActionListener(this.viewListener);
        addView(textView, params);
        views.add(textView);
        postSelectLastEdit();
    }

    /**
     * The view must be non-null, because setInEdit is called on it right after assignment.
     */
    public void setCurrentMojooView(MojooBaseView view) {
        setCurrentView(view);
        this.currentView.setInEdit(true);
    }

    public void setCurrentView(MojooBaseView currentView) {
        if (this.currentView != null) {
            this.currentView.setInEdit(false);
        }
        this.currentView = currentView;
    }

    public void setFrameInTime(int frameTime) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setFrameInTime(frameTime);
        }
    }

    /**
     * The playing flag prevents a second AnimationRunnable from being posted. Starting also clears
     * the selection.
     */
    public void startPlayback() {
        if (!this.playing) {
            this.playing = true;
            this.currentView = null;
            this.handler.postDelayed(this.animationRunnable, 0);
        }
    }

    /**
     * Does nothing if not playing; otherwise pauses the audio and the loop and then every layer's
     * animation.
     */
    public void stopPlayback() {
        if (this.playing) {
            pauseAudio();
            this.handler.removeCallbacks(this.animationRunnable);
            this.playing = false;
            for (int i = 0; i < views.size(); i++) {
                views.get(i).pauseAnimation();
                Log.e("BaseMojooView333", "bool_g----" + views.get(i).toString());
            }
        }
    }

    /**
     * Example: a duration of 4000 reports 6000, adding the 1500 + 500 ms tail.
     */
    public int getDuration() {
        return (this.duration + 1500) + 500;
    }

    public ArrayList<MojooTextView> getViews() {
        Log.e("BaseMojooView", CommonUtils.newBuilder("getViews--->").append(views.size()).toString());
        Log.e("Hello123", "getViews--->" + views.size());
        return views;
    }

    /**
     * width and height must be positive beforehand, or createBitmap throws. The layout is drawn at
     * that size, then scaled to 720×1280 without filtering.
     */
    public Bitmap getBitmap() {
        Bitmap viewBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(viewBitmap));
        return Bitmap.createScaledBitmap(viewBitmap, 720, 1280, false);
    }

    public MojooBaseView getCurrentMojooView() {
        return this.currentView;
    }

    /**
     * Seeks before starting so that each preview pass plays the audio from the same offset.
     */
    public final void seekAndResumeAudio() {
        if (!this.audioPath.equals("") && this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(this.audioPosition);
            this.mediaPlayer.start();
        }
    }

    public final void pauseAudio() {
        if (!this.audioPath.equals("") && this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
    }
}

/*
 * Hosts an animated video story template: loadTemplate parses a JSON description into image, text
 * and overlay child views placed as fractions of the canvas size, and keeps the animated ones in
 * views. Playback runs on loopHandler, where PlaybackLoopRunnable restarts the music and every
 * listed view's animation once per duration plus 2000 ms, and stopPlayback cancels it. Selecting,
 * adding, duplicating and removing views go through ViewActionListener and SelectLastViewRunnable,
 * which stop playback and switch the host activity's edit panels through a TemplateCallback cast
 * of templateListener. Export stops playback, passes non-storage music through AudioTrimmer, then
 * FrameFeedRunnable steps renderTime by 20 ms, draws each frame to a 720 by 1280 bitmap and feeds
 * it to a VideoEncoder until the full loop length is covered. loadTemplate must run before
 * playback or export, since it sets the canvas size and duration they depend on.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.SwipeUpTextEffect;
import com.ads.CommonUtils;
import com.ads.CircleExpandOverlayAnimation;
import com.ads.GradientOverlayAnimation;
import com.ads.ColorOverlayAnimation;
import com.ads.FadeTextEffect;
import com.ads.BackgroundSlideDownTextEffect;
import com.ads.ExpandScaleTextEffect;
import com.ads.TyperTextEffect;
import com.ads.VideoEncoder;
import com.ads.TypewriterEffect;
import com.ads.AudioTrimmer;
import com.ads.SlideDownLineBottomTextEffect;
import com.ads.TranslateImageAnimation;
import com.ads.FreezeImageAnimation;
import com.ads.PathConstants;
import com.ads.BlinkGlowTextEffect;
import com.ads.CircleZoomInImageAnimation;
import com.ads.BaseEffect;
import com.ads.CircleTranslateImageAnimation;
import com.ads.TurnUpFollowLineTextEffect;
import com.ads.TranslationType;
import com.ads.ExpandUnderLineTextEffect;
import com.ads.TurnUpFollowWordTextEffect;
import com.ads.ExpandImageAnimation;
import com.ads.LtrBackgroundLtrTextEffect;
import com.ads.SlideUpFollowLineTextEffect;
import com.ads.ExpandType;
import com.ads.TranslateRotateImageAnimation;
import com.ads.NothingImageAnimation;
import com.ads.SlideUpTextEffect;
import com.ads.ExpandOverlayAnimation;
import com.ads.MojooViewListener;
import com.ads.ZoomImageAnimation;
import com.ads.TickHeadLineTextEffect;
import com.ads.MojooBaseView;
import com.ads.LtrBackgroundTurnUpTextEffect;
import com.ads.StoryImageView;
import com.ads.OverlayView;
import com.ads.AlphaImageAnimation;
import com.ads.EvaporateText;
import com.ads.NewPostText;
import com.ads.MojooTextView;
import com.ads.CircleTranslationType;
import com.ads.BorderLineAndExpandTextEffect;
import com.ads.AdManager;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateView extends RelativeLayout {
    /**
     * The view being edited, or null when nothing is selected; setCurrentView takes the previous
     * one out of edit mode before replacing it, and startPlayback and export also set it to null.
     */
    public MojooBaseView currentView;
    /**
     * Animated children in the order they were added. Duration, playback, stopping and frame
     * rendering all iterate this list rather than the layout's children, so a child added with
     * addView but not listed here is drawn but never animated or timed; SelectLastViewRunnable
     * selects its last entry.
     */
    public ArrayList<MojooBaseView> views;
    /**
     * Pixel size of the template together with canvasHeight, set only by loadTemplate; image and
     * overlay positions are fractions of it, and getBitmap draws at this size, so both must be
     * nonzero before rendering.
     */
    public int canvasWidth;
    public int secondaryHeight;
    public int canvasHeight;
    /**
     * Template length in milliseconds, first read from the JSON duration key and later replaced by
     * updateDuration with the longest view time; the loop period and the render length both add
     * 2000 ms to it.
     */
    public int duration;
    /**
     * True between startPlayback and stopPlayback; both check it first, so repeated calls do
     * nothing and at most one loop tick is pending.
     */
    public boolean playing;
    public TemplateListener templateListener;
    /**
     * Handler for the playback loop; stopPlayback and release remove playbackLoop from it.
     */
    public Handler loopHandler = new Handler();
    /**
     * Key under which mirror items name their preview drawable.
     */
    public String imageTypeKey = "image";
    /**
     * The image view most recently built by loadTemplate; each image item overwrites it.
     */
    public StoryImageView currentImageView;
    /**
     * The last translate animation built by loadTemplate; the next field holds the last
     * translate-rotate one.
     */
    public TranslateImageAnimation translateAnimation;
    public TranslateRotateImageAnimation translateRotateAnimation;
    /**
     * Color string of the last overlay item read; each overlay case parses it again with
     * Color.parseColor.
     */
    public String overlayColor;
    /**
     * Player for the background music; replaced on each non-empty setMusic and set to null by
     * release, so both music helpers test it before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * When true, export hands musicPath to the encoder as it is; when false, resetAndExport first
     * sends it through AudioTrimmer.
     */
    public boolean musicFromStorage;
    /**
     * Path of the background music; an empty value means no music, and setMusic clears it again
     * when prepare fails, so resumeMusic, pauseMusic and export then leave the player alone.
     */
    public String musicPath = "";
    /**
     * Offset into the music in milliseconds; every loop tick seeks to it before starting the
     * player, and the trim for export starts from it.
     */
    public int musicSeekPosition = 0;
    /**
     * Encoder for the export under way; exportVideo creates a new one each time.
     */
    public VideoEncoder videoEncoder;
    /**
     * Handler on which FrameFeedRunnable is scheduled during export; release removes it.
     */
    public Handler frameHandler = new Handler();
    /**
     * Template time in milliseconds of the next frame to render; resetAndExport sets it to 0 and
     * each frame the encoder accepts moves it on by 20, which gives 50 frames per second of
     * template time.
     */
    public int renderTime;
    /**
     * The mp4 of the latest export; VideoSaveListener passes this path to the media scanner.
     */
    public File outputFile;
    public Runnable frameFeeder = new FrameFeedRunnable();
    /**
     * Gravity last stored by applyGravity; it is one field shared by every text view, so an
     * alignment the method does not recognise reuses the value of the previous call.
     */
    public int gravity;
    /**
     * Alignment of the last text item read; when text_align is missing it takes defaultValue.
     */
    public String textAlign;
    public String defaultValue = "";
    /**
     * Background color string of the last text item read; when background_color is missing it
     * takes defaultValue.
     */
    public String backgroundColor;


    /**
     * Each constructor calls init, so views exists before any other method runs.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public TemplateView(Context context) {
        super(context);
        init();
    }

    /**
     * Clipping is turned off so children whose animations move or scale them past their bounds or
     * past the padding stay visible.
     */
    public final void init() {
        views = new ArrayList<MojooBaseView>();
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * The listener must be a CreateVideoStoryActivitySMF.TemplateCallback, since every use casts
     * it to that type and any other implementation fails with ClassCastException; all uses except
     * the two export paths also call it without a null check.
     */
    public void setOnTemplateListener(TemplateListener listener) {
        this.templateListener = listener;
    }
    /**
     * Only stores the offset; the running player is not moved until the next loop tick calls
     * resumeMusic, and export uses the value for trimming.
     */
    public void setTimeStart(int time_start) {
        this.musicSeekPosition = time_start;
    }

    /**
     * musicPath is stored before stopPlayback runs, so pauseMusic already sees the new path and
     * pauses the old player; the old player is then stopped and released, and a new one is built
     * and prepared for the new path.
     */
    public void setMusic(final String music, int seek, final boolean isstorage) {
        try {
            Log.e("musicnamebul", "" + isstorage);
            musicSeekPosition = seek;
            musicPath = music;
            Log.e("musicnamestr", "" + music);
            Log.e("musicnameuri", "" + Uri.parse(music));
            musicFromStorage = isstorage;

            // An empty path stops the current player but keeps it allocated and leaves the
            // playback state as it is; from then on resumeMusic and pauseMusic skip it because the
            // path is empty.
            if (music.equals("")) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                return;
            }

            // playing must be false before the new player is prepared, otherwise startPlayback
            // below would return without posting the loop.
            stopPlayback();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Both branches pass the path to setDataSource the same way; the storage flag only
            // changes how export treats the music.
            if (isstorage) {
                mediaPlayer.setDataSource(music);
                Log.e("musicnamettt", "true");
            } else {
                Log.e("musicnamettt", "false");
                mediaPlayer.setDataSource(music);
            }
            try {
                // prepare blocks until the source is ready. On IOException the error is logged,
                // the path is cleared so the unprepared player is not used, and playback is not
                // started.
                mediaPlayer.prepare();
                startPlayback();
            } catch (IOException e) {
                e.printStackTrace();
                musicPath = "";
            }
        } catch (Throwable t) {
            // setDataSource failures reach the caller without a throws clause
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Makes the view current, then asks the activity to pick an image only when the view already
     * has one; a view whose current image is empty is only logged.
     */
    public void onImageSelected(StoryImageView imageView) {
        boolean isNull = imageView.getCurrentImage().equals("");
        setCurrentView(imageView);
        if (isNull) {
            Log.d("kppkpp", "image nulll");
        } else {
            ((CreateVideoStoryActivitySMF.TemplateCallback) templateListener).onPickImage(imageView);
        }

    }


    /**
     * Drops the selection and posts the first loop tick with no delay, so the animations start on
     * the next pass of the handler's queue rather than inside this call.
     */
    public void startPlayback() {
        if (!playing) {
            playing = true;
            currentView = null;
            loopHandler.postDelayed(playbackLoop, 0);
        }
    }
    /**
     * Takes the longest getTotalTime over all listed views and, if it is above zero, makes it the
     * template duration and pushes it to every view. For totals of 3000, 4500 and 2000 ms the
     * duration becomes 4500; with no views, or all totals zero, the old duration stays.
     */
    public void updateDuration() {
        Log.e("duration", "duration");
        int tempDuration = 0;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getTotalTime() > tempDuration) {
                tempDuration = views.get(i).getTotalTime();
            }
        }
        if (tempDuration != 0) {
            Log.e("duration", "duration1111111");
            duration = tempDuration;
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setDurationTemplate(duration);
            }

        }
    }
    /**
     * Full loop length: the template duration plus 1500 and 500 ms, the same sum the loop and the
     * frame feeder use, so a 5000 ms template gives 7000 ms.
     */
    public int getDuration() {
        return duration + 1500 + 500;


    }
    /**
     * Builds a centered, wrap-content text view from the effect's text, font, size and color,
     * stopping playback first so nothing animates while the view is added, and selects it once the
     * new child is in place.
     */
    public void addTextView(BaseEffect lp) {
        Log.d("DDDfffffffffD",
                "mstoryvari79a : Text Select" + lp.toString());
        stopPlayback();
        MojooTextView vr = new MojooTextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        applyAlignRule(params, "CENTER_IN_PARENT");

        // The effect gets the current template duration before it is attached, so its timing
        // matches the views already loaded.
        lp.templateDuration = duration;
        vr.setAnimate(lp, false);
        String path = lp.getText();
        Log.d("DDDfffffffffD",
                "mstoryvari79a : Text Select222222:--- "
                        + lp.getText());
        String family = lp.fontName;
        float textSize = lp.textSize;
        int Color = lp.getTextColor();
        vr.setText(path, true);
        vr.setFont(family, true);
        vr.setTextSize(textSize, true);
        vr.setTextColor(Color);
        vr.setOnMojooViewActionListener(viewActionListener);
        addView(vr, params);
        views.add(vr);
        selectLastView();
    }
    /**
     * Rebuilds the whole template from a JSON asset: canvas size, background color, duration and
     * one child per item, with bool choosing between starting playback and showing a still. A
     * missing required key makes org.json throw JSONException and an unknown enum name throws
     * IllegalArgumentException; either way the views built so far stay and no start or render is
     * scheduled.
     */
    public void loadTemplate(String httpFile, int w, int h, final boolean bool,
                             boolean isPreview) throws JSONException {
        // In preview the view resizes itself to w by h; its current layout params must be
        // RelativeLayout.LayoutParams for the cast to succeed.
        if (isPreview) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
                    .getLayoutParams();
            params.width = w;
            params.height = h;
            this.setLayoutParams(params);

        }

        // Old children and the list are cleared first, so loading twice does not stack two
        // templates.
        this.removeAllViews();
        views.clear();

        canvasWidth = w;
        canvasHeight = h;
        String json = AdManager.loadJson(getContext(),
                httpFile);
        JSONObject response = new JSONObject(json);
        // The background must be a string Color.parseColor accepts; it throws
        // IllegalArgumentException for an unknown color.
        String jsonBackground = response.getString("background");
        this.setBackgroundColor(Color.parseColor(jsonBackground));
        // This JSON duration is the starting template length, and every animation built below
        // receives it.
        duration = response.getInt("duration");
        JSONArray items = response.getJSONArray("items");
        // Every item, whatever its type, must carry type, animation, left, top, time_animation,
        // time_delay and rule; left and top are fractions of the canvas.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String type = item.getString("type");
            String animation = item.getString("animation");
            float left = (float) item.getDouble("left");
            float top = (float) item.getDouble("top");
            int time_animation = item.getInt("time_animation");
            int time_delay = item.getInt("time_delay");
            String rule = item.getString("rule");
            // Image size and margins are fractions of the canvas: on a 720 by 1280 canvas, width
            // 0.5 and left 0.25 give a view 360 px wide placed 180 px from the left edge.
            if (type.equals("image")) {
                JSONObject animation_data = item
                        .getJSONObject("animation_data");
                float width = (float) item.getDouble("width");
                float height = (float) item.getDouble("height");
                String border = item.getString("border");
                currentImageView = new StoryImageView(this.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        (int) (canvasWidth * width),
                        (int) (canvasHeight * height));
                params.leftMargin = (int) (canvasWidth * left);
                params.topMargin = (int) (canvasHeight * top);
                applyAlignRule(params, rule);
                currentImageView
                        .setOnMojooViewActionListener(viewActionListener);
                // The border image is sized to the same pixel box as the view.
                if (border != null && !border.equals("")) {
                    currentImageView.setBorderImage(border, params.width,
                            params.height);
                }
                // In preview the image comes from a drawable resource named by the item's image
                // key; getIdentifier returns 0 when no resource has that name.
                if (isPreview) {
                    int drawableImage = getResources().getIdentifier(
                            item.getString("image"), "drawable",
                            getContext().getPackageName());
                    currentImageView.setImagePreview(
                            drawableImage);
                }
                // The view joins the layout before its animation is chosen, so it is a child even
                // when no case below matches.
                this.addView(currentImageView, params);

                Log.e("imagehasecode", "------>" + animation.hashCode());

                // Each case builds the animation from time_animation, time_delay and the template
                // duration, plus any extra values read from animation_data.
                switch (animation) {
                    case "NothingImage":
                        Log.e("hashCodeddfa","NothingImage");
                        Log.e("lalalalalalalalala","NothingImage");
                        NothingImageAnimation nothingAnimation = new NothingImageAnimation(time_animation, time_delay,
                                duration);
                        currentImageView.setAnimate(nothingAnimation);
                        break;
                    case "FreezeImage":
                        Log.e("FreezeImageddd","01");
                        if(animation.equals("FreezeImage")){
                            Log.e("FreezeImageddd","02");
                            FreezeImageAnimation freezeAnimation = new FreezeImageAnimation(time_animation,
                                    time_delay, duration);
                            currentImageView.setAnimate(freezeAnimation);}
                        break;

                    case "ZoomImage":
                        float zoom_from = (float) animation_data.getDouble("zoom_from");
                        float zoom_to = (float) animation_data.getDouble("zoom_to");
                        ZoomImageAnimation scaleAnimation = new ZoomImageAnimation(time_animation,
                                time_delay, duration, zoom_from, zoom_to);
                        currentImageView.setAnimate(scaleAnimation);
                        break;
                    case "CircleImageZoomInImage":
                        Log.e("hashCodeddfa", "CircleImageZoomInImage");
                        Log.e("lalalalalalalalala","CircleImageZoomInImage");
                        float circleZoomInFrom = (float) animation_data
                                .getDouble("zoom_from");
                        float circleZoomInTo = (float) animation_data
                                .getDouble("zoom_to");
                        CircleZoomInImageAnimation circleScaleInAnimation = new CircleZoomInImageAnimation(
                                time_animation, time_delay, duration,
                                circleZoomInFrom, circleZoomInTo);
                        currentImageView.setAnimate(circleScaleInAnimation);
                        break;
                    case "AlphaImage":
                        AlphaImageAnimation alphaAnimation = new AlphaImageAnimation(time_animation,
                                time_delay, duration);

                        currentImageView.setAnimate(alphaAnimation);
                        break;
                    case "ExpandImage":
                        Log.e("hashCodeddfa", "ExpandImage");
                        String typeExpand = animation_data
                                .getString("type_expand");
                        // valueOf needs the exact enum constant name and throws
                        // IllegalArgumentException for any other string, which ends loadTemplate;
                        // the translation types below follow the same rule.
                        ExpandType type_expand = ExpandType.valueOf(typeExpand);
                        ExpandImageAnimation separateAnimation = new ExpandImageAnimation(time_animation,
                                time_delay, duration, type_expand);

                        currentImageView.setAnimate(separateAnimation);
                        break;
                    case "TranslateImage":
                        Log.e("hashCodeddfa", "TranslateImage");
                        String translation = animation_data
                                .getString("translation");
                        float from = (float) animation_data.getDouble("from");
                        float to = (float) animation_data.getDouble("to");

                        TranslationType translateType = TranslationType
                                .valueOf(translation);
                        translateAnimation = new TranslateImageAnimation(
                                time_animation, time_delay, duration, translateType,
                                from, to);
                        currentImageView.setAnimate(translateAnimation);
                        break;
                    case "CircleImageTranslateImage":
                        String translation2 = animation_data
                                .getString("translation");
                        float from2 = (float) animation_data.getDouble("from");
                        float to2 = (float) animation_data.getDouble("to");

                        CircleTranslationType type2 = CircleTranslationType
                                .valueOf(translation2);
                        CircleTranslateImageAnimation circleTranslateAnimation = new CircleTranslateImageAnimation(
                                time_animation, time_delay, duration, type2,
                                from2, to2);
                        currentImageView
                                .setAnimate(circleTranslateAnimation);
                        break;
                    case "TranslateRotateImage":
                        Log.e("hashCodeddfa", "TranslateRotateImage");
                        int rotateFrom = animation_data
                                .getInt("rotate_from");
                        int rotateTo = animation_data
                                .getInt("rotate_to");
                        String translationRotate = animation_data
                                .getString("translation");
                        float translationFrom = (float) animation_data
                                .getDouble("translation_from");
                        float translationTo = (float) animation_data
                                .getDouble("translation_to");

                        TranslationType translationType = TranslationType
                                .valueOf(translationRotate);
                        translateRotateAnimation = new TranslateRotateImageAnimation(
                                time_animation, time_delay, duration, rotateFrom,
                                rotateTo, translationType, translationFrom,
                                translationTo);
                        currentImageView
                                .setAnimate(translateRotateAnimation);
                        break;
                    default:
                        // unknown animations leave the view out of the list
                        continue;
                }
                // Only images whose animation matched a case reach this list; a skipped image is
                // still drawn but is not played, stopped, timed or moved by setFrameInTime.
                views.add(currentImageView);
            } else if (type.equals("text")) {
                Log.d("lplplp", "if equls---->" + type);

                // text_size is read with getInt, so a fractional size such as 24.7 becomes 24
                // before it is widened to float.
                float textSize = item.getInt("text_size");
                String font = item.getString("font");
                String textColorS = item.getString("text_color");



                String textS = item.getString("text");
                // background_color and text_align are optional: a missing key makes getString
                // throw, and the catch falls back to defaultValue.
                try {
                    backgroundColor = item.getString("background_color");
                } catch (Exception e) {
                    e.printStackTrace();
                    backgroundColor = defaultValue;
                }
                try {
                    textAlign = item.getString("text_align");
                } catch (Exception e) {
                    e.printStackTrace();
                    textAlign = defaultValue;
                }

                // The bounds come from a plain Paint at the item's size, not the item's font, and
                // only their height is used, to raise the text by half of it.
                Rect bounds = new Rect();

                Paint textPaint = new Paint();
                Log.e("text_size", "------->" + textSize);
                textPaint.setTextSize(textSize);
                textPaint.getTextBounds(textS, 0, textS.length(), bounds);


                MojooTextView vr2 = new MojooTextView(getContext());
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Non-zero positions become pixels shifted 55 px left and up, and top is also
                // raised by half the measured text height. On a 720 by 1280 canvas, left 0.5 gives
                // 360 - 55 = 305, and top 0.25 with a 40 px text height gives 320 - 20 - 55 = 245;
                // a coordinate of exactly 0 keeps margin 0.
                params3.leftMargin = left == 0 ?
                        0 :
                        (int) (canvasWidth * left)-55;
                params3.topMargin = top == 0 ?
                                0 :
                                (int) (canvasHeight * top)
                                        - bounds.height()
                                        / 2 - 55;

                applyAlignRule(params3, rule);

                // default effect, replaced below by the item's own animation
                vr2.setAnimate(new EvaporateText(duration, time_animation, time_delay), false);
                vr2.setText(textS, true);
                vr2.setFont(font, true);
                vr2.setTextSize(textSize, true);
                vr2.setTextColor(Color.parseColor(textColorS));
                vr2.setOnMojooViewActionListener(viewActionListener);

                this.addView(vr2, params3);
                // Text views enter the list before the switch, so a text item whose animation
                // matches no case stays listed and plays the default effect.
                views.add(vr2);

                // Each case swaps in its own effect and sets text, font, size and color again
                // after setAnimate; some cases also apply a background color parsed from
                // background_color, the text_align gravity, or both.
                switch (animation) {
                    case "TurnUpFollowWordText":
                        Log.e("cheqtextttt", "TurnUpFollowWordText");
                        TurnUpFollowWordTextEffect gf = new TurnUpFollowWordTextEffect(time_delay);
                        vr2.setAnimate(gf, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "BlinkGlowText":
                        Log.e("cheqtextttt", "BlinkGlowText");
                        BlinkGlowTextEffect bcd = new BlinkGlowTextEffect(
                                time_delay);
                        vr2.setAnimate(bcd, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "BorderRoundedAndExpandText":
                        Log.e("cheqtextttt", "BorderRoundedAndExpandText");
                        SwipeUpTextEffect bab = new SwipeUpTextEffect(time_delay);
                        vr2.setAnimate(bab, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "OpacityText":
                        Log.e("textanimation", "OpacityText");
                        FadeTextEffect eff = new FadeTextEffect(duration, time_animation,
                                time_delay);
                        vr2.setAnimate(eff, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "ExpandScaleText":
                        Log.e("textanimation", "ExpandScaleText");
                        ExpandScaleTextEffect eff2 = new ExpandScaleTextEffect(duration,
                                time_animation, time_delay);
                        vr2.setAnimate(eff2, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "SlideUpText":
                        Log.e("cheqtextttt", "SlideUpText");
                        SlideUpTextEffect vvb = new SlideUpTextEffect(time_delay);
                        vr2.setAnimate(vvb, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "SlideDownFollowLineText":
                        Log.e("cheqtextttt", "SlideDownFollowLineText");
                        TypewriterEffect efg = new TypewriterEffect(time_delay);
                        vr2.setAnimate(efg, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "SlideUpFollowLineText":
                        Log.e("cheqtextttt", "SlideUpFollowLineText");
                        SlideUpFollowLineTextEffect hhh = new SlideUpFollowLineTextEffect(time_delay);
                        vr2.setAnimate(hhh, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "EvaporateText":
                        Log.e("textanimation", "EvaporateText");
                        EvaporateText ww = new EvaporateText(duration,
                                time_animation, time_delay);
                        vr2.setAnimate(ww, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        vr2.setOnMojooViewActionListener(viewActionListener);
                        break;
                    case "TyperText":
                        Log.e("textanimation", "TyperText");
                        TyperTextEffect ss = new TyperTextEffect(duration,
                                time_animation, time_delay);
                        vr2.setAnimate(ss, false);

                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        applyGravity(textAlign, vr2);
                        break;
                    case "LTRBackgroundAndTurnUpText": {
                        Log.e("cheqtextttt",
                                "LTRBackgroundAndTurnUpText");
                        LtrBackgroundTurnUpTextEffect ddf = new LtrBackgroundTurnUpTextEffect(
                                time_delay);
                        vr2.setAnimate(ddf, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);

                        vr2.setTextColor(Color.parseColor(textColorS));
                        vr2.setBackgroundColor(Color.parseColor(backgroundColor));
                        applyGravity(textAlign, vr2);


                        break;
                    }
                    case "ExpandAndUnderLineText":

                        Log.e("cheqtextttt",
                                "ExpandAndUnderLineText");
                        ExpandUnderLineTextEffect dsf = new ExpandUnderLineTextEffect(
                                time_delay);
                        vr2.setAnimate(dsf, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        vr2.setBackgroundColor(Color.parseColor(backgroundColor));


                        break;
                    case "TickHeadLineText":

                        Log.e("cheqtextttt",
                                "TickHeadLineText");
                        TickHeadLineTextEffect bbb = new TickHeadLineTextEffect(
                                time_delay);
                        vr2.setAnimate(bbb, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        applyGravity(textAlign, vr2);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "SlideUpBackgroundAndSlideUpText":

                        Log.e("cheqtextttt",
                                "SlideUpBackgroundAndSlideUpText");
                        NewPostText x = new NewPostText(
                                time_delay);
                        vr2.setAnimate(x, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);

                        vr2.setTextColor(Color.parseColor(textColorS));
                        applyGravity(textAlign, vr2);
                        break;

                    case "SlideDownFollowLineWithLineBottomText":
                        Log.e("cheqtextttt",
                                "SlideDownFollowLineWithLineBottomText");
                        SlideDownLineBottomTextEffect vvb2 = new SlideDownLineBottomTextEffect(
                                time_delay);
                        vr2.setAnimate(vvb2, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);

                        vr2.setTextColor(Color.parseColor(textColorS));
                        applyGravity(textAlign, vr2);
                        break;
                    case "LTRBackgroundLTRText":
                        Log.e("cheqtextttt",
                                "LTRBackgroundLTRText");
                        LtrBackgroundLtrTextEffect gg = new LtrBackgroundLtrTextEffect(
                                time_delay);
                        vr2.setAnimate(gg, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);

                        vr2.setTextColor(Color.parseColor(textColorS));
                        vr2.setBackgroundColor(Color.parseColor(backgroundColor));
                        break;
                    case "BorderLineAndExpandText":
                        Log.e("cheqtextttt",
                                "BorderLineAndExpandText");
                        TemplateView vf = new TemplateView(getContext());
                        BorderLineAndExpandTextEffect edf = new BorderLineAndExpandTextEffect(
                                time_delay);
                        vr2.setAnimate(edf, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        applyGravity(textAlign, vr2);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                    case "BackgroundAndSlideDownText":
                        Log.e("cheqtextttt", "BackgroundAndSlideDownText");
                        BackgroundSlideDownTextEffect emn = new BackgroundSlideDownTextEffect(
                                time_delay);
                        vr2.setAnimate(emn, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        vr2.setBackgroundColor(Color.parseColor(backgroundColor));
                        applyGravity(textAlign, vr2);
                        // Only this case lets the background color be changed later.
                        vr2.setCanChangeBackgroundColor(true);
                        break;
                    case "TurnUpFollowLineText":
                        Log.e("cheqtextttt", "TurnUpFollowLineText");
                        TurnUpFollowLineTextEffect dvf = new TurnUpFollowLineTextEffect(time_delay);

                        vr2.setAnimate(dvf, false);
                        vr2.setText(textS, true);
                        vr2.setFont(font, true);
                        vr2.setTextSize(textSize, true);
                        applyGravity(textAlign, vr2);
                        vr2.setTextColor(Color.parseColor(textColorS));
                        break;
                }
            } else {
                Log.d("lplplp", "else ===========" + type);
                // Overlays are sized and placed like images, and their color comes from
                // animation_data.color.
                if (type.equals("overlay")) {
                    Log.e("lplplpoverlay", "overlay1111111");

                    JSONObject animation_data = item
                            .getJSONObject("animation_data");
                    float width = (float) item.getDouble("width");
                    float height = (float) item.getDouble("height");
                    overlayColor = animation_data.getString("color");
                    OverlayView vr = new OverlayView(getContext());

                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            (int) (canvasWidth * width),
                            (int) (canvasHeight * height));
                    params2.leftMargin = (int) (canvasWidth * left);
                    params2.topMargin = (int) (canvasHeight * top);
                    applyAlignRule(params2, rule);
                    this.addView(vr, params2);
                    // Overlay and GradientTransparentOverlay take no timings, the two expand cases
                    // use the item's time_animation and time_delay, and CircleExpandOverlay reads
                    // two pairs of timings of its own from animation_data.
                    switch (animation) {
                        case "Overlay":
                            ColorOverlayAnimation colorOverlay = new ColorOverlayAnimation(Color
                                    .parseColor(overlayColor));
                            vr.setOverlayAnimation(colorOverlay, Color.parseColor(overlayColor));
                            break;
                        // ExpandOverlay and SeparateOverlay build the same animation class, each
                        // reading the expand direction from animation_data.type.
                        case "ExpandOverlay":
                            String typeExpand1 = animation_data
                                    .getString("type");
                            ExpandType type_expand1 = ExpandType
                                    .valueOf(typeExpand1);
                            ExpandOverlayAnimation separateAnimation;
                            separateAnimation = new ExpandOverlayAnimation(time_animation,
                                    time_delay, type_expand1);
                            vr.setOverlayAnimation(
                                    separateAnimation,
                                    Color.parseColor(overlayColor));
                            Log.d("lplplp", "fdfdfdfdf");
                            break;
                        case "SeparateOverlay":
                            String typeExpand = animation_data
                                    .getString("type");
                            ExpandType type_expand = ExpandType
                                    .valueOf(typeExpand);
                            ExpandOverlayAnimation separateAnimation2;
                            separateAnimation2 = new ExpandOverlayAnimation(time_animation,
                                    time_delay, type_expand);

                            vr.setOverlayAnimation(
                                    separateAnimation2,
                                    Color.parseColor(overlayColor));
                            Log.d("lplplp22222222", "22222fdfdfdfdf");
                            break;

                        case "CircleExpandOverlay":
                        {
                            Log.e("CircleExpandOverlay11", "CircleExpandOverlay");

                            int circleExpandTimeAnimation1 = animation_data
                                    .getInt("time_animation1");
                            int circleExpandTimeDelay1 = animation_data
                                    .getInt("time_delay_animation1");
                            int circleExpandTimeAnimation2 = animation_data
                                    .getInt("time_animation2");
                            int circleExpandTimeDelay2 = animation_data
                                    .getInt("time_delay_animation2");

                            Log.e("lplplp444455", "opopopopop2222" + circleExpandTimeAnimation1 + "+" + circleExpandTimeDelay1 + "+" + circleExpandTimeAnimation2 + "+" + circleExpandTimeDelay2);

                            CircleExpandOverlayAnimation circleExpandAnimationOverlay = new CircleExpandOverlayAnimation(
                                    circleExpandTimeAnimation1, circleExpandTimeDelay1,
                                    circleExpandTimeAnimation2, circleExpandTimeDelay2);
                            vr.setOverlayAnimation(
                                    circleExpandAnimationOverlay,
                                    Color.parseColor(overlayColor));
                        }

                        break;
                        case "GradientTransparentOverlay":
                            String gradientColor1 = animation_data
                                    .getString("color1");
                            String gradientColor2 = animation_data
                                    .getString("color2");
                            String gradientColor3 = animation_data
                                    .getString("color3");

                            GradientOverlayAnimation gradientTransparentOverlay = new GradientOverlayAnimation(
                                    Color.parseColor(gradientColor1),
                                    Color.parseColor(gradientColor2),
                                    Color.parseColor(gradientColor3));


                            int cloo3 = Color.parseColor(gradientColor3);

                            Log.e("coloorrrrrrr", "" + cloo3);


                            // The drawable is built here only when the animation holds none yet: a
                            // top-to-bottom gradient through its start, center and end colors.
                            if (gradientTransparentOverlay.gradientDrawable == null) {
                                gradientTransparentOverlay.gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.TOP_BOTTOM,
                                        new int[]{gradientTransparentOverlay.startColor,
                                                gradientTransparentOverlay.centerColor,
                                                gradientTransparentOverlay.endColor});
                            }
                            // MULTIPLY scales each channel of the gradient by the matching channel
                            // of color3, so an opaque white color3 leaves it unchanged and darker
                            // values tint it.
                            gradientTransparentOverlay.gradientDrawable.setColorFilter(cloo3, PorterDuff.Mode.MULTIPLY);


                            vr.setOverlayAnimation(
                                    gradientTransparentOverlay,
                                    Color.parseColor(overlayColor));
                            break;
                        // An overlay with an unknown animation stays in the layout but is not
                        // added to views.
                        default:
                            continue;
                    }
                    this.views.add(vr);
                } else if (type.equals("mirror")) {

                    // mirror items are read but nothing is added to the layout
                    if (type.equals("mirror")) {
                        RelativeLayout.LayoutParams params2;
                        int drawableImage = 0;
                        float width = (float) item.getDouble("width");
                        float height = (float) item.getDouble("height");
                        params2 = new RelativeLayout.LayoutParams(
                                (int) (canvasHeight * width),
                                (int) (secondaryHeight * height));
                        params2.leftMargin = (int) (canvasHeight * left);
                        params2.topMargin = (int) (secondaryHeight * top);
                        if (isPreview) {
                            drawableImage = getResources().getIdentifier(
                                    item.getString(imageTypeKey), "drawable",
                                    getContext().getPackageName());
                        }
                    }

                }
            }
        }
        Log.e("arrraysize_settemplet", "---->" + views.size());

        // The start or render is posted 200 ms later instead of running inline, after this method
        // has returned with all children added.
        postDelayed(new StartOrRenderRunnable(bool), 200);
    }

    /**
     * When playAfterPrepare is true the loop starts; otherwise every animation is reset and then
     * moved to the template duration, so the view shows a still of that frame. Exceptions are
     * logged here instead of reaching the looper.
     */
    public class StartOrRenderRunnable implements Runnable {

        public final boolean playAfterPrepare;

        public StartOrRenderRunnable(boolean playAfterPrepare) {
            this.playAfterPrepare = playAfterPrepare;
        }

        @Override
        public void run() {
            try {

                if (playAfterPrepare) {
                    Log.e("Runnable", "if_Runnable");
                    startPlayback();
                } else {
                    Log.e("Runnable", "else_Runnable");

                    refreshViews();
                    setFrameInTime(duration);
                }
            } catch (Exception e) {
                CommonUtils.logException(e, new StringBuilder("runnable--"), "RunnableExc");
            }
        }
    }

    /**
     * Resets each listed animation, which the still render does before jumping to a fixed time.
     */
    public final void refreshViews() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).resetAnimation();
        }
    }

    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending tick.
     */
    public Runnable playbackLoop = new PlaybackLoopRunnable();

    /**
     * Stops the loop, frees the player and sets it to null so the music helpers skip it, then
     * cancels any pending loop tick and any export frame; music plays again only after another
     * setMusic.
     */
    public void release() {
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        loopHandler.removeCallbacks(playbackLoop);
        frameHandler.removeCallbacks(frameFeeder);
    }

    public MojooViewListener viewActionListener = new ViewActionListener();

    /**
     * Receives selection, deselection, removal and edit requests from the child views and turns
     * them into playback changes and panel visibility in the host activity.
     */
    public class ViewActionListener implements MojooViewListener {

        /**
         * Selecting a view stops playback. An image view with an empty image goes to the picker
         * and does not enter edit mode; any other view enters edit mode, the tools and options
         * panels close, and the image or text edit panel opens to match its type, while a view of
         * neither type leaves both edit panels as they were.
         */
        @Override
        public void onViewSelected(MojooBaseView view) {
            Log.e("BaseMojooView2222", "BaseMojooView");
            setCurrentView(view);
            stopPlayback();
            if ((currentView instanceof StoryImageView)) {
                boolean isNull = ((StoryImageView) currentView)
                        .getCurrentImage().equals("");
                if (isNull) {
                    Log.e("BaseMojooView333", "else_BaseMojooView");
                    ((CreateVideoStoryActivitySMF.TemplateCallback) templateListener)
                            .onPickImage((StoryImageView) currentView);
                    return;
                }
            }
            currentView.setInEdit(true);
            CreateVideoStoryActivitySMF.TemplateCallback callback =
                    (CreateVideoStoryActivitySMF.TemplateCallback) templateListener;
            callback.activity.toolsLayout.setVisibility(View.GONE);
            callback.activity.optionsLayout.setVisibility(View.GONE);
            if (currentView instanceof StoryImageView) {
                callback.activity.textEditLayout.setVisibility(View.GONE);
                callback.activity.imageEditLayout.setVisibility(View.VISIBLE);
                callback.activity.imageEditLayout.refreshImages();
            } else if (currentView instanceof MojooTextView) {
                callback.activity.textEditLayout.setVisibility(View.VISIBLE);
                callback.activity.imageEditLayout.setVisibility(View.GONE);
            }
            Log.e("BaseMojooView333", "if_BaseMojooView");
        }

        /**
         * Deselection restarts the loop and hides both edit panels; the tools and options panels
         * are not shown again here.
         */
        @Override
        public void onViewDeselected() {

            currentView = null;
            startPlayback();
            CreateVideoStoryActivitySMF.TemplateCallback callback =
                    (CreateVideoStoryActivitySMF.TemplateCallback) templateListener;
            callback.activity.imageEditLayout.setVisibility(View.GONE);
            callback.activity.textEditLayout.setVisibility(View.GONE);
        }

        /**
         * Matches by reference, removes the first match from the layout and the list, then
         * recomputes the duration from the views left; a view not in the list is ignored.
         */
        @Override
        public void onViewRemoved(MojooBaseView view) {
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) == view) {
                    removeView(views.get(i));
                    views.remove(views.get(i));
                    updateDuration();
                    break;
                }
            }
        }

        /**
         * Passes the request straight to the activity callback.
         */
        @Override
        public void onEditRequested() {
            ((CreateVideoStoryActivitySMF.TemplateCallback) templateListener).onEditRequested();
        }
    }

    /**
     * Each tick restarts the music at the seek offset and every animation from its start, then
     * schedules the next tick one full loop later, so a 5000 ms template replays every 7000 ms.
     */
    public class PlaybackLoopRunnable implements Runnable {
        @Override
        public void run() {
            resumeMusic();
            for (int i = 0; i < views.size(); i++) {
                views.get(i).playAnimation();
            }
            loopHandler.postDelayed(this, duration + 1500 + 500);
        }
    }

    /**
     * Seeking before start makes each loop begin the music at the same offset rather than where it
     * was paused.
     */
    public final void resumeMusic() {
        if (!musicPath.equals("") && mediaPlayer != null) {
            mediaPlayer.seekTo(musicSeekPosition);
            mediaPlayer.start();
        }
    }

    /**
     * Does nothing unless playing; otherwise pauses the music, cancels the pending tick, clears
     * the flag and stops each animation, leaving the player prepared so the next tick can seek and
     * start it.
     */
    public void stopPlayback() {
        if (playing) {
            pauseMusic();
            loopHandler.removeCallbacks(playbackLoop);
            playing = false;
            for (int i = 0; i < views.size(); i++) {
                views.get(i).stopAnimation();
                Log.e("BaseMojooView333", "bool_g----" + views.get(i).toString());
            }
        }
    }

    public final void pauseMusic() {
        if (!musicPath.equals("")) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Detaching the view releases the player and cancels the pending work of both handlers,
     * including an export still feeding frames.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Needs a non-null view, since it is put into edit mode right after being made current.
     */
    public void setCurrentMojooView(MojooBaseView view) {
        setCurrentView(view);
        currentView.setInEdit(true);
    }

    /**
     * right maps to END and left to START, each centered vertically, and center maps to CENTER.
     * Any other value, including an empty one from a missing text_align, matches nothing, and the
     * final call applies the gravity field as an earlier call left it, or 0 on a new instance.
     */
    public void applyGravity(String textAlign, MojooTextView vr2) {
        if (textAlign.equals("right")) {

            gravity = Gravity.END | Gravity.CENTER_VERTICAL;

            vr2.setGravityTextView(gravity);
        } else if (textAlign.equals("left")) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            CommonUtils.logValue(new StringBuilder("left"), gravity, "dasdsadasdada");
            vr2.setGravityTextView(gravity);
        }
        switch (textAlign) {

            case "center":
                gravity = Gravity.CENTER;
                vr2.setGravityTextView(gravity);

                break;

            default:
                break;
        }
        vr2.setGravityTextView(gravity);

    }

    /** Deselects the view being edited. */
    public void clearSelection() {
        // Takes the current view out of edit mode without restarting playback or changing any
        // panel.
        setCurrentView(null);
    }

    /** Replays the template after a view's timing changed. */
    public void refreshAnimation() {
        // Stopping before starting makes the replay begin at once, since startPlayback returns
        // immediately while playing is still true.
        updateDuration();
        stopPlayback();
        startPlayback();
    }

    /**
     * Only the previous view leaves edit mode; the new one is not put into it, so callers that
     * want editing call setInEdit(true) themselves.
     */
    public void setCurrentView(MojooBaseView view) {
        if (currentView != null) {
            currentView.setInEdit(false);
        }
        currentView = view;
    }

    // Moves every view to the given time of the template
    public void setFrameInTime(int time) {
        // Used for the still after loading, for the export thumbnail and for every export frame.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setFrameInTime(time);
        }
    }

    /**
     * Runs as a posted task, after the new view has been listed. It takes the previous view out of
     * edit mode, stops playback, puts the last listed view into edit mode and hides all four
     * activity panels; the list must not be empty when it runs, or get throws
     * IndexOutOfBoundsException.
     */
    public class SelectLastViewRunnable implements Runnable {

        @Override
        public void run() {
            if (currentView != null) {
                currentView.setInEdit(false);
            }
            currentView = null;
            stopPlayback();
            currentView = views.get(views.size() - 1);
            currentView.setInEdit(true);
            CreateVideoStoryActivitySMF.TemplateCallback callback =
                    (CreateVideoStoryActivitySMF.TemplateCallback) templateListener;
            callback.activity.toolsLayout.setVisibility(View.GONE);
            callback.activity.optionsLayout.setVisibility(View.GONE);
            callback.activity.textEditLayout.setVisibility(View.GONE);
            callback.activity.imageEditLayout.setVisibility(View.GONE);
            Log.d("DDDD", "storyClass18c : Text Select");
        }
    }

    /**
     * Turns one of three rule names into the matching RelativeLayout verb; null, empty or any
     * other name adds no rule, and the view is then placed by its margins alone.
     */
    public final void applyAlignRule(RelativeLayout.LayoutParams layoutParams,
                                String rule) {
        if (rule != null && !rule.equals("")) {
            int id = -1;
            if (rule.equals("CENTER_IN_PARENT")) {
                id = RelativeLayout.CENTER_IN_PARENT;
            } else if (rule.equals("CENTER_HORIZONTAL")) {
                id = RelativeLayout.CENTER_HORIZONTAL;
            } else if (rule.equals("CENTER_VERTICAL")) {
                id = RelativeLayout.CENTER_VERTICAL;
            } else {
                return;
            }

            layoutParams.addRule(id);
        }

    }

    /**
     * Copies the source effect with copy(), gives it the current duration and rebuilds text, font,
     * size and color from the source's effect. The copy sits 50 px right of and below the source,
     * so margins 305 and 245 become 355 and 295; its new params carry no alignment rules, so a
     * centered source yields a copy placed by margins only. The source's params must be
     * RelativeLayout.LayoutParams.
     */
    public void duplicateTextView(MojooTextView sourceView) {
        Log.e("MojooTextView", "mstoryvari77a");
        MojooTextView vr = new MojooTextView(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sourceView
                .getLayoutParams();
        BaseEffect bm = sourceView.getAnimate();
        String path = bm.getText();
        String family = bm.fontName;
        float textSize = bm.textSize;
        int Color = bm.getTextColor();
        BaseEffect effect = bm.copy();
        effect.templateDuration = duration;
        vr.setAnimate(effect, false);
        vr.setText(path, true);
        vr.setFont(family, true);
        vr.setTextSize(textSize, true);
        vr.setTextColor(Color);
        vr.setOnMojooViewActionListener(viewActionListener);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params1.leftMargin = params.leftMargin + (50);
        params1.topMargin = params.topMargin + (50);
        params1.rightMargin = params.rightMargin;
        params1.bottomMargin = params.bottomMargin;
        addView(vr, params1);
        Log.e("mojoview", "mojoview");
        views.add(vr);
        selectLastView();

    }

    /**
     * Posted rather than run directly, so the selection happens after the current call returns and
     * the new view is already in the list.
     */
    public final void selectLastView() {
        post(new SelectLastViewRunnable());
    }


    /**
     * Starts an export: notifies the activity, and if that call throws, logs and gives up.
     * Otherwise it takes the selected view out of edit mode, restarts render time at 0 and stops
     * playback before any frame is drawn.
     */
    public void resetAndExport() {
        try {
            if (templateListener != null)
                ((CreateVideoStoryActivitySMF.TemplateCallback) templateListener).onExportStarted();
        } catch (Exception e) {
            CommonUtils.logException(e, new StringBuilder("startExc--"), "RunnableExc");
            return;
        }
        try {
            if (currentView != null) {
                currentView.setInEdit(false);
                currentView = null;
            }
            renderTime = 0;
            stopPlayback();
            // Every file in the external cache's Image folder is deleted before each export.
            Context pt2 = (Context) getContext();
            File cacheDir = new File(pt2.getExternalCacheDir() + "/Image/");
            if (cacheDir.exists()) {
                File files2[] = cacheDir.listFiles();
                int lenght = files2.length;
                for (int i = 0; i < lenght; i++) {
                    files2[i].delete();
                }
            }
            // Without music, or with music from storage, export starts at once; otherwise the
            // music is trimmed first using the seek offset, the full loop length from getDuration
            // and the player's own length, and ExportCallback starts the export when the trimmer
            // reports back.
            if (musicPath.equals("") || musicFromStorage) {
                exportVideo(musicPath);
            } else {
                AudioTrimmer trim = new AudioTrimmer(new ExportCallback());
                trim.trim(getContext(), musicPath,
                        musicSeekPosition, getDuration(), mediaPlayer.getDuration());
            }

        } catch (Exception e) {
            CommonUtils.logException(e, new StringBuilder("startExc--"), "RunnableExc");
        }
    }

    /**
     * An empty address produces a video with no audio. The output is named from the current time
     * in milliseconds, the encoder is prepared for 720 by 1280, and a JPEG thumbnail of the frame
     * at the template duration is saved under the same base name before frame feeding starts;
     * renderTime is not reset here, resetAndExport does that.
     */
    public final void exportVideo(String retAddress) {
        videoEncoder = new VideoEncoder(getContext(), new VideoSaveListener());

        if (!retAddress.equals("")) {
            videoEncoder.hasAudio = true;
            videoEncoder.audioPath = retAddress;
            videoEncoder.audioFromStorage = musicFromStorage;
        }

        String FileName = "CoverGrid_" + Calendar.getInstance().getTimeInMillis();
        File mFolder = new File(PathConstants.videoFolder);
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        // The path is built by plain concatenation, so PathConstants.videoFolder must end with a
        // separator for the file to land inside it.
        outputFile = new File(PathConstants.videoFolder + FileName + ".mp4");
        videoEncoder.prepare(720, 1280, outputFile);
        setFrameInTime(duration);
        // Thumbnails are half the canvas size, scaled from the 720 by 1280 render: a 720 by 1280
        // canvas gives 360 by 640.
        Bitmap bitmap = Bitmap.createScaledBitmap(getBitmap(), canvasWidth / 2, canvasHeight / 2, false);

        Bitmap bitmap2 = Bitmap.createScaledBitmap(getBitmap(), canvasWidth / 2, canvasHeight / 2, false);

        File file = new File(PathConstants.thumbnailFolder);

        if (!file.exists()) {
            file.mkdirs();
        }
        // A failed thumbnail write is only printed; the video export goes on.
        try {

            FileOutputStream fOut = new FileOutputStream(new File(file, FileName + ".jpeg"));
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first frame is fed with no delay; FrameFeedRunnable schedules every later one.
            frameHandler.postDelayed(frameFeeder, 0);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logException(e, new StringBuilder("---ex1--"), "RunnableExc");
        }
    }

    /**
     * Draws the whole layout into a bitmap at canvas size and then stretches it to 720 by 1280
     * without filtering, whatever the canvas aspect, so a 540 by 960 canvas is scaled by 4/3 on
     * both axes. Bitmap.createBitmap throws when canvasWidth or canvasHeight is 0, so loadTemplate
     * must have run.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        draw(c);
        bitmap = Bitmap.createScaledBitmap(bitmap, 720, 1280, false);
        return bitmap;
    }

    public MojooBaseView getCurrentMojooView() {
        return currentView;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what plays and
     * renders.
     */
    public ArrayList<MojooBaseView> getViews() {
        Log.e("BaseMojooView", "getViews--->" + views.size());
        return views;
    }


    /**
     * With 20 or fewer frames pending, this renders the frame at renderTime and moves renderTime
     * on by 20 ms; with more pending it skips its turn and retries 20 ms later. It reschedules
     * itself through the UI thread until renderTime passes duration plus 2000 ms, then finishes
     * the encoder, so a 5000 ms template renders frames at 0, 20 and so on up to 7000 ms, 351 in
     * all.
     */
    public class FrameFeedRunnable implements Runnable {

        @Override
        public void run() {
            Log.e("TemplateView_size", "---" + videoEncoder.getPendingFrameCount());
            try {

                // only hand over a new frame while the encoder queue is short
                if (videoEncoder.getPendingFrameCount() <= 20) {
                    Log.e("fffffffmpegg", "if size undar 20");
                    setFrameInTime(renderTime);
                    Bitmap bitmap = getBitmap();

                    videoEncoder.addFrame(bitmap);
                    renderTime += 20;
                } else {
                    Log.e("fffffffmpegg", "else size undar 20 ");
                }

                if (renderTime <= duration + 500 + 1500) {
                    Log.e("fffffffmpegg", "if storydata62q");
                    Log.e("fffffffmpegg", "------>" + renderTime);
                    ((Activity) getContext()).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                frameHandler.postDelayed(frameFeeder, 20);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.logException(e, new StringBuilder("---e2--"), "RunnableExc");
                            }
                        }
                    });
                } else {
                    Log.e("fffffffmpegg", "elsse");

                    videoEncoder.finish();
                }
            } catch (Exception e) {
                CommonUtils.logException(e, new StringBuilder("handler run---"), "RunnableExc");
            }
        }
    }

    /**
     * For a saved file, outputFile goes to the media scanner so the video enters the device's
     * media store, and the saved path goes to the activity's SavedVideoRunnable on the UI thread;
     * a null file ends the export with no callback.
     */
    public class VideoSaveListener implements VideoEncoder.SaveListener {

        @Override
        public void onSaved(final File file) {

            if (file != null) {
                MediaScannerConnection.scanFile(getContext(), new String[]{
                        outputFile.getAbsolutePath()}, null,
                        new MediaScanListener());
                if (templateListener != null) {
                    String absolutePath = file.getAbsolutePath();
                    CreateVideoStoryActivitySMF.TemplateCallback callback =
                            (CreateVideoStoryActivitySMF.TemplateCallback) templateListener;
                    callback.activity.runOnUiThread(callback.new SavedVideoRunnable(absolutePath));
                }
            }
        }

        /**
         * Completion of the scan needs no action, so this listener does nothing.
         */
        public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
            @Override
            public void onScanCompleted(String s, Uri uri) {

            }
        }


    }

    /**
     * Only status 0 starts the export, with the trimmed file's address; any other status is logged
     * and no export follows.
     */
    public class ExportCallback implements AudioTrimmer.TrimListener {

        @Override
        public void onTrimmed(String status, String retAddress) {

            Log.d("FFFFFF", "status :" + status + "\n" + "retAddress : " + retAddress);
            if (status.equals("0")) {
                try {
                    exportVideo(retAddress);
                } catch (Exception e) {
                    CommonUtils.logException(e, new StringBuilder(), "RunnableExc");
                }

            }
        }
    }

    // lets a checked exception pass without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged; at
        // the call site T is inferred as RuntimeException, which lets the caller write throw in
        // front of the call.
        throw (T) thrown;
    }

    /**
     * Declares no methods; every use casts the listener to
     * CreateVideoStoryActivitySMF.TemplateCallback for the calls it needs.
     */
    public interface TemplateListener {

    }


}

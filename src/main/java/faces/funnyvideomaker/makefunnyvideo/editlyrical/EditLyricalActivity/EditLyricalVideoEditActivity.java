/*
 * Runs the lyrical video editor screen: a ViewPager shows eight page images while lyric TextViews
 * laid over it are rebuilt and animated, in step with audio played from
 * EditMagicalMainActivity.outputPath. startPlayback resets to page 0, starts the player and posts
 * PageCycleRunnable. Every 3.5 s that runnable moves the pager, recreates the lyric lines through
 * SelectionState and calls animateLyrics with an effect chosen from the static themeIndex and
 * themeDirection. The bottom bar changes theme, background color, text color, typeface, text
 * position and capitalisation, and each change restarts the preview from page 0, mostly through
 * refreshLyrics or applyTheme. State is shared through static fields of this class and of
 * SelectionState and LyricalState. Every restart after the first goes through cancelAnimations
 * before startPlayback, because cancelAnimations clears pending posts, effects and the player.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.ads.CommonUtils;
import com.app.common.DefaultPageTransformer;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;
import com.ads.LoadingDialog2;
import com.app.common.LyricalState;
import com.app.common.PendingTask;
import com.app.common.PlaybackListener;
import com.app.common.RunnerFactory;
import com.ads.SelectionState;
import com.app.common.StylePickerDialog;
import com.ads.TintImageDialog;
import com.app.common.ThemeClickListener;
import com.app.common.ThemeTransformer1;
import com.app.common.ThemeTransformer2;
import com.app.common.ThemeTransformer3;
import com.app.common.ThemeTransformer4;
import com.app.common.ThemeTransformer5;
import com.app.common.ThemeTransformer6;
import com.app.common.ThemeTransformer7;
import com.app.common.ThemeTransformer8;
import com.app.common.ThemeTransformer9;
import com.app.common.ThemeTransformer10;
import com.app.common.ThemeTransformer11;
import com.app.common.ThemeTransformer12;
import com.app.common.ThemeTransformer13;
import com.app.common.ThemeTransformer14;
import com.app.common.ThemeTransformer15;
import com.app.common.ThemeTransformer16;
import com.app.common.ThemeTwoPageTransformer;
import com.ads.TiltPageTransformer;
import com.app.common.TutorialListener;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalUtils.CustomViewPager;
import com.skydoves.colorpickerview.ColorPickerView;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides View clicks, this activity is the StylePickerDialog.Callback for the lv_style dialog,
 * which reports the chosen font through onTypefaceSelected.
 */
public class EditLyricalVideoEditActivity extends AppCompatActivity implements View.OnClickListener, PlaybackListener, StylePickerDialog.Callback {
    /**
     * Text entry direction, 0 to 4: the direction buttons set random 0, top-left 1, top-right 2,
     * bottom-left 3, bottom-right 4. It changes the outcome only for theme 1 in PageCycleRunnable
     * and theme 7 in animateLyrics; the other themes branch on it but make the same call for every
     * value. Being static, it keeps its value when this screen is opened again.
     */
    public static int themeDirection;
    /**
     * Current theme number, 0 to 11, written by applyTheme and reset to 0 in onCreate and when the
     * theme panel opens. PageCycleRunnable maps it to an animateLyrics type, and startPlayback
     * starts particle tasks only for 6, 9 and 11.
     */
    public static int themeIndex;
    /**
     * Static; set to a Montserrat font from assets in onCreate and replaced by onTypefaceSelected,
     * which then rebuilds the lines through refreshLyrics.
     */
    public static Typeface selectedTypeface;
    /**
     * Exposes RainbowColorSpan.gradientOffset as an animatable float, so ObjectAnimator.ofFloat in
     * animateLyrics can drive it from 0 to 100. get and set only read and write the field; the
     * redraw comes from the animator's update listener, which sets the text again.
     */
    public static final Property<RainbowColorSpan, Float> colorSpanProperty = new Property<RainbowColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowColorSpan span) {
            return span.gradientOffset;
        }

        @Override
        public void set(RainbowColorSpan span, Float value) {
            span.gradientOffset = value;
        }
    };
    /**
     * Lyric background as an ARGB int. Integer.MIN_VALUE is 0x80000000, which is black at alpha
     * 0x80. This is the same half-opacity form that the background picker produces, and applyTheme
     * writes theme colors over it.
     */
    public static int textBackgroundColor = Integer.MIN_VALUE;
    /**
     * Lyric text color; -1 is 0xFFFFFFFF, opaque white, the value applyTheme(0) restores. The text
     * color picker stores its choice here unchanged, alpha included.
     */
    public static int textColor = -1;
    /**
     * One StyleItem per page transformer class, in the fixed order of the static block below (17
     * entries); each item keeps only the class's simple name.
     */
    public static ArrayList<StyleItem> themeAnimators = new ArrayList<>();
    /**
     * Only changes the result for theme 1 with direction 0, where true gives animateLyrics(1) and
     * false gives 2; nothing in this class assigns it afterwards.
     */
    public static Boolean randomOrder = true;

    static {
        themeAnimators.add(new StyleItem(ThemeTransformer5.class));
        themeAnimators.add(new StyleItem(ThemeTransformer1.class));
        themeAnimators.add(new StyleItem(ThemeTransformer2.class));
        themeAnimators.add(new StyleItem(ThemeTransformer6.class));
        themeAnimators.add(new StyleItem(ThemeTransformer10.class));
        themeAnimators.add(new StyleItem(ThemeTransformer3.class));
        themeAnimators.add(new StyleItem(ThemeTransformer4.class));
        themeAnimators.add(new StyleItem(ThemeTransformer8.class));
        themeAnimators.add(new StyleItem(ThemeTransformer9.class));
        themeAnimators.add(new StyleItem(TiltPageTransformer.class));
        themeAnimators.add(new StyleItem(ThemeTransformer11.class));
        themeAnimators.add(new StyleItem(ThemeTransformer12.class));
        themeAnimators.add(new StyleItem(ThemeTransformer13.class));
        themeAnimators.add(new StyleItem(ThemeTransformer14.class));
        themeAnimators.add(new StyleItem(ThemeTransformer16.class));
        themeAnimators.add(new StyleItem(ThemeTransformer15.class));
        themeAnimators.add(new StyleItem(ThemeTransformer7.class));
    }

    /**
     * Built in onCreate with the width from R.dimen.viewpagetwidthtemp and height -1
     * (MATCH_PARENT), then applied to textContainer.
     */
    public RelativeLayout.LayoutParams layoutParams;
    public ImageView backButton;
    public ImageView backButton1;
    public RelativeLayout bottomLeftDirection;
    public LinearLayout bottomContainer;
    public RelativeLayout bottomRightDirection;
    public LinearLayoutManager themeLayoutManager;
    public FrameLayout animationContainer;
    public ImageView captionIcon;
    public RelativeLayout captionButton;
    public ObjectAnimator colorAnimator;
    /**
     * Particle tasks from RunnerFactory, started for themes 6, 9 and 11. Every place that stops
     * them calls stop on each entry and then clears the list, so an emptied list means nothing is
     * left running.
     */
    public final List<PendingTask> pendingRunners;
    /**
     * True while the preview should be running. The play button uses it to choose between stopping
     * (cancelAnimations) and restarting (refreshLyrics); completion listeners flip it, and onPause
     * and onStop clear it.
     */
    public Boolean isPlaying = true;
    public ImageView themeBack;
    public ImageView textDirectionBack;
    public RelativeLayout themeButton;
    public RelativeLayout themeColorButton;
    public RelativeLayout positionButton;
    public RelativeLayout styleButton;
    public RelativeLayout textColorButton;
    public ImageView nextButton;
    public Animation handRightAnimation;
    public ImageView playPauseButton;
    public Animation headInAnimation;
    public RelativeLayout playPauseContainer;
    public Animation swipeLeftAnimation;
    public Animation zoomInAnimation;
    public Animation crossAnimation1;
    public Animation crossAnimation2;
    public Animation crossAnimation3;
    public Animation crossAnimation4;
    public LinearLayout textDirectionPanel;
    public LinearLayout themePanel;
    public Animation rotateZoomAnimation;
    public Animation arrowFadeAnimation;
    public Animation handLeftAnimation;
    public RecyclerView themeRecycler;
    public RelativeLayout topLeftDirection;
    public RelativeLayout topRightDirection;
    public ArrayList<Bitmap> bitmaps;
    /**
     * Colors handed to RunnerFactory.create together with animationContainer when a particle task
     * starts.
     */
    public int[] colors = {Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
    public RelativeLayout randomDirection;
    /**
     * Current lyric line views in textContainer, as returned by SelectionState.createLyricViews.
     * Code here handles up to three entries, checking length and null at each index and stopping
     * at the first absent line.
     */
    public TextView[] lyricViews;
    public Bitmap loveBitmap;
    public Bitmap likeBitmap;
    public Animation swipeRightAnimation;
    public LinearLayout themePanelContainer;
    public Animation panelShowAnimation;
    public CustomViewPager viewPager;
    public Animation panelHideAnimation;
    public LinearLayout textContainer;
    public Animation zoomOutAnimation;
    /**
     * Posts cycleRunnable. cancelAnimations drops every message on it and swaps in a new Handler,
     * so code has to read the field each time rather than keep the old object; PageCycleRunnable
     * does this whenever it reposts.
     */
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public LyricalPagerAdapter pagerAdapter;
    /**
     * Gate for PageCycleRunnable: while false, a tick only resets toggleState and ends without
     * reposting. It goes false after the eighth page and during adapter resets, and true again
     * just before startPlayback.
     */
    public Boolean isReady = true;
    public TextView positionLabel;
    public ImageView positionIcon;
    public TextView styleLabel;
    public ImageView styleIcon;
    public TextView themeColorLabel;
    public ImageView themeIcon;
    public TextView themeLabel;
    public ImageView themeColorIcon;
    public TextView textColorLabel;
    public ImageView textColorIcon;
    /**
     * Swipe direction for animateLyrics(4): when true the lines swipe right and the flag flips to
     * false, and the next tick swipes left. startPlayback and a not-ready tick set it back to
     * true, so each run begins with a right swipe.
     */
    public Boolean toggleState = true;



    /**
     * Holds a PageTransformer class as its simple name; toString returns that name, so printing an
     * item or listing it in a toString-based adapter shows text such as ThemeTransformer5.
     */
    public static final class StyleItem {
        public final String styleName;

        public StyleItem(Class<? extends ViewPager.PageTransformer> style) {
            this.styleName = style.getSimpleName();
        }

        @Override
        public String toString() {
            return this.styleName;
        }
    }


    /**
     * Called by the StylePickerDialog opened from lv_style. It stores the typeface statically,
     * restarts from page 0 through refreshLyrics so the next lines are created after the change,
     * and only then dismisses the dialog.
     */
    @Override
    public void onTypefaceSelected(Dialog dialog, Typeface typeface) {
        selectedTypeface = typeface;
        refreshLyrics();
        dialog.dismiss();
    }

    /**
     * Progress of TypingRunnable: characters [0, charIndex) of fullLyrics are red. Reset to 0 when
     * a theme-9 line starts, when it finishes, or when the typing handler is absent.
     */
    public int charIndex = 0;

    /**
     * Next page to show, 0 to 8. startPlayback resets it to 0 and PageCycleRunnable stops the run
     * when it reaches 8.
     */
    public int pageIndex;
    public int tickCount;
    public Runnable cycleRunnable;

    /**
     * Runs after the field initializers, so charIndex and colors already hold values here. Both
     * handlers are created with new Handler(), which binds to the constructing thread's Looper;
     * for an Activity that is the main thread, so posted runnables run where the views live.
     */
    public EditLyricalVideoEditActivity() {
        Boolean.valueOf(true);
        this.pendingRunners = new ArrayList<>();
        this.bitmaps = new ArrayList<>();
        this.colors = new int[]{Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
        this.handler = new Handler();
        this.pageIndex = 0;
        new ArrayList<>();
        this.tickCount = 0;
        this.cycleRunnable = new PageCycleRunnable();
        this.typingRunnable = new TypingRunnable();

        this.startPage = 0;
        this.typingHandler = new Handler();
        this.fullLyrics = "";
        this.charDelay = 0;
    }
    /**
     * Handler that drives TypingRunnable. animateLyrics removes the runnable's posts from the old
     * handler and, for each theme-9 line, creates a new one.
     */
    public Handler typingHandler;
    /**
     * Item the pager opens on in onCreate; it is set to 0 in the constructor.
     */
    public int startPage;
    /**
     * Text of the first lyric line captured by animateLyrics for theme 9; TypingRunnable colors a
     * growing prefix of it.
     */
    public String fullLyrics;
    public Runnable typingRunnable;
    /**
     * Milliseconds between TypingRunnable steps, computed in animateLyrics from the line length.
     */
    public int charDelay;


    /**
     * Builds the screen and starts the first preview run. The order is window flags, layout, view
     * lookup, animations, an optional tutorial, text container sizing, first lyric views, pager,
     * player, theme list and listeners, with startPlayback last so every view and the player it
     * touches already exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen; on API 28 and later the window also extends into short-edge display
        // cutouts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_edit_video);


        AdsHelper.showInterstitialAd(this);


        // AdsHelper receives this activity for the interstitial call and the llBanner layout as
        // the container for the banner.
        LinearLayout adLayout = findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, adLayout);

        // Static, so a theme left over from an earlier visit is cleared here; themeDirection is
        // not reset and carries over.
        themeIndex = 0;
        viewPager = findViewById(R.id.container);
        themeButton=  findViewById(R.id.lv_theme);
        themeColorButton=  findViewById(R.id.lv_color);
        textColorButton=  findViewById(R.id.lv_text_color);
        styleButton=  findViewById(R.id.lv_style);
        positionButton=  findViewById(R.id.lv_position);
        backButton=  findViewById(R.id.iv_back);
        backButton1=  findViewById(R.id.iv_back1);
        nextButton=  findViewById(R.id.iv_next);
        themeIcon=  findViewById(R.id.lv_ivtheme);
        themeColorIcon=  findViewById(R.id.lv_ivthemecolor);
        textColorIcon=  findViewById(R.id.lv_ivtextcolor);
        styleIcon=  findViewById(R.id.lv_ivstyle);
        positionIcon=  findViewById(R.id.lv_ivposition);
        themeLabel=  findViewById(R.id.lv_txttheme);
        themeColorLabel=  findViewById(R.id.lv_txtthemecolor);
        textColorLabel=  findViewById(R.id.lv_txttextcolor);
        styleLabel=  findViewById(R.id.lv_txtstyle);
        positionLabel=  findViewById(R.id.lv_txtposition);
        AppConstants2.onViewClicked(this, nextButton);
        themeBack=  findViewById(R.id.theme_back);
        textDirectionBack=  findViewById(R.id.textDirection_back);
        playPauseContainer=  findViewById(R.id.rl_playpauseview);
        playPauseButton=  findViewById(R.id.btn_playpause);
        captionIcon=  findViewById(R.id.iv_cap);
        captionButton=  findViewById(R.id.lv_cap);
        animationContainer=  findViewById(R.id.animation_lv);
        RelativeLayout rootView = findViewById(R.id.root_animation_lv);

        themePanel=  findViewById(R.id.lv_theme1);
        randomDirection=  findViewById(R.id.lv_direction_random);
        topLeftDirection =  findViewById(R.id.lv_direction_top_left);
        topRightDirection =  findViewById(R.id.lv_direction_top_right);
        bottomLeftDirection=  findViewById(R.id.lv_direction_bottom_left);
        bottomRightDirection=  findViewById(R.id.lv_direction_bottom_right);
        themePanelContainer =  findViewById(R.id.theme_adepter);
        bottomContainer=  findViewById(R.id.lv_bottom_container);
        textDirectionPanel=  findViewById(R.id.textDirection_adepter);
        GridView gridView = findViewById(R.id.theme_gridview);
        themeRecycler=  findViewById(R.id.rvThemes);
        // Horizontal theme preview list; SpacingDecoration(8) puts 8 px on every side of each
        // item.
        themeRecycler.setHasFixedSize(false);
        themeLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeRecycler.setLayoutManager(themeLayoutManager);
        themeRecycler.addItemDecoration(new SpacingDecoration(8));

        try {
            getIntent().getStringArrayListExtra("patharray");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.center_zoom);

        swipeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        swipeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.anim_left);
        // Each Animation is loaded once and reused: animateLyrics starts the same instance on
        // several lines at once, so those lines share one animation object.
        headInAnimation = AnimationUtils.loadAnimation(this, R.anim.head_in);
        handLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        handRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrowFadeAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        panelShowAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_original);
        panelHideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_original);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
        crossAnimation1 = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        crossAnimation2 = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        crossAnimation4 = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        crossAnimation3 = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        rotateZoomAnimation = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
        textContainer = findViewById(R.id.rlText);
        LoadingDialog2 loadingDialog = new LoadingDialog2(this);
        loadingDialog.setCancelable(false);

        // When AdManager.isFirstRun(this, "9") is true, a TapTargetView points at lv_theme.
        // cancelable(false) keeps it from closing on a tap outside the target, and
        // TutorialListener receives its events.
        if (AdManager.isFirstRun(this, "9")) {
            TapTarget tutorialTarget = TapTarget.forView(findViewById(R.id.lv_theme), "Choose Lyrical Theme", "Click here to set new lyrical theme to Create your video");
            tutorialTarget.outerCircleColor(R.color.white);
            tutorialTarget.outerCircleAlpha(0.96f);
            tutorialTarget.targetCircleColor(R.color.pinkbg);
            tutorialTarget.titleTextSize(22);
            tutorialTarget.titleTextColor(R.color.purplebg);
            tutorialTarget.descriptionTextColor(R.color.brown);
            tutorialTarget.descriptionTextSize(18);
            tutorialTarget.textTypeface(Typeface.DEFAULT_BOLD);
            tutorialTarget.drawShadow(true);
            tutorialTarget.cancelable(false);
            tutorialTarget.tintTarget(false);
            tutorialTarget.transparentTarget(false);
            tutorialTarget.targetRadius(30);
            tutorialTarget.id(10);
            TapTargetView.showFor(this, tutorialTarget, new TutorialListener(this));
        }
        try {
            // Width comes from a dimension resource and height is -1 (MATCH_PARENT). If anything
            // here throws, the error is only logged and textContainer keeps the params from its
            // layout.
            int frameWidth = (int) getResources().getDimension(R.dimen.viewpagetwidthtemp);
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(AdManager.tempDirectory + "/" + 0 + ".jpg", options);
            this.layoutParams = new RelativeLayout.LayoutParams(frameWidth, -1);
            this.layoutParams.addRule(17);
            this.textContainer.setLayoutParams(this.layoutParams);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // SelectionState is prepared before createLyricViews reads it. The first lines are then
        // built for pageIndex 0 inside textContainer, with 18f as the last argument.
        SelectionState.prepare();
        selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular_0.otf");
        this.lyricViews = SelectionState.createLyricViews(this, this.textContainer, this.pageIndex, 18f);
        // The pager starts with DefaultPageTransformer. applyTheme later swaps the transformer and
        // sets the adapter again so the pages are rebuilt.
        this.pagerAdapter = new LyricalPagerAdapter(getSupportFragmentManager());
        this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.startPage);
        try {
            // MediaPlayer.create returns null when the file can't be prepared; startPlayback
            // handles a null player by creating one again.
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(EditMagicalMainActivity.outputPath));
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        // Preview drawables for positions 0 to 11, the same range of theme numbers applyTheme
        // accepts. Each row's ThemeClickListener receives the adapter and the row position.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.drawable.none));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme1));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme2));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme3));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme4));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme5));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme6));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme7));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme8));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme9));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme10));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme11));
        this.themeRecycler.setAdapter(new ThemeAdapter(arrayList));
        this.themeButton.setOnClickListener(this);
        this.themeColorButton.setOnClickListener(this);
        this.textColorButton.setOnClickListener(this);
        this.styleButton.setOnClickListener(this);
        this.positionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.backButton1.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.themeBack.setOnClickListener(this);
        this.textDirectionBack.setOnClickListener(this);
        this.randomDirection.setOnClickListener(this);
        this.topLeftDirection.setOnClickListener(this);
        this.topRightDirection.setOnClickListener(this);
        this.bottomLeftDirection.setOnClickListener(this);
        this.bottomRightDirection.setOnClickListener(this);

        try{
            // This listener covers the player created just above. startPlayback installs its own
            // listener on players it creates later, and that one also stops particle tasks.
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        EditLyricalVideoEditActivity activity = EditLyricalVideoEditActivity.this;
                        activity.isPlaying = !activity.isPlaying;
                        try {
                            EditLyricalVideoEditActivity.this.cancelAnimations();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

        // Tapping the preview area toggles the overlay button. While playing, a visible button is
        // hidden, and a hidden button is shown with the pause icon; while paused with the button
        // visible, the tap does nothing.
        playPauseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (EditLyricalVideoEditActivity.this.playPauseButton.getVisibility() == View.VISIBLE) {
                        if (EditLyricalVideoEditActivity.this.isPlaying) {
                            EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        EditLyricalVideoEditActivity.this.playPauseButton.setImageResource(R.drawable.ic_pausebutton);
                        EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

        // Play/pause control. When playing, it shows the play icon, clears isPlaying, stops
        // everything through cancelAnimations and keeps the button visible. When paused, it shows
        // the pause icon, sets isPlaying, restarts from page 0 through refreshLyrics and hides the
        // button, so playback never resumes mid-run. A tap while hidden just shows the button.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EditLyricalVideoEditActivity.this.playPauseButton.getVisibility() == View.VISIBLE) {
                    if (EditLyricalVideoEditActivity.this.isPlaying) {
                        EditLyricalVideoEditActivity.this.playPauseButton.setImageResource(R.drawable.ic_playbutton);
                        try {
                            EditLyricalVideoEditActivity activity = EditLyricalVideoEditActivity.this;
                            activity.isPlaying = !activity.isPlaying;
                            try {
                                EditLyricalVideoEditActivity.this.cancelAnimations();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        EditLyricalVideoEditActivity.this.playPauseButton.setImageResource(R.drawable.ic_pausebutton);
                        try {
                            EditLyricalVideoEditActivity activity = EditLyricalVideoEditActivity.this;
                            activity.isPlaying = !activity.isPlaying;
                            EditLyricalVideoEditActivity.this.refreshLyrics();
                            EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.INVISIBLE);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The icon reflects SelectionState.capitalizeAll as it stands when the screen opens.
        if (SelectionState.capitalizeAll) {
            this.captionIcon.setImageResource(R.drawable.ic_capall);
        } else {
            this.captionIcon.setImageResource(R.drawable.ic_cap);
        }
        // Flips capitalizeAll, stores it under CapAll_ in the CapAll_SettingL preferences, updates
        // the icon, and rebuilds the lines from page 0 so the new case shows on the next tick.
        this.captionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SelectionState.capitalizeAll) {
                    SelectionState.capitalizeAll = false;
                } else {
                    SelectionState.capitalizeAll = true;
                }
                EditLyricalVideoEditActivity.this.getSharedPreferences("CapAll_SettingL", 0).edit().putBoolean("CapAll_", SelectionState.capitalizeAll).apply();
                if (SelectionState.capitalizeAll) {
                    EditLyricalVideoEditActivity.this.captionIcon.setImageResource(R.drawable.ic_capall);
                } else {
                    EditLyricalVideoEditActivity.this.captionIcon.setImageResource(R.drawable.ic_cap);
                }
                EditLyricalVideoEditActivity.this.refreshLyrics();
            }
        });
        // Both bitmaps are decoded once. applyTheme hands one of them to
        // LyricalState.particleBitmap (love for theme 11, like for 6 and 9), and like is the
        // starting value set here.
        this.loveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love);
        this.likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like);
        LyricalState.particleBitmap = this.likeBitmap;
        // Flipped each time this screen is created, so theme 7 with direction 0 alternates between
        // crossAnimation1 and crossAnimation4 from one visit to the next.
        SelectionState.alternateDirection = !SelectionState.alternateDirection;
        startPlayback();
    }


    /**
     * Applies theme 0 to 11 and restarts the preview from page 0. Each branch stops running work,
     * sets colors, themeIndex and a page transformer, and clears the bitmap list; the shared tail
     * then sets the adapter again and calls startPlayback. Themes 6, 7, 9 and 11 leave
     * textBackgroundColor as it was, and theme 6 also keeps textColor. Any other number only hides
     * the play button and returns, leaving the current run going.
     */
    public void applyTheme(int theme){
        if (theme == 0) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = -1;

            textBackgroundColor = Integer.MIN_VALUE;
            themeIndex = 0;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 1) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme1text);

            textBackgroundColor =getResources().getColor(R.color.theme1back);

            themeIndex = 1;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new ThemeTransformer16());

        } else if (theme == 2) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme2text);

            textBackgroundColor =getResources().getColor(R.color.theme2back);

            themeIndex = 2;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new ThemeTwoPageTransformer());

        } else if (theme == 3) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme3text);

            textBackgroundColor =getResources().getColor(R.color.theme3back);

            themeIndex = 3;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new ThemeTransformer12());

        } else if (theme == 4) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme4text);

            textBackgroundColor =getResources().getColor(R.color.theme4back);

            themeIndex = 4;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);

            this.viewPager.setPageTransformer(true, new ThemeTransformer8());

        } else if (theme == 5) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme5text);

            textBackgroundColor =getResources().getColor(R.color.theme5back);

            themeIndex = 5;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new ThemeTransformer6());

        } else if (theme == 6) {
            // Theme 6 uses the like bitmap for particles and keeps the current text and background
            // colors.
            LyricalState.particleBitmap = this.likeBitmap;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            themeIndex = 6;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 7) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme7text);

            themeIndex = 7;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 8) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme8text);

            textBackgroundColor =getResources().getColor(R.color.theme8back);

            themeIndex = 8;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 9) {
            LyricalState.particleBitmap = this.likeBitmap;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme9text);

            themeIndex = 9;

            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);

            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 10) {
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme10text);

            textBackgroundColor =getResources().getColor(R.color.theme10back);

            themeIndex = 10;
            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 11) {
            // Theme 11 uses the love bitmap for particles.
            LyricalState.particleBitmap = this.loveBitmap;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme11text);

            themeIndex = 11;
            // Replaces the theme11text value read just above, so theme 11 draws black text.
            textColor = Color.BLACK;

            this.isReady = false;

            bitmaps=CommonUtils.clearAndReturnNew(bitmaps);
            this.viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else {
            // Numbers outside 0 to 11 change nothing but the button's visibility.
            playPauseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // Setting the adapter again re-creates the page fragments, so the new transformer applies
        // from the first page; isReady goes back to true before startPlayback so the first tick
        // draws.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.isReady = true;
        this.isPlaying = true;
        startPlayback();
        playPauseButton.setVisibility(View.INVISIBLE);
    }

    // Shows the next page every 3.5 seconds with the current theme's text animation, stopping after 8 pages.
    class PageCycleRunnable implements Runnable {
        PageCycleRunnable() {
        }

        /**
         * One tick: clear old line animations, stop if not ready, move the pager, rebuild the
         * lyric views for the page, animate them, and repost in 3.5 s until pageIndex reaches 8.
         * An exception anywhere is only logged, and because the repost is then skipped, the run
         * ends there.
         */
        @Override
        public void run() {
            try {
                // Only the first three lines are handled, and the chain stops at the first null or
                // absent entry.
                if (!(EditLyricalVideoEditActivity.this.lyricViews == null || EditLyricalVideoEditActivity.this.lyricViews[0] == null)) {
                    EditLyricalVideoEditActivity.this.lyricViews[0].clearAnimation();
                    if (!(EditLyricalVideoEditActivity.this.lyricViews.length <= 1 || EditLyricalVideoEditActivity.this.lyricViews[1] == null)) {
                        EditLyricalVideoEditActivity.this.lyricViews[1].clearAnimation();
                        if (!(EditLyricalVideoEditActivity.this.lyricViews.length <= 2 || EditLyricalVideoEditActivity.this.lyricViews[2] == null)) {
                            EditLyricalVideoEditActivity.this.lyricViews[2].clearAnimation();
                        }
                    }
                }
                // Not ready means a reset is under way or the last page has been shown; returning
                // without a repost ends the cycle.
                if (!EditLyricalVideoEditActivity.this.isReady) {
                    EditLyricalVideoEditActivity.this.toggleState = true;
                    return;
                }
                // pageIndex is advanced before use, so the pager call gets the old value and the
                // lyric views below are built for pageIndex - 1, the same page. First tick: currentPage = 0,
                // pageIndex becomes 1, and the views are built for page 0.
                int currentPage = EditLyricalVideoEditActivity.this.pageIndex;
                EditLyricalVideoEditActivity.this.pageIndex = EditLyricalVideoEditActivity.this.pageIndex + 1;
                // The second argument true asks the pager for a smooth scroll to the page.
                EditLyricalVideoEditActivity.this.viewPager.setCurrentItem(currentPage, true);
                EditMagicalMyApplication.isEnabled = true;
                // Old line views are removed before createLyricViews is called, so the container
                // holds only what that call puts into it.
                if (EditLyricalVideoEditActivity.this.textContainer.getChildCount() > 0) {
                    EditLyricalVideoEditActivity.this.textContainer.removeAllViews();
                    EditLyricalVideoEditActivity.this.textContainer.removeAllViewsInLayout();
                }
                if (!(EditLyricalVideoEditActivity.this.lyricViews == null || EditLyricalVideoEditActivity.this.lyricViews[0] == null)) {
                    EditLyricalVideoEditActivity.this.lyricViews[0].setVisibility(View.GONE);
                    if (!(EditLyricalVideoEditActivity.this.lyricViews.length <= 1 || EditLyricalVideoEditActivity.this.lyricViews[1] == null)) {
                        EditLyricalVideoEditActivity.this.lyricViews[1].setVisibility(View.GONE);
                        if (!(EditLyricalVideoEditActivity.this.lyricViews.length <= 2 || EditLyricalVideoEditActivity.this.lyricViews[2] == null)) {
                            EditLyricalVideoEditActivity.this.lyricViews[2].setVisibility(View.GONE);
                        }
                    }
                }
                EditLyricalVideoEditActivity.this.lyricViews = new TextView[2];
                EditLyricalVideoEditActivity.this.lyricViews = SelectionState.createLyricViews(EditLyricalVideoEditActivity.this, EditLyricalVideoEditActivity.this.textContainer, EditLyricalVideoEditActivity.this.pageIndex - 1, 18.0f);
                if (EditLyricalVideoEditActivity.this.lyricViews != null && EditLyricalVideoEditActivity.this.lyricViews[0] != null) {
                    EditLyricalVideoEditActivity.this.lyricViews[0].setVisibility(View.VISIBLE);
                    if (!(EditLyricalVideoEditActivity.this.lyricViews == null || EditLyricalVideoEditActivity.this.lyricViews.length <= 1 || EditLyricalVideoEditActivity.this.lyricViews[1] == null)) {
                        EditLyricalVideoEditActivity.this.lyricViews[1].setVisibility(View.VISIBLE);
                        if (!(EditLyricalVideoEditActivity.this.lyricViews.length <= 2 || EditLyricalVideoEditActivity.this.lyricViews[2] == null)) {
                            EditLyricalVideoEditActivity.this.lyricViews[2].setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Maps themes to effects. Themes 0 and 6 to 11 call animateLyrics(0), which
                // chooses again by themeIndex. Theme 1 picks type 1 or 2 by direction: 1 and 3
                // give type 1, 2 and 4 give type 2, and 0 follows randomOrder. Themes 2 to 5 map
                // to types 3 to 6. A direction outside 0 to 4 animates nothing for the themes that
                // branch on it.
                if (EditLyricalVideoEditActivity.themeIndex == 0) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 1) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(1);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(2);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(1);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(2);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(1);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(2);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 2) {
                    EditLyricalVideoEditActivity.this.animateLyrics(3);
                } else if (EditLyricalVideoEditActivity.themeIndex == 3) {
                    EditLyricalVideoEditActivity.this.animateLyrics(4);
                } else if (EditLyricalVideoEditActivity.themeIndex == 4) {
                    EditLyricalVideoEditActivity.this.animateLyrics(5);
                } else if (EditLyricalVideoEditActivity.themeIndex == 5) {
                    EditLyricalVideoEditActivity.this.animateLyrics(6);
                } else if (EditLyricalVideoEditActivity.themeIndex == 6) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 7) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 8) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 9) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 10) {
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        } else {
                            EditLyricalVideoEditActivity.this.animateLyrics(0);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        EditLyricalVideoEditActivity.this.animateLyrics(0);
                    }
                } else if (EditLyricalVideoEditActivity.themeIndex == 11) {
                    EditLyricalVideoEditActivity.this.animateLyrics(0);
                }
                // The tick that shows page 7 leaves pageIndex at 8, so the counter returns to 0,
                // isReady goes false and no repost follows. A run is therefore eight ticks: the
                // first 100 ms after startPlayback and the last at 100 + 7 × 3500 = 24,600 ms.
                int nextPageIndex = EditLyricalVideoEditActivity.this.pageIndex;
                EditLyricalVideoEditActivity.this.pagerAdapter.getCount();
                if (nextPageIndex == 8) {
                    EditLyricalVideoEditActivity.this.pageIndex = 0;
                    EditLyricalVideoEditActivity.this.isReady = false;
                    return;
                }
                EditLyricalVideoEditActivity.this.handler.postDelayed(this, 3500);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Colors the first lyric line one more character at a time (karaoke effect).
    class TypingRunnable implements Runnable {
        TypingRunnable() {
        }

        /**
         * Steps charIndex from 0 up to the full length, one post per step, so a line of n
         * characters takes n + 1 steps. Example: "hi" gives charDelay 2500 / 2 = 1250, and the
         * runs show no red, then "h", then "hi"; the fourth run finds charIndex 3 > 2, resets it
         * to 0 and removes pending posts.
         */
        @Override
        public void run() {
            if (EditLyricalVideoEditActivity.this.charIndex <= EditLyricalVideoEditActivity.this.fullLyrics.length()) {
                final SpannableString highlighted = new SpannableString(EditLyricalVideoEditActivity.this.fullLyrics);
                highlighted.setSpan(new ForegroundColorSpan(Color.RED), 0, EditLyricalVideoEditActivity.this.charIndex, 17);
                // typingHandler is created on the main thread in animateLyrics, so runOnUiThread
                // runs this update straight away.
                EditLyricalVideoEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditLyricalVideoEditActivity.this.lyricViews[0].setText(highlighted);
                    }
                });
                EditLyricalVideoEditActivity.this.charIndex++;
                // With no typing handler the sequence ends after this step and charIndex starts
                // over.
                if (EditLyricalVideoEditActivity.this.typingHandler != null) {
                    EditLyricalVideoEditActivity.this.typingHandler.postDelayed(this, (long) EditLyricalVideoEditActivity.this.charDelay);
                    return;
                } else {
                    EditLyricalVideoEditActivity.this.charIndex = 0;
                    return;
                }
            }
            EditLyricalVideoEditActivity.this.charIndex = 0;
            if (EditLyricalVideoEditActivity.this.typingHandler != null) {
                EditLyricalVideoEditActivity.this.typingHandler.removeCallbacks(this);
            }
        }
    }

    /**
     * Restarts the whole preview from page 0 with the current settings. Pages rebuild through the
     * adapter reset, cancelAnimations clears posts, animators, particle tasks and the player, and
     * startPlayback begins again with isPlaying true. It is called by the typeface pick, the
     * capitalisation toggle, the direction buttons, the text color pick and the play button when
     * paused; failures are only logged.
     */
    public void refreshLyrics() {
        try {
            this.isReady = false;
            this.bitmaps.clear();
            this.bitmaps = new ArrayList<>();
            this.viewPager.setAdapter(this.pagerAdapter);
            this.isReady = true;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.isPlaying = true;
            startPlayback();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Requests finalization and garbage collection, then opens EditLyricalSaveActivity on top.
     * This activity is not finished, so going back returns here; both callers stop the preview
     * with cancelAnimations before calling this.
     */
    public void openSaveScreen() {
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            startActivity(new Intent(getApplicationContext(), EditLyricalSaveActivity.class));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Marks one bottom tab as selected: 0 theme, 1 lv_color (background picker), 2 text color, 3
     * style, 4 position. The selected tab gets its drawable as background and hides its own icon
     * and label, while the others lose their background and show icon and label. Any other value
     * changes nothing.
     */
    public void updateTabButtons(int tab) {
        if (tab != 0) {
            if (tab != 1) {
                if (tab != 2) {
                    if (tab != 3) {
                        if (tab == 4) {
                            this.positionButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_lyric_pocition));
                            this.themeButton.setBackground(null);
                            this.themeColorButton.setBackground(null);
                            this.textColorButton.setBackground(null);
                            this.styleButton.setBackground(null);
                            this.themeIcon.setVisibility(View.VISIBLE);
                            this.themeLabel.setVisibility(View.VISIBLE);
                            this.themeColorIcon.setVisibility(View.VISIBLE);
                            this.themeColorLabel.setVisibility(View.VISIBLE);
                            this.textColorIcon.setVisibility(View.VISIBLE);
                            this.textColorLabel.setVisibility(View.VISIBLE);
                            this.styleIcon.setVisibility(View.VISIBLE);
                            this.styleLabel.setVisibility(View.VISIBLE);
                            this.positionIcon.setVisibility(View.GONE);
                            this.positionLabel.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    this.styleButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_text_style));
                    this.themeButton.setBackground(null);
                    this.themeColorButton.setBackground(null);
                    this.textColorButton.setBackground(null);
                    this.positionButton.setBackground(null);
                    this.themeIcon.setVisibility(View.VISIBLE);
                    this.themeLabel.setVisibility(View.VISIBLE);
                    this.themeColorIcon.setVisibility(View.VISIBLE);
                    this.themeColorLabel.setVisibility(View.VISIBLE);
                    this.textColorIcon.setVisibility(View.VISIBLE);
                    this.textColorLabel.setVisibility(View.VISIBLE);
                    this.styleIcon.setVisibility(View.GONE);
                    this.styleLabel.setVisibility(View.GONE);
                    this.positionIcon.setVisibility(View.VISIBLE);
                    this.positionLabel.setVisibility(View.VISIBLE);
                    return;
                }
                this.textColorButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_text_color));
                this.themeButton.setBackground(null);
                this.themeColorButton.setBackground(null);
                this.styleButton.setBackground(null);
                this.positionButton.setBackground(null);
                this.themeIcon.setVisibility(View.VISIBLE);
                this.themeLabel.setVisibility(View.VISIBLE);
                this.themeColorIcon.setVisibility(View.VISIBLE);
                this.themeColorLabel.setVisibility(View.VISIBLE);
                this.textColorIcon.setVisibility(View.GONE);
                this.textColorLabel.setVisibility(View.GONE);
                this.styleIcon.setVisibility(View.VISIBLE);
                this.styleLabel.setVisibility(View.VISIBLE);
                this.positionIcon.setVisibility(View.VISIBLE);
                this.positionLabel.setVisibility(View.VISIBLE);
                return;
            }
            this.themeColorButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_theme_color));
            this.themeButton.setBackground(null);
            this.textColorButton.setBackground(null);
            this.styleButton.setBackground(null);
            this.positionButton.setBackground(null);
            this.themeIcon.setVisibility(View.VISIBLE);
            this.themeLabel.setVisibility(View.VISIBLE);
            this.themeColorIcon.setVisibility(View.GONE);
            this.themeColorLabel.setVisibility(View.GONE);
            this.textColorIcon.setVisibility(View.VISIBLE);
            this.textColorLabel.setVisibility(View.VISIBLE);
            this.styleIcon.setVisibility(View.VISIBLE);
            this.styleLabel.setVisibility(View.VISIBLE);
            this.positionIcon.setVisibility(View.VISIBLE);
            this.positionLabel.setVisibility(View.VISIBLE);
            return;
        }
        this.themeButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_lyric_theme));
        this.themeColorButton.setBackground(null);
        this.textColorButton.setBackground(null);
        this.styleButton.setBackground(null);
        this.positionButton.setBackground(null);
        this.themeIcon.setVisibility(View.GONE);
        this.themeLabel.setVisibility(View.GONE);
        this.themeColorIcon.setVisibility(View.VISIBLE);
        this.themeColorLabel.setVisibility(View.VISIBLE);
        this.textColorIcon.setVisibility(View.VISIBLE);
        this.textColorLabel.setVisibility(View.VISIBLE);
        this.styleIcon.setVisibility(View.VISIBLE);
        this.styleLabel.setVisibility(View.VISIBLE);
        this.positionIcon.setVisibility(View.VISIBLE);
        this.positionLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Back first closes an open theme panel with the hide animation. Only when that panel is
     * closed does the default handling run and leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.themePanel.getVisibility() == View.VISIBLE) {
            this.themePanel.setVisibility(View.GONE);
            Animation animation = this.panelHideAnimation;
            if (animation != null) {
                animation.cancel();
            }
            this.themePanel.startAnimation(this.panelHideAnimation);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shared click handler. The two panel back arrows close their panel and bring back
     * bottomContainer, iv_back leaves the screen, and iv_next opens the save screen. Each lv_* id
     * marks its tab and opens a picker or panel, and errors inside a branch are only logged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The panel back arrows are handled in the branches after the switch; every other id goes
        // through the switch, whose default falls into a second switch for the lv_* buttons.
        if (id != R.id.theme_back && id != R.id.textDirection_back) {
            switch (id) {
                // Stops posts, the player and all effects before finishing, so nothing keeps
                // running once the screen closes.
                case R.id.iv_back:
                    try {
                        cancelAnimations();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    finish();
                    return;
                case R.id.iv_back1:
                    // iv_back1 only closes an open theme panel; otherwise the tap does nothing.
                    if (this.themePanel.getVisibility() == View.VISIBLE) {
                        this.themePanel.setVisibility(View.GONE);
                        Animation animation = this.panelHideAnimation;
                        if (animation != null) {
                            animation.cancel();
                        }
                        this.themePanel.startAnimation(this.panelHideAnimation);
                        return;
                    }
                    return;
                // Stops the preview, then opens the save screen on top of this one.
                case R.id.iv_next: {
                    int currentDirection = EditLyricalVideoEditActivity.themeDirection;
                    try {
                        cancelAnimations();
                    } catch (Exception e12) {
                        e12.printStackTrace();
                        Log.e( "Error", "doInBackground: " + e12.getMessage());
                    }
                    openSaveScreen();
                    return;
                }
                case R.id.titleappbar:
                    try {
                        cancelAnimations();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    finish();
                    return;
                case R.id.tv_next: {
                    int currentDirection = EditLyricalVideoEditActivity.themeDirection;
                    try {
                        cancelAnimations();
                    } catch (Exception e13) {
                        e13.printStackTrace();
                    }
                    openSaveScreen();
                    return;
                }
                default:
                    switch (id) {
                        // Background color picker. The picked color is saved to the ColorL
                        // preferences under the setcolor string, then stored at half opacity (for
                        // example 0xFF2196F3 becomes 0x802196F3), and the preview restarts from
                        // page 0.
                        case R.id.lv_color:
                            try {
                                updateTabButtons(1);
                                this.themePanel.setVisibility(View.GONE);
                                ColorPickerDialog.Builder colorPickerDialogBuilder2 = new ColorPickerDialog.Builder(this, 4);
                                colorPickerDialogBuilder2.setTitle("Text Background Color");
                                ColorPickerView editingColorPickerView = colorPickerDialogBuilder2.getColorPickerView();
                                if (editingColorPickerView != null) {
                                    // The picker keeps its last position under this preference
                                    // name, separate from the text color picker's textcolor name.
                                    editingColorPickerView.setPreferenceName("background");
                                }
                                // No alpha bar is shown; the alpha is fixed in the listener below
                                // instead.
                                colorPickerDialogBuilder2.attachAlphaSlideBar(false);
                                colorPickerDialogBuilder2.setPositiveButton("Done", new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope colors, boolean fromUser) {
                                        try {
                                            SharedPreferences sharedPref = EditLyricalVideoEditActivity.this.getSharedPreferences("ColorL", 0);
                                            sharedPref.edit().putInt(EditLyricalVideoEditActivity.this.getString(R.string.setcolor), colors.getColor()).apply();

                                            try {
                                                EditLyricalVideoEditActivity.this.cancelAnimations();
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            // picked color at half opacity
                                            EditLyricalVideoEditActivity.textBackgroundColor = colors.getColor() & 0xFFFFFF | 0x80000000;

                                            EditLyricalVideoEditActivity.this.isReady = false;
                                            EditLyricalVideoEditActivity.this.bitmaps.clear();
                                            EditLyricalVideoEditActivity.this.bitmaps = new ArrayList<>();
                                            EditLyricalVideoEditActivity.this.viewPager.setAdapter(EditLyricalVideoEditActivity.this.pagerAdapter);

                                            // Same restart as refreshLyrics, but textContainer is
                                            // also emptied here so the old lines disappear before
                                            // the first tick, 100 ms later.
                                            EditLyricalVideoEditActivity.this.textContainer.removeAllViews();
                                            EditLyricalVideoEditActivity.this.textContainer.removeAllViewsInLayout();
                                            EditLyricalVideoEditActivity.this.isReady = true;
                                            EditLyricalVideoEditActivity.this.isPlaying = true;
                                            EditLyricalVideoEditActivity.this.startPlayback();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                                colorPickerDialogBuilder2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                                colorPickerDialogBuilder2.getColorPickerView().setFlagView(new TintImageDialog(this, R.layout.flag_layout));
                                colorPickerDialogBuilder2.show();
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        // Each direction button stores its number in themeDirection (bottom-left
                        // is 3), restarts the preview so the next lines use it, and swaps the
                        // direction panel back for the bottom bar.
                        case R.id.lv_direction_bottom_left:
                            try {
                                themeDirection = 3;
                                refreshLyrics();
                                this.textDirectionPanel.setVisibility(View.GONE);
                                this.bottomContainer.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        case R.id.lv_direction_bottom_right:
                            try {
                                themeDirection = 4;
                                refreshLyrics();
                                this.textDirectionPanel.setVisibility(View.GONE);
                                this.bottomContainer.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        // Direction 0 leaves the choice to randomOrder for theme 1 and to
                        // SelectionState.alternateDirection for theme 7.
                        case R.id.lv_direction_random:
                            try {
                                themeDirection = 0;
                                refreshLyrics();
                                this.textDirectionPanel.setVisibility(View.GONE);
                                this.bottomContainer.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        case R.id.lv_direction_top_left:
                            try {
                                themeDirection = 1;
                                refreshLyrics();
                                this.textDirectionPanel.setVisibility(View.GONE);
                                this.bottomContainer.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        case R.id.lv_direction_top_right:
                            try {
                                themeDirection = 2;
                                refreshLyrics();
                                this.textDirectionPanel.setVisibility(View.GONE);
                                this.bottomContainer.setVisibility(View.VISIBLE);
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        // Theme 3 refuses a direction change with a toast; its effect, the
                        // animateLyrics(4) swipe, does not read themeDirection. The tab is still
                        // marked and the theme panel still closed.
                        case R.id.lv_position:
                            updateTabButtons(4);
                            this.themePanel.setVisibility(View.GONE);
                            if (themeIndex == 3) {
                                Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            this.bottomContainer.setVisibility(View.GONE);
                            this.textDirectionPanel.setVisibility(View.VISIBLE);
                            return;
                        case R.id.lv_style:
                            try {
                                updateTabButtons(3);
                                this.themePanel.setVisibility(View.GONE);
                                // The dialog is built with the application context, and this
                                // activity serves as the callback that receives
                                // onTypefaceSelected.
                                new StylePickerDialog(getApplicationContext(), this).show(getSupportFragmentManager(), "");
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        // Text color picker. The color is stored as picked, alpha included, and
                        // refreshLyrics restarts so the new lines take it.
                        case R.id.lv_text_color:
                            try {
                                updateTabButtons(2);
                                this.themePanel.setVisibility(View.GONE);
                                ColorPickerDialog.Builder colorPickerDialogBuilder3 = new ColorPickerDialog.Builder(this, 4);
                                colorPickerDialogBuilder3.setTitle("Text Color");
                                ColorPickerView editingColorPickerView2 = colorPickerDialogBuilder3.getColorPickerView();
                                if (editingColorPickerView2 != null) {
                                    editingColorPickerView2.setPreferenceName("textcolor");
                                }
                                colorPickerDialogBuilder3.setPositiveButton("Done", new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope colors, boolean fromUser) {
                                        try {
                                            EditLyricalVideoEditActivity.textColor = colors.getColor();
                                            EditLyricalVideoEditActivity.this.refreshLyrics();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                                colorPickerDialogBuilder3.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }

                                });

                                colorPickerDialogBuilder3.getColorPickerView().setFlagView(new TintImageDialog(this, R.layout.flag_layout));
                                colorPickerDialogBuilder3.show();
                                return;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        // Opening the theme panel stops the preview without restarting it and sets
                        // themeIndex to 0. The previous transformer and colors stay in place until
                        // applyTheme runs.
                        case R.id.lv_theme:
                            updateTabButtons(0);
                            cancelAnimations();
                            this.themePanel.setVisibility(View.VISIBLE);
                            Animation animation2 = this.panelShowAnimation;
                            if (animation2 != null) {
                                animation2.cancel();
                            }
                            this.themePanel.startAnimation(this.panelShowAnimation);
                            EditLyricalVideoEditActivity.themeIndex = 0;
                            return;
                        default:
                            return;
                    }
            }
        } else if (id == R.id.theme_back) {
            try {
                this.themePanelContainer.setVisibility(View.GONE);
                this.bottomContainer.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                this.textDirectionPanel.setVisibility(View.GONE);
                this.bottomContainer.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Starts a run from page 0: the first tick is posted for 100 ms and the play button is hidden
     * before the player is handled. An existing player is rewound and started. A null field gets a
     * new player, and a player whose seekTo or start throws IllegalStateException is replaced in
     * the catch. For themes 6, 9 and 11 each path starts a particle task; for other themes each
     * path stops and clears the existing ones.
     */
    public void startPlayback() {
        try {
            this.pageIndex = 0;
            this.toggleState = true;
            // Restart callers run cancelAnimations first, which removes earlier posts, so only one
            // cycle is pending.
            this.handler.postDelayed(this.cycleRunnable, 100);
            this.playPauseButton.setVisibility(View.INVISIBLE);
            try {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.seekTo(0);
                    this.mediaPlayer.start();
                    if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                        try {
                            // LyricalState.stopped is cleared before the particle task starts.
                            LyricalState.stopped = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The started task is kept so that cancelAnimations and the completion
                        // listeners can stop it.
                        this.pendingRunners.add(RunnerFactory.create(this.animationContainer, this.colors).start());
                        return;
                    }
                    try {
                        if (this.pendingRunners.size() != 0) {
                            for (PendingTask pendingTask : this.pendingRunners) {
                                pendingTask.stop();
                            }
                            this.pendingRunners.clear();
                            return;
                        }
                        return;
                    } catch (Exception e12) {
                        e12.printStackTrace();
                        return;
                    }
                }
                try {
                    // Reached when the field is null. A new player is created and started and,
                    // unlike the branch above, gets a completion listener that also stops the
                    // particle tasks.
                    this.mediaPlayer = MediaPlayer.create(this, Uri.parse(EditMagicalMainActivity.outputPath));
                    this.mediaPlayer.start();
                    if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                        try {
                            LyricalState.stopped = false;
                        } catch (Exception e13) {
                            e13.printStackTrace();
                        }
                        this.pendingRunners.add(RunnerFactory.create(this.animationContainer, this.colors).start());
                    } else {
                        try {
                            if (this.pendingRunners.size() != 0) {
                                for (PendingTask pendingTask2 : this.pendingRunners) {
                                    pendingTask2.stop();
                                }
                                this.pendingRunners.clear();
                            }
                        } catch (Exception e15) {
                            e15.printStackTrace();
                        }
                    }
                    // On completion, isPlaying flips (it is true during a run), effects stop, the
                    // button shows, and particle tasks are stopped and cleared.
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                EditLyricalVideoEditActivity.this.isPlaying = !EditLyricalVideoEditActivity.this.isPlaying;
                                try {
                                    EditLyricalVideoEditActivity.this.cancelAnimations();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                                try {
                                    if (EditLyricalVideoEditActivity.this.pendingRunners.size() != 0) {
                                        for (PendingTask pendingTask : EditLyricalVideoEditActivity.this.pendingRunners) {
                                            pendingTask.stop();
                                        }
                                        EditLyricalVideoEditActivity.this.pendingRunners.clear();
                                    }
                                } catch (Exception e12) {
                                    e12.printStackTrace();
                                }
                            } catch (Exception e13) {
                                e13.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e14) {
                    e14.printStackTrace();
                }
            } catch (IllegalStateException e16) {
                e16.printStackTrace();
                this.mediaPlayer = MediaPlayer.create(this, Uri.parse(EditMagicalMainActivity.outputPath));
                this.mediaPlayer.start();
                if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                    try {
                        LyricalState.stopped = false;
                    } catch (Exception e17) {
                        e17.printStackTrace();
                    }
                    this.pendingRunners.add(RunnerFactory.create(this.animationContainer, this.colors).start());
                } else {
                    try {
                        if (this.pendingRunners.size() != 0) {
                            for (PendingTask pendingTask3 : this.pendingRunners) {
                                pendingTask3.stop();
                            }
                            this.pendingRunners.clear();
                        }
                    } catch (Exception e19) {
                        e19.printStackTrace();
                    }
                }
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            EditLyricalVideoEditActivity.this.isPlaying = !EditLyricalVideoEditActivity.this.isPlaying;
                            try {
                                EditLyricalVideoEditActivity.this.cancelAnimations();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            EditLyricalVideoEditActivity.this.playPauseButton.setVisibility(View.VISIBLE);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            if (EditLyricalVideoEditActivity.this.pendingRunners.size() != 0) {
                                for (PendingTask pendingTask : EditLyricalVideoEditActivity.this.pendingRunners) {
                                    pendingTask.stop();
                                }
                                EditLyricalVideoEditActivity.this.pendingRunners.clear();
                            }
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e110) {
            e110.printStackTrace();
        }
    }

/**
 * Starts the entry effect for the current lyric lines. It first cancels the rainbow animator and
 * pending typing steps, so effects from the previous line don't keep running on the new views.
 * Types 1 to 6 come from PageCycleRunnable per theme. Type 0 chooses again by themeIndex: 6
 * rainbow, 7 cross_come animations, 8 rotateZoomAnimation, 9 typing, 10 zoomInAnimation, 11
 * zoomOutAnimation, and anything else a 2.5 s fade-in.
 */
public void animateLyrics(int animationType) {


    try {
        if (this.colorAnimator != null) {
            try {
                this.colorAnimator.cancel();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    } catch (Exception e12) {
        e12.printStackTrace();
    }

    try {
        if (this.typingHandler != null) {
            if (this.typingRunnable != null) {
                try {
                    this.typingHandler.removeCallbacks(this.typingRunnable);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    } catch (Exception e13) {
        e13.printStackTrace();
    }
    switch (animationType) {
        case 0: {

            if (themeIndex == 6)
            {

                if (this.lyricViews != null && this.lyricViews[0] != null) {
                    String text = this.lyricViews[0].getText().toString();
                    RainbowColorSpan rainbowColorSpan = new RainbowColorSpan(this);
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(rainbowColorSpan, 0, text.length(), 0);
                    this.colorAnimator = ObjectAnimator.ofFloat(rainbowColorSpan, colorSpanProperty, 0.0f, 100.0f);
                    this.colorAnimator.setEvaluator(new FloatEvaluator());
                    final SpannableString spannableString2 = spannableString;
                    this.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            EditLyricalVideoEditActivity.this.lyricViews[0].setText(spannableString2);
                        }
                    });
                    this.colorAnimator.setInterpolator(new LinearInterpolator());
                    this.colorAnimator.setDuration(180000);
                    this.colorAnimator.setRepeatCount(1);
                    this.colorAnimator.start();
                    if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                        YoYo.AnimationComposer secondLineFadeIn = YoYo.with(Techniques.FadeIn);
                        secondLineFadeIn.duration(2500);
                        secondLineFadeIn.playOn(this.lyricViews[1]);
                        if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                            YoYo.AnimationComposer thirdLineFadeIn = YoYo.with(Techniques.FadeIn);
                            thirdLineFadeIn.duration(2500);
                            thirdLineFadeIn.playOn(this.lyricViews[2]);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;


            }
        else if (themeIndex == 7) {

            if (this.lyricViews != null && this.lyricViews[0] != null) {
                // Direction 0 uses SelectionState.alternateDirection: false gives crossAnimation1
                // and true gives crossAnimation4. Directions 1 to 4 map to crossAnimation1 to
                // crossAnimation4 in order, and only the first line moves.
                if (themeDirection == 0) {
                    if (!SelectionState.alternateDirection) {
                        this.lyricViews[0].startAnimation(this.crossAnimation1);
                    } else {
                        this.lyricViews[0].startAnimation(this.crossAnimation4);
                    }
                } else if (themeDirection == 1) {
                    this.lyricViews[0].startAnimation(this.crossAnimation1);
                } else if (themeDirection == 2) {
                    this.lyricViews[0].startAnimation(this.crossAnimation2);
                } else if (themeDirection == 3) {
                    this.lyricViews[0].startAnimation(this.crossAnimation3);
                } else if (themeDirection == 4) {
                    this.lyricViews[0].startAnimation(this.crossAnimation4);
                }
            }


        } else if (themeIndex == 8) {

            // Every direction gives rotateZoomAnimation, on the first line only.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                if (themeDirection == 0) {
                    if (!SelectionState.alternateDirection) {
                        this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                    } else {
                        this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                    }
                } else if (themeDirection == 1) {
                    this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                } else if (themeDirection == 2) {
                    this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                } else if (themeDirection == 3) {
                    this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                } else if (themeDirection == 4) {
                    this.lyricViews[0].startAnimation(this.rotateZoomAnimation);
                }
            }


        } else if (themeIndex == 9) {

            // The first line is uncolored at start; a fresh Handler posts the first typing step at
            // once, and each later step waits charDelay.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                this.charIndex = 0;
                this.fullLyrics = this.lyricViews[0].getText().toString();
                int length = this.fullLyrics.length();
                // Per-character delay in ms, from a total budget divided by the length. Over 40
                // chars the budget is 1500 ms, 31 to 39 chars 2000 ms, 30 or fewer or exactly 40
                // chars 2500 ms. Examples: 50 chars gives 30 ms, 35 gives 57, 40 gives 62, 20
                // gives 125. An empty line is divided as if its length were 1.
                this.charDelay = (length > 40 ? 1500 : (length >= 40 || length <= 30) ? 2500 : 2000) / Math.max(length, 1);
                this.typingHandler = new Handler();
                this.typingHandler.post(this.typingRunnable);
                return;
            }


        } else if (themeIndex == 10) {

            // Every direction gives zoomInAnimation, on the first line only.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                if (themeDirection == 0) {
                    if (!SelectionState.alternateDirection) {
                        this.lyricViews[0].startAnimation(this.zoomInAnimation);
                    } else {
                        this.lyricViews[0].startAnimation(this.zoomInAnimation);
                    }
                } else if (themeDirection == 1) {
                    this.lyricViews[0].startAnimation(this.zoomInAnimation);
                } else if (themeDirection == 2) {
                    this.lyricViews[0].startAnimation(this.zoomInAnimation);
                } else if (themeDirection == 3) {
                    this.lyricViews[0].startAnimation(this.zoomInAnimation);
                } else if (themeDirection == 4) {
                    this.lyricViews[0].startAnimation(this.zoomInAnimation);
                }
            }


        } else if (themeIndex == 11) {

            // Only the first line gets zoomOutAnimation.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                this.lyricViews[0].startAnimation(this.zoomOutAnimation);
            }


        } else {

            // Default for type 0, reached by theme 0: every present line fades in over 2500 ms,
            // all at the same time.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                YoYo.AnimationComposer firstLineFadeIn = YoYo.with(Techniques.FadeIn);
                firstLineFadeIn.duration(2500);
                firstLineFadeIn.playOn(this.lyricViews[0]);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    YoYo.AnimationComposer secondLineFadeIn = YoYo.with(Techniques.FadeIn);
                    secondLineFadeIn.duration(2500);
                    secondLineFadeIn.playOn(this.lyricViews[1]);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        YoYo.AnimationComposer thirdLineFadeIn = YoYo.with(Techniques.FadeIn);
                        thirdLineFadeIn.duration(2500);
                        thirdLineFadeIn.playOn(this.lyricViews[2]);
                    }
                }
            }


        }

        break;
    }
        // Theme 1 with a left-hand entry: headInAnimation on the first and third lines and
        // handLeftAnimation on the second.
        case 1: {

            if (this.lyricViews != null && this.lyricViews[0] != null) {


                this.lyricViews[0].startAnimation(this.headInAnimation);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    this.lyricViews[1].startAnimation(this.handLeftAnimation);
                }
            }


            if (this.lyricViews != null && this.lyricViews[0] != null) {


                this.lyricViews[0].startAnimation(this.headInAnimation);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    this.lyricViews[1].startAnimation(this.handLeftAnimation);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        this.lyricViews[2].startAnimation(this.headInAnimation);
                    }
                }
            }

            break;
        }
        // Like type 1, but the middle line uses handRightAnimation.
        case 2: {

            if (this.lyricViews != null && this.lyricViews[0] != null) {


                this.lyricViews[0].startAnimation(this.headInAnimation);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    this.lyricViews[1].startAnimation(this.handRightAnimation);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        this.lyricViews[2].startAnimation(this.headInAnimation);
                    }
                }
            }
            break;
        }
        // Theme 2: arrowFadeAnimation on every present line.
        case 3: {


            if (this.lyricViews != null && this.lyricViews[0] != null) {


                this.lyricViews[0].startAnimation(this.arrowFadeAnimation);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    this.lyricViews[1].startAnimation(this.arrowFadeAnimation);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        this.lyricViews[2].startAnimation(this.arrowFadeAnimation);
                    }
                }
            }
            break;
        }
        // Theme 3: all lines swipe right on one tick and left on the next, following toggleState.
        // Since startPlayback resets that flag, ticks 1, 3, 5 and 7 swipe right and ticks 2, 4, 6
        // and 8 swipe left.
        case 4: {
            if (this.toggleState) {
                this.toggleState = false;
                if (this.lyricViews != null && this.lyricViews[0] != null) {

                    this.lyricViews[0].startAnimation(this.swipeRightAnimation);


                    if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {

                        this.lyricViews[1].startAnimation(this.swipeRightAnimation);


                        if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {

                            this.lyricViews[2].startAnimation(this.swipeRightAnimation);


                        }
                    }
                }
            } else {


                this.toggleState = true;
                if (this.lyricViews != null && this.lyricViews[0] != null) {

                    this.lyricViews[0].startAnimation(this.swipeLeftAnimation);


                    if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {

                        this.lyricViews[1].startAnimation(this.swipeLeftAnimation);


                        if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {

                            this.lyricViews[2].startAnimation(this.swipeLeftAnimation);


                        }
                    }
                }
            }

            break;
        }case 5: {


            // Theme 4: RubberBand on each present line, 700 ms.
            if (this.lyricViews != null && this.lyricViews[0] != null) {
                YoYo.AnimationComposer firstLineRubberBand = YoYo.with(Techniques.RubberBand);
                firstLineRubberBand.duration(700);
                firstLineRubberBand.playOn(this.lyricViews[0]);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    YoYo.AnimationComposer secondLineRubberBand = YoYo.with(Techniques.RubberBand);
                    secondLineRubberBand.duration(700);
                    secondLineRubberBand.playOn(this.lyricViews[1]);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        YoYo.AnimationComposer thirdLineRubberBand = YoYo.with(Techniques.RubberBand);
                        thirdLineRubberBand.duration(700);
                        thirdLineRubberBand.playOn(this.lyricViews[2]);
                    }
                }
            }
            break;
        }
        // Theme 5: the same 2.5 s fade-in on each line as the type-0 default.
        case 6: {

            if (this.lyricViews != null && this.lyricViews[0] != null) {
                YoYo.AnimationComposer firstLineFadeIn = YoYo.with(Techniques.FadeIn);
                firstLineFadeIn.duration(2500);
                firstLineFadeIn.playOn(this.lyricViews[0]);
                if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                    YoYo.AnimationComposer secondLineFadeIn = YoYo.with(Techniques.FadeIn);
                    secondLineFadeIn.duration(2500);
                    secondLineFadeIn.playOn(this.lyricViews[1]);
                    if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                        YoYo.AnimationComposer thirdLineFadeIn = YoYo.with(Techniques.FadeIn);
                        thirdLineFadeIn.duration(2500);
                        thirdLineFadeIn.playOn(this.lyricViews[2]);
                        return;
                    }
                    return;
                }
                return;
            }
            break;
        }
    }
}


    /**
     * Stops everything a run started: pending page ticks, the player, line animations, particle
     * tasks, the rainbow animator and typing steps. Each part has its own try, so one failure
     * doesn't skip the rest. It leaves pageIndex and the play button alone; startPlayback resets
     * those.
     */
    public void cancelAnimations() {
        try {
            this.handler.removeCallbacks(this.cycleRunnable);
            // Dropping every message on this handler means any leftover runnable posted here never
            // fires, and later posts go to the fresh Handler.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            this.handler = new Handler();
            // release leaves the field pointing at a dead player; startPlayback relies on the
            // IllegalStateException that follows to recreate it. If the field is null, release is
            // skipped and the cleanup below still runs.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            try {
                if (this.lyricViews != null && this.lyricViews[0] != null) {
                    this.lyricViews[0].clearAnimation();
                    if (!(this.lyricViews.length <= 1 || this.lyricViews[1] == null)) {
                        this.lyricViews[1].clearAnimation();
                        if (!(this.lyricViews.length <= 2 || this.lyricViews[2] == null)) {
                            this.lyricViews[2].clearAnimation();
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (this.pendingRunners.size() != 0) {
                    for (PendingTask pendingTask : this.pendingRunners) {
                        pendingTask.stop();
                    }
                    this.pendingRunners.clear();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (this.colorAnimator != null) {
                    this.colorAnimator.cancel();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                if (this.typingHandler != null && this.typingRunnable != null) {
                    this.typingHandler.removeCallbacks(this.typingRunnable);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops the preview: the player is released, isPlaying is cleared,
     * everything is cancelled and the play button is shown. Returning does not restart it; tapping
     * the button restarts from page 0 through refreshLyrics.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.isPlaying = false;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e12) {
            e12.printStackTrace();
        }
    }

    /**
     * Immersive sticky mode with the navigation bar hidden is applied again on every resume, then
     * AdsHelper.scheduleInterstitialRetry is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        AdsHelper.scheduleInterstitialRetry(this);
    }

    /**
     * Same stop as onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.isPlaying = false;
            try {
                cancelAnimations();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            this.playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e12) {
            e12.printStackTrace();
        }
    }

    /**
     * Creates a fresh LyricalPageFragment for each position. Setting this adapter on the pager
     * again (applyTheme, refreshLyrics, the background picker) rebuilds the pages.
     */
    public final class LyricalPagerAdapter extends FragmentStatePagerAdapter {
        public LyricalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Matches the eight names in LyricalPageFragment.imageNames and the stop at pageIndex
            // 8 in PageCycleRunnable.
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Position p is passed as p + 1, and the fragment subtracts 1, so page 0 shows 0.jpg
            // and page 7 shows 7.jpg.
            args.putInt("EXTRA_POSITION", position + 1);
            LyricalPageFragment fragment = new LyricalPageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * One page image from AdManager.tempDirectory, decoded at full size because decodeOptions is left
     * at its defaults.
     */
    public static class LyricalPageFragment extends Fragment {
        public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        /**
         * The index is EXTRA_POSITION − 1, so positions 1 to 8 map to 0.jpg to 7.jpg. A position
         * outside that range throws inside the try, and the page stays without an image.
         */
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("EXTRA_POSITION");
            View view = inflater.inflate(R.layout.adepter_viewpager, container, false);
            try {
                ImageView imageView = view.findViewById(R.id.imageview);
                System.gc();
                try {
                    String imagePath = AdManager.tempDirectory + "/" + this.imageNames[position - 1];
                    // The file is decoded here and Glide only receives the finished Bitmap.
                    // BitmapFactory.decodeFile returns null for a file it cannot read.
                    Glide.with(getContext()).load(BitmapFactory.decodeFile(imagePath, decodeOptions)).into(imageView);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e12) {
                e12.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Shows each preview drawable and attaches a ThemeClickListener built from this adapter and
     * the row position.
     */
    public class ThemeAdapter extends RecyclerView.Adapter {
        public ArrayList<Integer> drawableIds;

        public ThemeAdapter(ArrayList<Integer> ids) {
            this.drawableIds = ids;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent given and attach set to false, as RecyclerView
            // requires for its item views.
            return new ThemeViewHolder(CommonUtils.inflateLayout(parent, R.layout.adepter_themes1, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            themeHolder.preview.setImageResource(this.drawableIds.get(position).intValue());
            themeHolder.itemView.setOnClickListener(new ThemeClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.drawableIds.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView preview;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                this.preview =  itemView.findViewById(R.id.imageview);
            }
        }

    }

    /**
     * Paints text with a sliding multi-color gradient. As a CharacterStyle with UpdateAppearance,
     * a change of gradientOffset needs only a redraw, not a new layout; animateLyrics triggers
     * that redraw by setting the text again on each animator frame.
     */
    public static class RainbowColorSpan extends CharacterStyle implements UpdateAppearance {
        public Matrix gradientMatrix;
        public float gradientOffset;
        public Shader gradientShader;
        public final int[] rainbowColors;

        public RainbowColorSpan(Context context) {
            this.gradientMatrix = new Matrix();
            this.gradientShader = null;
            this.gradientOffset = 0.0f;
            this.rainbowColors = context.getResources().getIntArray(R.array.rainbow);
        }

        /**
         * The gradient runs along y from 0 to textSize × color count, is rotated 90° to lie along
         * x, and is shifted by that length × offset. Example: textSize 40 with 5 colors gives a
         * 200 px band; offset 0.5 shifts it by 100 px and offset 100 by 20,000 px. MIRROR tiling
         * repeats the colors forward then backward, so the pattern has no hard edge where bands
         * meet.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);
            float textSize = textPaint.getTextSize();
            int[] colorArray = this.rainbowColors;
            float y = textSize * ((float) colorArray.length);
            // The shader is built once, from the text size of the first draw; later draws only
            // change its matrix.
            if (this.gradientShader == null) {
                this.gradientShader = new LinearGradient(0.0f, 0.0f, 0.0f, y, colorArray, (float[]) null, Shader.TileMode.MIRROR);
            }
            this.gradientMatrix.reset();
            this.gradientMatrix.setRotate(90.0f);
            // Over the 180 s animation the offset goes from 0 to 100, so the colors travel one
            // band length every 1.8 s.
            this.gradientMatrix.postTranslate(y * this.gradientOffset, 0.0f);
            this.gradientShader.setLocalMatrix(this.gradientMatrix);
            textPaint.setShader(this.gradientShader);
        }
    }

    /**
     * Adds the same pixel gap on all four sides of each item. With 8 from onCreate, neighbouring
     * items end up 16 px apart, and the first and last items sit 8 px in from the ends.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            // This second set replaces the zeros just written, so every item, first and last
            // included, gets the full spacing.
            outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);

        }

    }

}

/*
 * Runs the first stage of saving a lyrical video and hands the second stage to
 * EditLyricalBackgroundService. After the save dialog supplies a file name, tickRunnable shows one
 * of eight pager images every 5 s, with freshly built lyric text views animated by the current
 * theme, while screenshotRunnable writes numbered JPEG captures of the video frame. Once eight
 * pages have passed and a file name exists, whichever of the two happens last starts the service
 * with the audio path, output file and setSave flag. Progress views are static, so Stop and the
 * ffmpeg statistics callback, routed through pendingCallables and callableRunner, can update them.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.arthenica.mobileffmpeg.Config;
import com.app.common.ThemeTransformer1;
import com.ads.AdManager;
import com.ads.AdsHelper;
import com.app.common.ThemeTwoPageTransformer;
import com.ads.BaseActivity;
import com.app.common.RunnerFactory;
import com.ads.CommonUtils;
import com.app.common.ThemeTransformer5;
import com.app.common.DefaultPageTransformer;
import com.app.common.ThemeTransformer2;
import com.app.common.LyricalState;
import com.app.common.PendingTask;
import com.app.common.ThemeTransformer7;
import com.app.common.ThemeTransformer6;
import com.app.common.ThemeTransformer10;
import androidx.fragment.app.FragmentPagerAdapter;
import com.app.common.ThemeTransformer16;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;
import androidx.fragment.app.FragmentManager;
import com.app.common.ThemeTransformer3;
import com.app.common.ThemeTransformer8;
import com.app.common.ThemeTransformer4;
import com.ads.SelectionState;
import com.app.common.ThemeTransformer15;
import com.app.common.ThemeTransformer9;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.app.common.ThemeTransformer12;
import com.app.common.ThemeTransformer11;
import com.arthenica.mobileffmpeg.Statistics;
import com.ads.TiltPageTransformer;
import com.app.common.ThemeTransformer13;
import com.app.common.ThemeTransformer14;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalService.EditLyricalBackgroundService;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalUtils.CustomViewPager;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Instance flags drive the stages. canStart stays true until stage two begins. isActive drops in
 * onStop and comes back in onResume or when the dialog is confirmed. isRunning drops once the
 * eight ticks end. saveRequested and saveDeferred record whether the dialog or the ticks finished
 * first.
 */
public class EditLyricalSaveActivity extends BaseActivity {

    /**
     * Static views are rebound in each onCreate, so the static Stop and the statistics update
     * write to whichever instance was created last.
     */
    public static TextView renderText;
    public static TextView titleText;
    /**
     * Latest ffmpeg statistics, written by the callable that registerStatistics queues and read by
     * updateStatistics.
     */
    public static Statistics statistics;
    public static boolean isSaving;
    public static LinearLayout bannerLayout;
    public static LinearLayout hiddenLayout;
    public static ProgressBar effectsProgressBar;
    public static ProgressBar renderProgressBar;
    public static TextView effectsText;
    /**
     * Exposes RainbowSpan.offset to ObjectAnimator as a typed Property, so playAnimation animates
     * the offset through get and set instead of a setter looked up by name.
     */
    public static final Property<RainbowSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan rainbowSpan) {
            return rainbowSpan.offset;
        }

        @Override
        public void set(RainbowSpan rainbowSpan, Float offset) {
            rainbowSpan.offset = offset;
        }
    };
    /**
     * When true, onCreate binds only the progress views and the button and then returns. onResume
     * and onStop then skip starting or stopping the capture.
     */
    public static Boolean backgroundMode = false;
    /**
     * Holds only the simple class names of page transformers, filled once in the static block; the
     * pager's actual transformer instance is chosen per theme in onCreate.
     */
    public static ArrayList<AnimationEntry> transformerEntries = new ArrayList<>();
    /**
     * Work handed to mainHandler from other threads, such as the ffmpeg statistics callback. A
     * ConcurrentLinkedQueue lets producers add while callableRunner polls, with no lock.
     */
    public static final Queue<Callable<Object>> pendingCallables;
    /**
     * Created in the static initializer, so it is bound to the Looper of the thread that first
     * loads this class.
     */
    public static final Handler mainHandler;
    public static final Runnable callableRunner;
    /**
     * Instance that last registered the statistics callback. onDestroy clears the callback only
     * while it is still this instance, so a newer activity's registration is left in place.
     */
    private static EditLyricalSaveActivity statisticsOwner;

    public FrameLayout animationLayout;
    public Animation arrowFadeAnimation;
    public Button backgroundButton;
    public Animation zoomRotateAnimation;
    public Animation crossCome1Animation;
    public Animation crossCome2Animation;
    public Animation crossCome4Animation;
    public Animation crossCome3Animation;
    /**
     * Set to true when the service is started; the constructor leaves it null until then.
     */
    public Boolean secondStageStarted;
    public Animation handRightAnimation;
    public Animation handLeftAnimation;
    public Animation headInAnimation;
    public SavePagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    /**
     * Rainbow animator for theme 6. playAnimation cancels it before each new lyric so only one
     * runs at a time.
     */
    public ObjectAnimator mColorAnimator;
    public BitmapFactory.Options options;
    public LinearLayout progressLayout;
    public LinearLayout textLayout;
    /**
     * Up to three lyric views returned by SelectionState.createLyricViews. Every use checks for
     * null and for length, so the code works with one, two or three views.
     */
    public TextView[] textViews;
    public TextView red;
    /**
     * The view captured by takeScreenShotOfView, bound to R.id.video_frame in onCreate.
     */
    public View videoFrame;
    public Animation zoomInAnimation;
    public Animation zoomOutAnimation;
    public Animation swipeLeftAnimation;
    public Animation swipeRightAnimation;
    /**
     * True while pages are still advancing. tickRunnable clears it after the eighth page, which
     * stops the screenshot loop from rescheduling.
     */
    public Boolean isRunning;
    /**
     * Number of the next Image-N.jpg frame. onStop resets it to 0, and a restart clears the old
     * frames with AdManager.clearFrames.
     */
    public int imageCounter;
    public Boolean backEnabled;
    /**
     * False between onStop and the next restart. tickRunnable and screenshotRunnable do nothing
     * while it is false.
     */
    public Boolean isActive;
    /**
     * Set when the save dialog is confirmed. While it is null, the end of the ticks cannot start
     * stage two and onResume does not restart capture.
     */
    public File outputFile;
    /**
     * Characters coloured so far in the theme 9 typing effect. It runs from 0 to the text length
     * inclusive.
     */
    public int typedCharCount;
    /**
     * Direction for animation mode 4. True plays swipe-right and flips to false; false plays
     * swipe-left and flips back.
     */
    public Boolean swipeToggle;
    /**
     * Effect tasks started by restartTicks for themes 6, 9 and 11. They are stopped and cleared in
     * onStop, before stage two, and when a restart selects another theme.
     */
    public final List<PendingTask> pendingTasks;
    /**
     * Colour list passed to RunnerFactory.create together with animationLayout.
     */
    public int[] effectColors;
    /**
     * Stage one percentage. It rises by 12.5 per page, so the eighth page reaches exactly 100.
     */
    public float progress;
    /**
     * Pages shown so far. Once it reaches 8, the next run of tickRunnable ends stage one.
     */
    public int tickCounter;
    public Handler updateHandler;
    public Handler screenshotHandler;
    /**
     * True during stage one and set false when stage two starts. After that, onStop no longer
     * tears anything down and the background button starts to act.
     */
    public Boolean canStart;
    /**
     * saveRequested marks a confirmed dialog. saveDeferred marks that the eight ticks ended before
     * that, so the dialog's done handler must start stage two itself.
     */
    public Boolean saveRequested;
    /**
     * Next pager item. tickRunnable shows it and then increments it, so lyric index pageIndex - 1
     * matches the page just shown.
     */
    public int pageIndex;
    public Boolean saveDeferred;
    public Runnable tickRunnable;
    public Runnable typingRunnable;
    public Runnable screenshotRunnable;
    /**
     * Sent to the service as the setSave extra. It starts true and is set false just before the
     * service is started.
     */
    public Boolean setSave;
    /**
     * Item the pager returns to whenever a new adapter is installed; the constructor sets it to 0.
     */
    public int startItem;
    /**
     * One-shot flag: the first tick after a restart starts the screenshot loop and clears the
     * flag.
     */
    public Boolean startScreenshots;
    public Handler typingHandler;
    /**
     * Text being typed for theme 9, taken from the first lyric view in playAnimation.
     */
    public String typingText;
    /**
     * Milliseconds between typing steps, computed from the text length in playAnimation.
     */
    public int typingDelay;

    static {
        transformerEntries.add(new AnimationEntry(ThemeTransformer5.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer1.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer2.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer6.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer10.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer3.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer4.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer8.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer9.class));
        transformerEntries.add(new AnimationEntry(TiltPageTransformer.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer11.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer12.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer13.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer14.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer16.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer15.class));
        transformerEntries.add(new AnimationEntry(ThemeTransformer7.class));
        pendingCallables = new ConcurrentLinkedQueue<>();
        mainHandler = new Handler();
        // Drains the queued callables on the main thread, then checks again every 250 ms
        callableRunner = new Runnable() {
            @Override
            public void run() {
                Callable<Object> callable;
                // Keeps polling until the queue is empty, so everything queued before this pass
                // runs in one go. An exception from one callable is swallowed and the loop goes on
                // with the next.
                do {
                    callable = EditLyricalSaveActivity.pendingCallables.poll();
                    if (callable != null) {
                        try {
                            callable.call();
                        } catch (Exception unused) {
                        }
                    }
                } while (callable != null);
                // Reschedules itself unconditionally, so once posted the loop keeps running for as
                // long as the handler's Looper does.
                EditLyricalSaveActivity.mainHandler.postDelayed(this, 250L);
            }
        };
    }

    /**
     * Starts in the stage one state. isActive, canStart, swipeToggle, startScreenshots and setSave
     * are true; saveRequested, saveDeferred and backEnabled are false; counters start at zero.
     */
    public EditLyricalSaveActivity() {
        Boolean bool2 = true;
        this.isRunning = bool2;
        Boolean bool3 = false;
        this.imageCounter = 0;
        this.backEnabled = bool3;
        this.isActive = bool2;
        this.outputFile = null;
        this.typedCharCount = 0;
        this.swipeToggle = bool2;
        this.pendingTasks = new ArrayList<>();
        this.effectColors = new int[]{-256, -16711936, -1, -65536};
        this.progress = 0.0f;
        this.tickCounter = 0;
        Boolean.valueOf(true);
        this.updateHandler = new Handler();
        this.screenshotHandler = new Handler();
        this.canStart = bool2;
        this.saveRequested = bool3;
        this.pageIndex = 0;
        this.saveDeferred = bool3;
        // Shows the next page every 5 s; after 8 pages hands the rendering over to the background service
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing while the activity is stopped. onStop also removes the pending
                // post, so the chain only resumes through restartTicks.
                if (EditLyricalSaveActivity.this.isActive) {
                    // Runs for tickCounter 0 to 7, one page each. The first run comes 100 ms after
                    // restartTicks, so the ninth run, about 40 s in, takes the else branch.
                    if (EditLyricalSaveActivity.this.tickCounter < 8) {
                        // Clears running animations on the current lyric views before the page
                        // changes and the views are removed.
                        if (EditLyricalSaveActivity.this.textViews != null && EditLyricalSaveActivity.this.textViews[0] != null) {
                            EditLyricalSaveActivity.this.textViews[0].clearAnimation();
                            if (EditLyricalSaveActivity.this.textViews.length > 1 && EditLyricalSaveActivity.this.textViews[1] != null) {
                                EditLyricalSaveActivity.this.textViews[1].clearAnimation();
                                if (EditLyricalSaveActivity.this.textViews.length > 2 && EditLyricalSaveActivity.this.textViews[2] != null) {
                                    EditLyricalSaveActivity.this.textViews[2].clearAnimation();
                                }
                            }
                        }
                        EditLyricalSaveActivity editLyricalSaveActivity2 = EditLyricalSaveActivity.this;
                        // Post-increment: the pager shows the current pageIndex and the field
                        // moves on. The first tick shows page 0 and leaves pageIndex at 1.
                        editLyricalSaveActivity2.viewPager.setCurrentItem(editLyricalSaveActivity2.pageIndex++, true);
                        // Drops the previous lyric views from the layout before new ones are built
                        // for this page.
                        if (EditLyricalSaveActivity.this.textLayout.getChildCount() > 0) {
                            EditLyricalSaveActivity.this.textLayout.removeAllViews();
                            EditLyricalSaveActivity.this.textLayout.removeAllViewsInLayout();
                        }
                        if (EditLyricalSaveActivity.this.textViews != null && EditLyricalSaveActivity.this.textViews[0] != null) {
                            EditLyricalSaveActivity.this.textViews[0].setVisibility(View.GONE);
                            if (EditLyricalSaveActivity.this.textViews.length > 1 && EditLyricalSaveActivity.this.textViews[1] != null) {
                                EditLyricalSaveActivity.this.textViews[1].setVisibility(View.GONE);
                                if (EditLyricalSaveActivity.this.textViews.length > 2 && EditLyricalSaveActivity.this.textViews[2] != null) {
                                    EditLyricalSaveActivity.this.textViews[2].setVisibility(View.GONE);
                                }
                            }
                        }
                        EditLyricalSaveActivity editLyricalSaveActivity3 = EditLyricalSaveActivity.this;
                        // Builds views for lyric index pageIndex - 1, the one matching the page
                        // just shown. For example, on the third tick the pager shows page 2 and
                        // lyric 2 is built.
                        editLyricalSaveActivity3.textViews = SelectionState.createLyricViews(editLyricalSaveActivity3, editLyricalSaveActivity3.textLayout, editLyricalSaveActivity3.pageIndex - 1, 12.0f);
                        if (EditLyricalSaveActivity.this.textViews != null && EditLyricalSaveActivity.this.textViews[0] != null) {
                            EditLyricalSaveActivity.this.textViews[0].setVisibility(View.VISIBLE);
                            if (EditLyricalSaveActivity.this.textViews.length > 1 && EditLyricalSaveActivity.this.textViews[1] != null) {
                                EditLyricalSaveActivity.this.textViews[1].setVisibility(View.VISIBLE);
                                if (EditLyricalSaveActivity.this.textViews.length > 2 && EditLyricalSaveActivity.this.textViews[2] != null) {
                                    EditLyricalSaveActivity.this.textViews[2].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Picks the animation mode from the editor's theme. Themes 0, 6, 7, 8, 9
                        // and 10 use mode 0 when themeDirection is 0 to 4. Theme 1 uses mode 1 for
                        // directions 1 and 3 and mode 2 for directions 2 and 4; with direction 0
                        // it uses mode 1 if randomOrder is set, else mode 2. Themes 2 to 5 use
                        // modes 3 to 6, and theme 11 uses mode 0 for any direction. Other
                        // combinations play nothing.
                        if (EditLyricalVideoEditActivity.themeIndex == 0) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(0);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex == 1) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1) {
                                    EditLyricalSaveActivity.this.playAnimation(1);
                                } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                                    EditLyricalSaveActivity.this.playAnimation(2);
                                } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                                    EditLyricalSaveActivity.this.playAnimation(1);
                                } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(2);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(2);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(1);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex == 2) {
                            EditLyricalSaveActivity.this.playAnimation(3);
                        } else if (EditLyricalVideoEditActivity.themeIndex == 3) {
                            EditLyricalSaveActivity.this.playAnimation(4);
                        } else if (EditLyricalVideoEditActivity.themeIndex == 4) {
                            EditLyricalSaveActivity.this.playAnimation(5);
                        } else if (EditLyricalVideoEditActivity.themeIndex == 5) {
                            EditLyricalSaveActivity.this.playAnimation(6);
                        } else if (EditLyricalVideoEditActivity.themeIndex == 6) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(0);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex == 7) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(0);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex == 8) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(0);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex == 9) {
                            if (EditLyricalVideoEditActivity.themeDirection != 0) {
                                if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                    EditLyricalSaveActivity.this.playAnimation(0);
                                }
                            } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            } else {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeIndex != 10) {
                            if (EditLyricalVideoEditActivity.themeIndex == 11) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (EditLyricalVideoEditActivity.themeDirection != 0) {
                            if (EditLyricalVideoEditActivity.themeDirection == 1 || EditLyricalVideoEditActivity.themeDirection == 2 || EditLyricalVideoEditActivity.themeDirection == 3 || EditLyricalVideoEditActivity.themeDirection == 4) {
                                EditLyricalSaveActivity.this.playAnimation(0);
                            }
                        } else if (!EditLyricalVideoEditActivity.randomOrder.booleanValue()) {
                            EditLyricalSaveActivity.this.playAnimation(0);
                        } else {
                            EditLyricalSaveActivity.this.playAnimation(0);
                        }
                        // Only the first tick after a restart starts the screenshot loop, 45 ms
                        // after that tick's page change.
                        if (EditLyricalSaveActivity.this.startScreenshots) {
                            EditLyricalSaveActivity.this.startScreenshots = false;
                            EditLyricalSaveActivity editLyricalSaveActivity4 = EditLyricalSaveActivity.this;
                            editLyricalSaveActivity4.screenshotHandler.postDelayed(editLyricalSaveActivity4.screenshotRunnable, 45L);
                        }
                        EditLyricalSaveActivity editLyricalSaveActivity5 = EditLyricalSaveActivity.this;
                        editLyricalSaveActivity5.tickCounter++;
                        // Each of the eight pages adds 12.5. After the third tick, for example,
                        // progress is 37.5, the text shows (37%) and the bar animates to 3700 of
                        // 10000.
                        editLyricalSaveActivity5.progress = (float) (editLyricalSaveActivity5.progress + 12.5);
                        EditLyricalSaveActivity.setProgressAnimated(EditLyricalSaveActivity.effectsProgressBar, (int) EditLyricalSaveActivity.this.progress);
                        TextView progressText;
                        String text;
                        // The eighth tick brings progress to exactly 100.0 and shows the fixed
                        // (100%) text.
                        if (EditLyricalSaveActivity.this.progress >= 100.0f) {
                            progressText = EditLyricalSaveActivity.effectsText;
                            text = "(100%)";
                        } else {
                            progressText = EditLyricalSaveActivity.effectsText;
                            text = CommonUtils.appendIntThenString(CommonUtils.newBuilder("("), (int) EditLyricalSaveActivity.this.progress, "%)");
                        }
                        progressText.setText(text);
                        System.gc();
                        // Reposts itself, so pages advance every 5 s until the ninth run.
                        EditLyricalSaveActivity.this.updateHandler.postDelayed(this, 5000L);
                    } else {
                        // Ends stage one capture. With isRunning false, screenshotRunnable no
                        // longer reposts itself, and its pending post is removed here as well.
                        EditLyricalSaveActivity.this.isRunning = false;
                        EditLyricalSaveActivity editLyricalSaveActivity7 = EditLyricalSaveActivity.this;
                        editLyricalSaveActivity7.screenshotHandler.removeCallbacks(editLyricalSaveActivity7.screenshotRunnable);
                        EditLyricalSaveActivity.this.screenshotHandler.removeCallbacksAndMessages(null);
                        EditLyricalSaveActivity.this.updateHandler.removeCallbacks(this);
                        EditLyricalSaveActivity.this.updateHandler.removeCallbacksAndMessages(null);
                        try {
                            if (EditLyricalSaveActivity.this.typingHandler != null && EditLyricalSaveActivity.this.typingRunnable != null) {
                                try {
                                    EditLyricalSaveActivity.this.typingHandler.removeCallbacks(EditLyricalSaveActivity.this.typingRunnable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The handlers are nulled here. restartTicks creates new ones before any
                        // later run, and onStop checks them for null.
                        EditLyricalSaveActivity.this.screenshotHandler = null;
                        EditLyricalSaveActivity.this.updateHandler = null;
                        EditLyricalSaveActivity.this.screenshotRunnable = null;
                        // If the dialog has not been confirmed yet, saveDeferred tells its done
                        // handler to start stage two once it is.
                        if (!EditLyricalSaveActivity.this.saveRequested) {
                            EditLyricalSaveActivity.this.saveDeferred = true;
                        } else {
                            EditLyricalSaveActivity editLyricalSaveActivity9 = EditLyricalSaveActivity.this;
                            // Stage two. canStart goes false so onStop no longer aborts, the
                            // background button becomes the way out, setSave is cleared, effect
                            // tasks are stopped and the render service is started.
                            if (editLyricalSaveActivity9.outputFile != null) {
                                editLyricalSaveActivity9.canStart = false;
                                EditLyricalSaveActivity.this.red.setVisibility(View.INVISIBLE);
                                EditLyricalSaveActivity.this.backgroundButton.setEnabled(true);
                                EditLyricalSaveActivity.this.backgroundButton.setTextColor(-1);
                                EditLyricalSaveActivity.this.backgroundButton.setText("Run in Background");
                                EditLyricalSaveActivity.this.setSave = false;
                                EditLyricalSaveActivity.this.secondStageStarted = true;
                                EditLyricalSaveActivity.titleText.setText("Process Running (2/2) ");
                                try {
                                    if (EditLyricalSaveActivity.this.pendingTasks.size() != 0) {
                                        try {
                                            for (PendingTask task : EditLyricalSaveActivity.this.pendingTasks) {
                                                task.stop();
                                            }
                                            EditLyricalSaveActivity.this.pendingTasks.clear();
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    }
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                                // From API 26 the service is started with startForegroundService,
                                // which requires the service to call startForeground soon after
                                // starting; older versions use startService.
                                boolean booleanValue = EditLyricalSaveActivity.this.isOreoOrLater();
                                try {
                                    if (booleanValue) {
                                        Intent intent = new Intent(EditLyricalSaveActivity.this, EditLyricalBackgroundService.class);
                                        intent.putExtra("audiopath", EditMagicalMainActivity.outputPath);
                                        // A File is Serializable, so putExtra stores the output
                                        // file as a serializable extra.
                                        intent.putExtra("OutputPath", EditLyricalSaveActivity.this.outputFile);
                                        intent.putExtra("setSave", EditLyricalSaveActivity.this.setSave);
                                        EditLyricalSaveActivity.this.startForegroundService(intent);
                                    } else {
                                        Intent serviceIntent = new Intent(EditLyricalSaveActivity.this, EditLyricalBackgroundService.class);
                                        serviceIntent.putExtra("audiopath", EditMagicalMainActivity.outputPath);
                                        serviceIntent.putExtra("OutputPath", EditLyricalSaveActivity.this.outputFile);
                                        serviceIntent.putExtra("setSave", EditLyricalSaveActivity.this.setSave);
                                        EditLyricalSaveActivity.this.startService(serviceIntent);
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                        }
                        // Resets the swipe direction so a later run starts with swipe-right again.
                        EditLyricalSaveActivity.this.swipeToggle = true;
                    }
                }
            }
        };
        // Colours the lyric line one more character per step (karaoke style)
        this.typingRunnable = new Runnable() {
            @Override
            public void run() {
                EditLyricalSaveActivity editLyricalSaveActivity = EditLyricalSaveActivity.this;
                // Runs length + 1 times because typedCharCount goes from 0 to the length
                // inclusive, so the last step colours the whole text. A 5-character lyric, for
                // example, takes 6 steps.
                if (editLyricalSaveActivity.typedCharCount <= editLyricalSaveActivity.typingText.length()) {
                    final SpannableString spannableString = new SpannableString(EditLyricalSaveActivity.this.typingText);
                    // Colours characters from 0 up to typedCharCount, exclusive. At count 0 the
                    // span is empty and the text shows uncoloured.
                    spannableString.setSpan(new ForegroundColorSpan(-65536), 0, EditLyricalSaveActivity.this.typedCharCount, 17);
                    // runOnUiThread runs the update immediately when called on the UI thread and
                    // posts it otherwise.
                    EditLyricalSaveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EditLyricalSaveActivity.this.textViews[0].setText(spannableString);
                        }
                    });
                    EditLyricalSaveActivity activity = EditLyricalSaveActivity.this;
                    activity.typedCharCount++;
                    Handler handler = activity.typingHandler;
                    // A null typingHandler ends the run and resets the count for the next lyric.
                    if (handler != null) {
                        handler.postDelayed(this, activity.typingDelay);
                    } else {
                        activity.typedCharCount = 0;
                    }
                } else {
                    // Past the end of the text: resets the count so the next lyric starts from
                    // zero, and removes any leftover post.
                    EditLyricalSaveActivity activity = EditLyricalSaveActivity.this;
                    activity.typedCharCount = 0;
                    Handler handler2 = activity.typingHandler;
                    if (handler2 != null) {
                        handler2.removeCallbacks(this);
                    }
                }
            }
        };
        // Captures the video frame every 45 ms while rendering is active
        this.screenshotRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop stops rescheduling once either flag drops. A failed capture is only
                    // logged, and the loop continues.
                    if (EditLyricalSaveActivity.this.isActive && EditLyricalSaveActivity.this.isRunning) {
                        try {
                            EditLyricalSaveActivity.this.takeScreenShotOfView(EditLyricalSaveActivity.this.videoFrame);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EditLyricalSaveActivity.this.screenshotHandler.postDelayed(this, 45L);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };
        this.setSave = bool2;
        this.startItem = 0;
        this.startScreenshots = bool2;
        this.typingHandler = new Handler();
        this.typingText = "";
        this.typingDelay = 0;
    }

    /**
     * Queues a callable that returns null. callableRunner polls it and calls it on its next pass,
     * and nothing in this activity changes.
     */
    public static void Start() {
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        pendingCallables.add(callable);
    }

    /**
     * Starts the entry animation for the current lyric views. Mode 0 branches on themeIndex: 6 is
     * rainbow, 7 cross-come, 8 zoom-rotate, 9 typing, 10 zoom-in, 11 zoom-out, anything else
     * fade-in. Modes 1 to 6 are head-in with hand-from-left, head-in with hand-from-right, arrow
     * fade, alternating swipe, rubber band and fade-in. Any other mode only cancels the rainbow
     * animator.
     */
    public void playAnimation(int mode) {
        try {
            // The rainbow animator outlives a page and its listener writes to whatever
            // textViews[0] currently is. Without this cancel, it would keep putting the previous
            // lyric's text on the new view.
            if (this.mColorAnimator != null) {
                try {
                    this.mColorAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (mode == 0) {
            if (EditLyricalVideoEditActivity.themeIndex == 6) {
                TextView[] textViewArr = this.textViews;
                if (textViewArr != null && textViewArr[0] != null) {
                    // Rebuilds the first view's text as a SpannableString with one RainbowSpan
                    // covering all of it.
                    String charSequence = textViewArr[0].getText().toString();
                    RainbowSpan rainbowSpan = new RainbowSpan(this);
                    final SpannableString spannableString = new SpannableString(charSequence);
                    spannableString.setSpan(rainbowSpan, 0, charSequence.length(), 0);
                    // Animates offset from 0 to 100 over 180 s, linearly, and repeats once, far
                    // longer than a 5 s page. Each update sets the same spannable again so the
                    // TextView redraws with the shifted shader.
                    this.mColorAnimator = ObjectAnimator.ofFloat(rainbowSpan, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                    this.mColorAnimator.setEvaluator(new FloatEvaluator());
                    this.mColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            EditLyricalSaveActivity.this.textViews[0].setText(spannableString);
                        }
                    });
                    this.mColorAnimator.setInterpolator(new LinearInterpolator());
                    this.mColorAnimator.setDuration(180000L);
                    this.mColorAnimator.setRepeatCount(1);
                    this.mColorAnimator.start();
                    TextView[] textViewArr2 = this.textViews;
                    // Views 1 and 2 get no rainbow; they fade in over 2.5 s.
                    if (textViewArr2.length > 1 && textViewArr2[1] != null) {
                        YoYo.AnimationComposer a2 = YoYo.with(Techniques.FadeIn);
                        a2.duration(2500L);
                        a2.playOn(this.textViews[1]);
                        TextView[] textViewArr3 = this.textViews;
                        if (textViewArr3.length > 2 && textViewArr3[2] != null) {
                            YoYo.AnimationComposer a3 = YoYo.with(Techniques.FadeIn);
                            a3.duration(2500L);
                            a3.playOn(this.textViews[2]);
                        }
                    }
                }
            } else if (EditLyricalVideoEditActivity.themeIndex == 7) {
                TextView[] textViewArr4 = this.textViews;
                if (textViewArr4 != null && textViewArr4[0] != null) {
                    // Variant 0 picks the entry direction from SelectionState.alternateDirection; variants 1
                    // to 4 each use their own cross_come animation.
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (!SelectionState.alternateDirection) {
                            this.textViews[0].startAnimation(this.crossCome1Animation);
                        } else {
                            this.textViews[0].startAnimation(this.crossCome4Animation);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        textViewArr4[0].startAnimation(this.crossCome1Animation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        textViewArr4[0].startAnimation(this.crossCome2Animation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        textViewArr4[0].startAnimation(this.crossCome3Animation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        textViewArr4[0].startAnimation(this.crossCome4Animation);
                    }
                }
            } else if (EditLyricalVideoEditActivity.themeIndex == 8) {
                TextView[] textViewArr5 = this.textViews;
                if (textViewArr5 != null && textViewArr5[0] != null) {
                    // Every direction of theme 8 uses the same zoom-rotate animation.
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (!SelectionState.alternateDirection) {
                            this.textViews[0].startAnimation(this.zoomRotateAnimation);
                        } else {
                            this.textViews[0].startAnimation(this.zoomRotateAnimation);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        textViewArr5[0].startAnimation(this.zoomRotateAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        textViewArr5[0].startAnimation(this.zoomRotateAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        textViewArr5[0].startAnimation(this.zoomRotateAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        textViewArr5[0].startAnimation(this.zoomRotateAnimation);
                    }
                }
            } else if (EditLyricalVideoEditActivity.themeIndex == 9) {
                TextView[] textViewArr6 = this.textViews;
                if (textViewArr6 != null && textViewArr6[0] != null) {
                    // Resets the typing state and takes the text to type from the first view.
                    this.typedCharCount = 0;
                    this.typingText = textViewArr6[0].getText().toString();
                    int length = this.typingText.length();
                    // Longer lines are typed faster so every line finishes in about the same time
                    if (length == 0) {
                        this.typingDelay = 0;
                    } else if (length > 40) {
                        this.typingDelay = 1500 / length;
                    } else if (length >= 40 || length <= 30) {
                        this.typingDelay = 2500 / length;
                    } else {
                        this.typingDelay = 2000 / length;
                    }
                    // A new Handler replaces typingHandler for each lyric, and post starts the
                    // typing right away.
                    this.typingHandler = new Handler();
                    this.typingHandler.post(this.typingRunnable);
                }
            } else if (EditLyricalVideoEditActivity.themeIndex == 10) {
                TextView[] textViewArr7 = this.textViews;
                if (textViewArr7 != null && textViewArr7[0] != null) {
                    // Every direction of theme 10 uses the same zoom-in animation.
                    if (EditLyricalVideoEditActivity.themeDirection == 0) {
                        if (!SelectionState.alternateDirection) {
                            this.textViews[0].startAnimation(this.zoomInAnimation);
                        } else {
                            this.textViews[0].startAnimation(this.zoomInAnimation);
                        }
                    } else if (EditLyricalVideoEditActivity.themeDirection == 1) {
                        textViewArr7[0].startAnimation(this.zoomInAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 2) {
                        textViewArr7[0].startAnimation(this.zoomInAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 3) {
                        textViewArr7[0].startAnimation(this.zoomInAnimation);
                    } else if (EditLyricalVideoEditActivity.themeDirection == 4) {
                        textViewArr7[0].startAnimation(this.zoomInAnimation);
                    }
                }
            } else if (EditLyricalVideoEditActivity.themeIndex == 11) {
                TextView[] textViewArr8 = this.textViews;
                if (textViewArr8 != null && textViewArr8[0] != null) {
                    textViewArr8[0].startAnimation(this.zoomOutAnimation);
                }
            } else {
                // Any other themeIndex in mode 0 fades in all three views over 2.5 s.
                TextView[] textViewArr9 = this.textViews;
                if (textViewArr9 != null && textViewArr9[0] != null) {
                    YoYo.AnimationComposer a4 = YoYo.with(Techniques.FadeIn);
                    a4.duration(2500L);
                    a4.playOn(this.textViews[0]);
                    TextView[] textViewArr10 = this.textViews;
                    if (textViewArr10.length > 1 && textViewArr10[1] != null) {
                        YoYo.AnimationComposer a5 = YoYo.with(Techniques.FadeIn);
                        a5.duration(2500L);
                        a5.playOn(this.textViews[1]);
                        TextView[] textViewArr11 = this.textViews;
                        if (textViewArr11.length > 2 && textViewArr11[2] != null) {
                            YoYo.AnimationComposer a6 = YoYo.with(Techniques.FadeIn);
                            a6.duration(2500L);
                            a6.playOn(this.textViews[2]);
                        }
                    }
                }
            }
        } else if (mode == 1) {
            // Leaves view 0 with head-in, view 1 with hand-from-left and view 2 with head-in.
            // Starting an animation again on the same view replaces the one just started.
            TextView[] textViewArr12 = this.textViews;
            if (textViewArr12 != null && textViewArr12[0] != null) {
                textViewArr12[0].startAnimation(this.headInAnimation);
                TextView[] textViewArr13 = this.textViews;
                if (textViewArr13.length > 1 && textViewArr13[1] != null) {
                    textViewArr13[1].startAnimation(this.handLeftAnimation);
                }
            }
            TextView[] textViewArr14 = this.textViews;
            if (textViewArr14 != null && textViewArr14[0] != null) {
                textViewArr14[0].startAnimation(this.headInAnimation);
                TextView[] textViewArr15 = this.textViews;
                if (textViewArr15.length > 1 && textViewArr15[1] != null) {
                    textViewArr15[1].startAnimation(this.handLeftAnimation);
                    TextView[] textViewArr16 = this.textViews;
                    if (textViewArr16.length > 2 && textViewArr16[2] != null) {
                        textViewArr16[2].startAnimation(this.headInAnimation);
                    }
                }
            }
        } else if (mode == 2) {
            // Same as mode 1, except view 1 comes in from the right.
            TextView[] textViewArr17 = this.textViews;
            if (textViewArr17 != null && textViewArr17[0] != null) {
                textViewArr17[0].startAnimation(this.headInAnimation);
                TextView[] textViewArr18 = this.textViews;
                if (textViewArr18.length > 1 && textViewArr18[1] != null) {
                    textViewArr18[1].startAnimation(this.handRightAnimation);
                    TextView[] textViewArr19 = this.textViews;
                    if (textViewArr19.length > 2 && textViewArr19[2] != null) {
                        textViewArr19[2].startAnimation(this.headInAnimation);
                    }
                }
            }
        } else if (mode == 3) {
            // All three views share one arrow fade Animation object.
            TextView[] textViewArr20 = this.textViews;
            if (textViewArr20 != null && textViewArr20[0] != null) {
                textViewArr20[0].startAnimation(this.arrowFadeAnimation);
                TextView[] textViewArr21 = this.textViews;
                if (textViewArr21.length > 1 && textViewArr21[1] != null) {
                    textViewArr21[1].startAnimation(this.arrowFadeAnimation);
                    TextView[] textViewArr22 = this.textViews;
                    if (textViewArr22.length > 2 && textViewArr22[2] != null) {
                        textViewArr22[2].startAnimation(this.arrowFadeAnimation);
                    }
                }
            }
        } else if (mode == 4) {
            // Alternates on each call: the first call after a reset plays swipe-right, the next
            // plays swipe-left, and so on. restartTicks and the end of the ticks reset the toggle
            // to true.
            if (this.swipeToggle) {
                this.swipeToggle = false;
                TextView[] textViewArr23 = this.textViews;
                if (textViewArr23 != null && textViewArr23[0] != null) {
                    textViewArr23[0].startAnimation(this.swipeRightAnimation);
                    TextView[] textViewArr24 = this.textViews;
                    if (textViewArr24.length > 1 && textViewArr24[1] != null) {
                        textViewArr24[1].startAnimation(this.swipeRightAnimation);
                        TextView[] textViewArr25 = this.textViews;
                        if (textViewArr25.length > 2 && textViewArr25[2] != null) {
                            textViewArr25[2].startAnimation(this.swipeRightAnimation);
                        }
                    }
                }
            } else {
                this.swipeToggle = true;
                TextView[] textViewArr26 = this.textViews;
                if (textViewArr26 != null && textViewArr26[0] != null) {
                    textViewArr26[0].startAnimation(this.swipeLeftAnimation);
                    TextView[] textViewArr27 = this.textViews;
                    if (textViewArr27.length > 1 && textViewArr27[1] != null) {
                        textViewArr27[1].startAnimation(this.swipeLeftAnimation);
                        TextView[] textViewArr28 = this.textViews;
                        if (textViewArr28.length > 2 && textViewArr28[2] != null) {
                            textViewArr28[2].startAnimation(this.swipeLeftAnimation);
                        }
                    }
                }
            }
        } else if (mode == 5) {
            // Rubber band for 700 ms, much shorter than the 2.5 s fade-ins.
            TextView[] textViewArr29 = this.textViews;
            if (textViewArr29 != null && textViewArr29[0] != null) {
                YoYo.AnimationComposer a7 = YoYo.with(Techniques.RubberBand);
                a7.duration(700L);
                a7.playOn(this.textViews[0]);
                TextView[] textViewArr30 = this.textViews;
                if (textViewArr30.length > 1 && textViewArr30[1] != null) {
                    YoYo.AnimationComposer a8 = YoYo.with(Techniques.RubberBand);
                    a8.duration(700L);
                    a8.playOn(this.textViews[1]);
                    TextView[] textViewArr31 = this.textViews;
                    if (textViewArr31.length > 2 && textViewArr31[2] != null) {
                        YoYo.AnimationComposer a9 = YoYo.with(Techniques.RubberBand);
                        a9.duration(700L);
                        a9.playOn(this.textViews[2]);
                    }
                }
            }
        } else if (mode == 6) {
            TextView[] textViewArr32 = this.textViews;
            if (textViewArr32 != null && textViewArr32[0] != null) {
                YoYo.AnimationComposer a10 = YoYo.with(Techniques.FadeIn);
                a10.duration(2500L);
                a10.playOn(this.textViews[0]);
                TextView[] textViewArr33 = this.textViews;
                if (textViewArr33.length > 1 && textViewArr33[1] != null) {
                    YoYo.AnimationComposer a11 = YoYo.with(Techniques.FadeIn);
                    a11.duration(2500L);
                    a11.playOn(this.textViews[1]);
                    TextView[] textViewArr34 = this.textViews;
                    if (textViewArr34.length > 2 && textViewArr34[2] != null) {
                        YoYo.AnimationComposer a12 = YoYo.with(Techniques.FadeIn);
                        a12.duration(2500L);
                        a12.playOn(this.textViews[2]);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored unless backEnabled is true. Then it clears the captured frames, opens
        // EditMagicalMainActivity with CLEAR_TOP and CLEAR_TASK flags and a right-to-left
        // transition, and finishes.
        if (this.backEnabled) {
            AdManager.clearFrames();
            System.gc();
            Intent intent = new Intent(this, EditMagicalMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            finish();
        }
    }

    @Override
    public void onResume() {
        // Reapplies immersive mode, starts the callable drain loop and registers the statistics
        // callback again. When returning from onStop (isActive false) with a file name chosen and
        // stage two not started (canStart true), it also restarts stage one from page 0.
        super.onResume();
        try {
            // Reapplied on every resume because the system can show the bars again while the
            // activity is away.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Posted on every resume; after each pass callableRunner reposts itself.
        mainHandler.postDelayed(callableRunner, 250L);
        // Set on every resume and cleared again in onStop.
        EditMagicalMyApplication.isReady = true;
        // restartTicks resets pageIndex but not progress or tickCounter. onStop has already reset
        // those two, so the restart begins at 0%.
        if (!backgroundMode && this.canStart && this.outputFile != null && !this.isActive) {
            try {
                // Clears the aborted run's frames, so the new capture's Image-0.jpg onward do not
                // mix with them.
                AdManager.clearFrames();
                this.isActive = true;
                this.isRunning = true;
                this.startScreenshots = true;
                restartTicks();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        setupStatistics();
    }

    /**
     * The ffmpeg callback does not touch views itself. It queues a callable that stores the
     * statistics and calls updateStatistics when callableRunner drains the queue. statisticsOwner
     * records this instance for onDestroy.
     */
    public void registerStatistics() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics textStatistics) {
                Callable<Object> callable = new Callable<Object>() {
                    @Override
                    public Object call() {
                        EditLyricalSaveActivity.statistics = textStatistics;
                        EditLyricalSaveActivity.this.updateStatistics();
                        return null;
                    }
                };
                EditLyricalSaveActivity.pendingCallables.add(callable);
            }
        });
        statisticsOwner = this;
    }

    /**
     * Turns the video frame number into a percentage by dividing it by 10 (frame / 100 * 10).
     * Frame 370, for example, shows 37% and animates the render bar to 3700. Nothing is updated
     * while time is 0, and a log line is written when no statistics have arrived yet.
     */
    public void updateStatistics() {
        try {
            if (statistics == null) {
                Log.d("BackGround", "statistics Activated null");
                return;
            }
            if (statistics.getTime() > 0) {
                renderText.setText(String.valueOf((int) (statistics.getVideoFrameNumber() / 100.0f * 10.0f) + "%"));
                setProgressAnimated(renderProgressBar, (int) (statistics.getVideoFrameNumber() / 100.0f * 10.0f));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * percent is a percentage from 0 to 100. Both bars have max 10000, so the value is scaled by 100;
     * 37% becomes 3700. The animation starts from the bar's current value and takes 500 ms.
     */
    public static void setProgressAnimated(ProgressBar progressBar, int percent) {
        // Starting from getProgress lets the bar glide from where it is instead of jumping back to
        // 0 on each update.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), percent * 100});
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Updates the progress views statically, without an activity instance. With true, percent is the
     * stage 1 (effects) percentage. With false, percent is the stage 2 (render) percentage, and stage 1
     * is shown as complete.
     */
    public static void Stop(Boolean effectsStage, int percent) {
        try {
            // Each branch catches its own exceptions, so a view that is still null, for example
            // before any onCreate has bound it, only causes a log.
            if (effectsStage) {
                try {
                    effectsText.setText("(" + percent + "%)");
                    setProgressAnimated(effectsProgressBar, percent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    renderText.setText("(" + percent + "%)");
                    effectsText.setText("(100%)");
                    titleText.setText("Process Running (2/2) ");
                    // Stage one is set to full at once, without animation, because stage two is
                    // now reporting.
                    effectsProgressBar.setProgress(10000);
                    setProgressAnimated(renderProgressBar, percent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Sets up the full-screen layout and the banner. In background mode it builds only the
        // progress screen; otherwise it builds the full stage one screen and opens the save
        // dialog. Capture does not start here but when the dialog is confirmed.
        super.onCreate(bundle);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later, the short-edges cutout mode lets the layout extend into a
            // display cutout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_save);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));
        EditMagicalMyApplication.isReady = true;
        // Background mode shows only the progress screen: no pager, lyric views or save dialog,
        // and the method returns early.
        if (backgroundMode) {
            titleText = (TextView) findViewById(R.id.tv_title);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_back_process_btn);
            renderText = (TextView) findViewById(R.id.tv_randder);
            effectsText = (TextView) findViewById(R.id.tv_effects);
            this.red = (TextView) findViewById(R.id.tv_red);
            this.red.setVisibility(View.INVISIBLE);
            bannerLayout = (LinearLayout) findViewById(R.id.banner_ads);
            this.backgroundButton = (Button) findViewById(R.id.btn_backprocess);
            this.progressLayout = (LinearLayout) findViewById(R.id.progress_lv);
            LinearLayout progressLayout1 = (LinearLayout) findViewById(R.id.progress_lv1);
            effectsProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            renderProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
            // A max of 10000 gives the bars hundredth-of-a-percent steps. setProgressAnimated and
            // Stop scale percentages by 100 to match.
            effectsProgressBar.setMax(10000);
            renderProgressBar.setMax(10000);
            this.progressLayout.setVisibility(View.VISIBLE);
            effectsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            renderProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            this.backgroundButton.setEnabled(true);
            this.backgroundButton.setTextColor(-1);
            this.backgroundButton.setText("Run in Background");
            // Sends the user to the home screen; the activity itself is not finished.
            this.backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (EditLyricalSaveActivity.this.isOreoOrLater()) {
                        intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        // The home intent only moves the app
                        // to the background; the render service keeps running.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                    }
                    EditLyricalSaveActivity.this.startActivity(intent);
                }
            });
            LinearLayout hidden = hiddenLayout;
            return;
        }
        bannerLayout = (LinearLayout) findViewById(R.id.banner_ads);
        this.viewPager = (CustomViewPager) findViewById(R.id.container);
        RelativeLayout videoFrameLayout = (RelativeLayout) findViewById(R.id.video_frame);
        this.videoFrame = findViewById(R.id.video_frame);
        RelativeLayout touchLayout = (RelativeLayout) findViewById(R.id.lv_touch);
        RelativeLayout hideLayout = (RelativeLayout) findViewById(R.id.lv_hide);
        ImageView playButton = (ImageView) findViewById(R.id.play_button);
        renderText = (TextView) findViewById(R.id.tv_randder);
        effectsText = (TextView) findViewById(R.id.tv_effects);
        titleText = (TextView) findViewById(R.id.tv_title);
        this.backgroundButton = (Button) findViewById(R.id.btn_backprocess);
        // Loads the Animation objects that playAnimation applies to the lyric views.
        this.swipeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        this.swipeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.anim_left);
        this.headInAnimation = AnimationUtils.loadAnimation(this, R.anim.head_in);
        this.handLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        this.handRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        this.arrowFadeAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        this.crossCome1Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        this.crossCome2Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        this.crossCome4Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        this.crossCome3Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        this.zoomRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
        this.zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
        this.animationLayout = (FrameLayout) findViewById(R.id.animation_lv);
        this.textLayout = (LinearLayout) findViewById(R.id.rlText);
        SelectionState.prepare();
        getResources().getDimension(R.dimen.textsize);
        // Views for lyric 0 are built now so they exist before the first tick, which removes and
        // rebuilds them.
        this.textViews = SelectionState.createLyricViews(this, this.textLayout, this.pageIndex, 12.0f);
        this.options = new BitmapFactory.Options();
        this.options.inSampleSize = 8;
        // Drops anything posted on the two handlers, so no tick or capture runs before the dialog
        // is confirmed.
        this.updateHandler.removeCallbacksAndMessages(null);
        this.screenshotHandler.removeCallbacksAndMessages(null);
        // Picks the page transformer for the theme. Themes 0 and 6 to 11 use
        // DefaultPageTransformer, and a themeIndex outside 0 to 11 leaves the pager's own default.
        // Both this and the adapter below need AdManager.tempDirectory, the folder ImageFragment
        // loads the pages from.
        if (AdManager.tempDirectory != null) {
            if (EditLyricalVideoEditActivity.themeIndex == 0) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 1) {
                this.viewPager.setPageTransformer(true, new ThemeTransformer16());
            } else if (EditLyricalVideoEditActivity.themeIndex == 2) {
                this.viewPager.setPageTransformer(true, new ThemeTwoPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 3) {
                this.viewPager.setPageTransformer(true, new ThemeTransformer12());
            } else if (EditLyricalVideoEditActivity.themeIndex == 4) {
                this.viewPager.setPageTransformer(true, new ThemeTransformer8());
            } else if (EditLyricalVideoEditActivity.themeIndex == 5) {
                this.viewPager.setPageTransformer(true, new ThemeTransformer6());
            } else if (EditLyricalVideoEditActivity.themeIndex == 6) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 7) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 8) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 9) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 10) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            } else if (EditLyricalVideoEditActivity.themeIndex == 11) {
                this.viewPager.setPageTransformer(true, new DefaultPageTransformer());
            }
        }
        if (AdManager.tempDirectory != null) {
            this.pagerAdapter = new SavePagerAdapter(getSupportFragmentManager());
            this.viewPager.setAdapter(this.pagerAdapter);
            this.viewPager.setCurrentItem(this.startItem);
        }
        RelativeLayout backProcessLayout = (RelativeLayout) findViewById(R.id.rl_back_process_btn);
        this.progressLayout = (LinearLayout) findViewById(R.id.progress_lv);
        LinearLayout progressLayout1 = (LinearLayout) findViewById(R.id.progress_lv1);
        effectsProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        renderProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        effectsProgressBar.setMax(10000);
        renderProgressBar.setMax(10000);
        effectsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
        renderProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
        this.red = (TextView) findViewById(R.id.tv_red);
        // Acts only once stage two has begun (canStart false). It sets
        // EditLyricalBackgroundService.runInBackground, hides the red label and moves to the home
        // screen; during stage one a click does nothing.
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EditLyricalSaveActivity.this.canStart) {
                    try {
                        EditLyricalSaveActivity.this.canStart = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        EditLyricalBackgroundService.runInBackground = true;
                        EditLyricalSaveActivity.this.red.setVisibility(View.INVISIBLE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    boolean booleanValue = EditLyricalSaveActivity.this.isOreoOrLater();
                    try {
                        if (booleanValue) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.HOME");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EditLyricalSaveActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.HOME");
                            EditLyricalSaveActivity.this.startActivity(intent);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        });
        // The dialog opens on every normal create. The title shows stage one until stage two
        // starts.
        openSaveDialog();
        titleText.setText("Process Running (1/2) ");
    }

    @Override
    public void onDestroy() {
        // Passing null removes the ffmpeg callback, so it stops queuing work that refers to this
        // destroyed activity.
        super.onDestroy();
        if (statisticsOwner == this) {
            Config.enableStatisticsCallback(null);
            statisticsOwner = null;
        }
    }

    @Override
    public void onStop() {
        // During stage one (canStart true, not background mode), leaving the screen aborts the
        // capture. Ticks, screenshots and effect tasks stop, counters and the stage one bar go
        // back to 0, frames are cleared and an interstitial is shown, and onResume later restarts
        // from page 0. Once stage two has started, nothing is torn down.
        super.onStop();
        EditMagicalMyApplication.isReady = false;
        if (!backgroundMode && this.canStart) {
            try {
                this.isActive = false;
                // The handlers can be null here: the end of the ticks nulls them while canStart is
                // still true if the dialog has not been confirmed.
                if (this.updateHandler != null && this.tickRunnable != null) {
                    this.updateHandler.removeCallbacks(this.tickRunnable);
                }
                if (this.screenshotHandler != null && this.screenshotRunnable != null) {
                    this.screenshotHandler.removeCallbacks(this.screenshotRunnable);
                }
                for (PendingTask task : this.pendingTasks) {
                    task.stop();
                }
                this.pendingTasks.clear();
                if (this.textViews != null && this.textViews[0] != null) {
                    this.textViews[0].clearAnimation();
                    if (this.textViews.length > 1 && this.textViews[1] != null) {
                        this.textViews[1].clearAnimation();
                        if (this.textViews.length > 2 && this.textViews[2] != null) {
                            this.textViews[2].clearAnimation();
                        }
                    }
                }
                this.tickCounter = 0;
                this.progress = 0.0f;
                this.imageCounter = 0;
                effectsProgressBar.setProgress(0);
                effectsText.setText("(0%)");
                AdManager.clearFrames();
                AdsHelper.showInterstitialAd(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Asks for the output file name in a full-screen dialog that cannot be cancelled. Done builds
     * outputDir/name.mp4 and then either starts stage two at once, if the ticks have already
     * ended, or starts the capture. Cancel finishes the activity.
     */
    public void showSaveDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_savevideo);
            // A transparent background, MATCH_PARENT in both directions, and clearing
            // FLAG_DIM_BEHIND make the dialog a full-screen overlay without dimming.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= 28) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // The navigation bar stays hidden under the dialog.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            LinearLayout doneLayout = (LinearLayout) dialog.findViewById(R.id.llDone);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.gifplay);
            LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.llCancel);
            final EditText editText = (EditText) dialog.findViewById(R.id.editText);
            Glide.with((Activity) this).load(Integer.valueOf(R.drawable.musicalvideogif)).into(imageView);
            System.currentTimeMillis();
            // The default name uses the day, month and four-digit year, then minutes and seconds;
            // the pattern has no hour field.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyymmss");
            Time time = new Time(System.currentTimeMillis());
            // Adds the MyPic_Lyrical_ prefix unless projectName equals the empty string. A null
            // projectName also gets the prefix.
            if (!"".equals(EditMagicalMainActivity.projectName)) {
                editText.setText("MyPic_Lyrical_" + simpleDateFormat.format(time));
            } else {
                editText.setText(simpleDateFormat.format(time));
            }
            doneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an exactly empty name is rejected; the dialog stays open and shows an
                    // error on the field.
                    if (editText.getText().toString().equalsIgnoreCase("")) {
                        editText.setError("Enter Files Name ");
                        return;
                    }
                    String dir = AdManager.outputDir;
                    String name = editText.getText().toString();
                    EditLyricalSaveActivity.this.outputFile = new File(dir, name + ".mp4");
                    // An existing file with this name is deleted so the render writes a new one.
                    if (EditLyricalSaveActivity.this.outputFile.exists()) {
                        EditLyricalSaveActivity.this.outputFile.delete();
                    }
                    EditLyricalSaveActivity.this.saveRequested = true;
                    // saveDeferred means the eight ticks have already ended, so the stage two
                    // steps from the end of tickRunnable run here.
                    if (EditLyricalSaveActivity.this.saveDeferred) {
                        EditLyricalSaveActivity.this.canStart = false;
                        EditLyricalSaveActivity.this.red.setVisibility(View.INVISIBLE);
                        EditLyricalSaveActivity.this.backgroundButton.setEnabled(true);
                        EditLyricalSaveActivity.this.backgroundButton.setTextColor(-1);
                        EditLyricalSaveActivity.this.backgroundButton.setText("Run in Background");
                        EditLyricalSaveActivity.this.setSave = false;
                        EditLyricalSaveActivity.this.secondStageStarted = true;
                        EditLyricalSaveActivity.titleText.setText("Process Running (2/2) ");
                        if (EditLyricalSaveActivity.this.isOreoOrLater()) {
                            Intent intent = new Intent(EditLyricalSaveActivity.this, EditLyricalBackgroundService.class);
                            intent.putExtra("audiopath", EditMagicalMainActivity.outputPath);
                            intent.putExtra("OutputPath", EditLyricalSaveActivity.this.outputFile);
                            intent.putExtra("setSave", EditLyricalSaveActivity.this.setSave);
                            EditLyricalSaveActivity.this.startForegroundService(intent);
                        } else {
                            Intent serviceIntent = new Intent(EditLyricalSaveActivity.this, EditLyricalBackgroundService.class);
                            serviceIntent.putExtra("audiopath", EditMagicalMainActivity.outputPath);
                            serviceIntent.putExtra("OutputPath", EditLyricalSaveActivity.this.outputFile);
                            serviceIntent.putExtra("setSave", EditLyricalSaveActivity.this.setSave);
                            EditLyricalSaveActivity.this.startService(serviceIntent);
                        }
                    } else if (AdManager.tempDirectory != null && !EditLyricalSaveActivity.backgroundMode && EditLyricalSaveActivity.this.canStart) {
                        try {
                            AdManager.clearFrames();
                            EditLyricalSaveActivity.this.isActive = true;
                            EditLyricalSaveActivity.this.isRunning = true;
                            EditLyricalSaveActivity.this.startScreenshots = true;
                            EditLyricalSaveActivity.this.restartTicks();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                    // The stage one progress becomes visible once the dialog closes.
                    EditLyricalSaveActivity.this.progressLayout.setVisibility(View.VISIBLE);
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    EditLyricalSaveActivity.this.finish();
                }
            });
            // Back presses and outside taps cannot dismiss the dialog; only Done with a name or
            // Cancel closes it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * API 26 is the first level with startForegroundService. Callers use this to pick the service
     * start call and the home intent flags.
     */
    public Boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Resets stage one to page 0 and posts the first tick 100 ms later. New handlers are created
     * because the end of the ticks nulls the old ones. For themes 6, 9 and 11 it also starts a
     * RunnerFactory effect over animationLayout and keeps it in pendingTasks; for other themes any
     * leftover tasks are stopped.
     */
    public void restartTicks() {
        this.updateHandler = new Handler();
        this.screenshotHandler = new Handler();
        this.updateHandler.removeCallbacks(this.tickRunnable);
        this.updateHandler.removeCallbacksAndMessages(null);
        Handler currentUpdateHandler = this.updateHandler;
        if (currentUpdateHandler != null && this.tickRunnable != null) {
            currentUpdateHandler.removeCallbacks(this.tickRunnable);
        }
        Handler currentScreenshotHandler = this.screenshotHandler;
        if (currentScreenshotHandler != null && this.screenshotRunnable != null) {
            currentScreenshotHandler.removeCallbacks(this.screenshotRunnable);
        }
        this.pageIndex = 0;
        this.swipeToggle = true;
        if (this.textLayout.getChildCount() > 0) {
            this.textLayout.removeAllViews();
        }
        // A new adapter rebuilds the pages, so the pager returns to startItem with new
        // ImageFragments.
        this.pagerAdapter = new SavePagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.startItem);
        // textViews still points at the old views after removeAllViews. Their animations are
        // cleared here, and the first tick replaces them.
        if (this.textViews != null && this.textViews[0] != null) {
            this.textViews[0].clearAnimation();
            if (this.textViews.length > 1 && this.textViews[1] != null) {
                this.textViews[1].clearAnimation();
                if (this.textViews.length > 2 && this.textViews[2] != null) {
                    this.textViews[2].clearAnimation();
                }
            }
        }
        if (this.updateHandler != null && this.tickRunnable != null) {
            try {
                if (EditLyricalVideoEditActivity.themeIndex == 6 || EditLyricalVideoEditActivity.themeIndex == 9 || EditLyricalVideoEditActivity.themeIndex == 11) {
                    try {
                        LyricalState.stopped = false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The started task is kept so that onStop, the end of the ticks or a later
                    // restart for another theme can call stop on it.
                    this.pendingTasks.add(RunnerFactory.create(this.animationLayout, this.effectColors).start());
                    this.updateHandler.postDelayed(this.tickRunnable, 100L);
                    return;
                }
                try {
                    if (this.pendingTasks.size() != 0) {
                        try {
                            for (PendingTask task : this.pendingTasks) {
                                task.stop();
                            }
                            this.pendingTasks.clear();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                this.updateHandler.postDelayed(this.tickRunnable, 100L);
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Called from each onResume, so the statistics callback is registered again every time the
     * activity comes back.
     */
    public void setupStatistics() {
        registerStatistics();
    }

    /**
     * Takes a bitmap of the view through its drawing cache and Bitmap.createBitmap, then writes it
     * as JPEG at quality 90 to AdManager.framesDir as Image-N.jpg, with N taken from imageCounter.
     * The bitmap is recycled afterwards.
     */
    public void takeScreenShotOfView(View view) {
        try {
            System.gc();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap frameBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            String framesDir = AdManager.framesDir;
            StringBuilder imageName = new StringBuilder();
            imageName.append("Image-");
            // The counter advances before the write, so a write that fails leaves its number
            // unused.
            imageName.append(this.imageCounter++);
            imageName.append(".jpg");
            Log.e("BackGround IMAGES", imageName.toString());
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Here and
            // in the outer try it is only logged, and that frame is skipped.
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(new File(framesDir, imageName.toString()));
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.close();
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            } catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
        } catch (OutOfMemoryError e7) {
            e7.printStackTrace();
        } catch (Exception e8) {
            e8.printStackTrace();
        }
    }

    public void openSaveDialog() {
        showSaveDialog();
    }

    /**
     * Stores a page transformer class's simple name and returns it from toString; the first entry,
     * for example, gives ThemeTransformer5.
     */
    public static final class AnimationEntry {
        public final String name;

        public AnimationEntry(Class<? extends ViewPager.PageTransformer> cls) {
            this.name = cls.getSimpleName();
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Shows one pager page. EXTRA_POSITION runs from 1 to 8, so position 1 loads 0.jpg and
     * position 8 loads 7.jpg from AdManager.tempDirectory.
     */
    public static class ImageFragment extends Fragment {
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.adepter_save_viewpager, viewGroup, false);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.imageview);
            System.gc();
            try {
                // The file is decoded in full by BitmapFactory and the Bitmap handed to Glide. An
                // exception here is logged, and the layout is returned without an image set.
                Glide.with(getContext()).load(BitmapFactory.decodeFile(AdManager.tempDirectory + "/" + this.imageNames[position - 1])).into(imageView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return relativeLayout;
        }
    }

    /**
     * Eight pages, matching the eight ticks and their 12.5% steps. getItem passes position + 1, so
     * item 0 makes ImageFragment load 0.jpg.
     */
    public final class SavePagerAdapter extends FragmentPagerAdapter {
        public SavePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_POSITION", position + 1);
                Fragment imageFragment = new ImageFragment();
                imageFragment.setArguments(bundle);
                return imageFragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Paints text with a mirrored linear gradient of the R.array.rainbow colours, positioned by
     * offset. The gradient runs along y for text size times colour count pixels, is rotated 90°
     * into a horizontal band and is shifted by that length times offset. With 36 px text and 7
     * colours, for example, it spans 252 px and an offset of 2.5 shifts it by 630 px. MIRROR
     * tiling repeats the colours beyond that length, so the shift keeps cycling them.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public Matrix matrix = new Matrix();
        public Shader shader = null;
        public float offset = 0.0f;
        public final int[] colours;

        public RainbowSpan(Context context) {
            this.colours = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);
            float textSize = textPaint.getTextSize();
            float gradientLength = textSize * this.colours.length;
            // The shader is built once, from the text size of the first draw. Later size changes
            // only alter the shift, not the gradient length.
            if (this.shader == null) {
                this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, gradientLength, this.colours, null, Shader.TileMode.MIRROR);
            }
            // The order is reset, rotate, then postTranslate. The shift is applied after the
            // rotation, so it moves the band along x.
            this.matrix.reset();
            this.matrix.setRotate(90.0f);
            this.matrix.postTranslate(gradientLength * this.offset, 0.0f);
            this.shader.setLocalMatrix(this.matrix);
            textPaint.setShader(this.shader);
        }
    }
}

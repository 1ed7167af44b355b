/*
 * Opens the image whose path arrives in the "FilePath" extra, shows it in a main view and a
 * background view, and switches between four tool panels (filter, text, blur, emoji) held in a
 * ViewFlipper and backed by fragments added under fixed tags. A tab click in onClick swaps the tab
 * background, moves the flipper, calls the show method that hides the other three fragments before
 * showing its own, and updates icons and labels through setToolSelection. Public methods such as
 * addTextSticker, addStickerResource, previewBlurRadius and setOverlayImage change the picture or
 * its sticker layer. Every show method reads all four fragment fields, so onCreate must have run
 * every add method first. Saving draws mainLayout into a JPEG under external storage, hands the
 * path to EditLyricalSwapAndEditActivity through its static fields and finishes.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.app.common.BlurFragment;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.DeleteIconEvent;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.DrawableSticker;
import com.ads.EditFilterFragment;
import com.app.common.EmojiFragment;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.FlipIconEvent;
import com.app.common.MainLayoutClickListener;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.StickerIcon;
import com.ads.TextEditFragment;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.TextSticker;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.ZoomIconEvent;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker.ST_StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class EditLyricalPhotoEditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each fragment field is set by its add method during onCreate and reassigned from the
     * fragment manager by tag inside the show methods before being hidden or shown.
     */
    public BlurFragment blurFragment;
    public EmojiFragment emojiFragment;
    public EditFilterFragment filterFragment;
    public TextEditFragment textStickerFragment;

    public ImageView mainImage;
    public ImageView backgroundBlurImage;
    public ImageView saveButton;
    public ImageView backButton;
    public ImageView blurIcon;
    public ImageView emojiIcon;
    public ImageView filterIcon;
    public ImageView addTextIcon;

    public RelativeLayout filterTab;
    public RelativeLayout addTextTab;
    public RelativeLayout blurTab;
    public RelativeLayout emojiTab;
    public RelativeLayout mainLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout filterContainer;

    public TextView filterLabel;
    public TextView addTextLabel;
    public TextView blurLabel;
    public TextView emojiLabel;

    public FrameLayout mirrorFrame;
    public FrameLayout.LayoutParams imageLayoutParams;
    public ViewFlipper editorFlipper;
    /**
     * Filled lazily by initToolViews; only the first four of its six slots receive views.
     */
    public View[] toolViews;
    /**
     * Full-screen overlay added to canvasLayout; setOverlayImage either loads a resource into it
     * or hides it.
     */
    public ImageView overlayView;
    /**
     * Added to canvasLayout with the screen width used for both sides, so it is a square as wide
     * as the screen.
     */
    public ImageView secondOverlayView;

    public ST_StickerView stickerView;

    /**
     * Starts as the sampled decode of the opened file; previewBlurRadius and showBlurPreview
     * replace it with a blurred copy, and showBackgroundBlur displays whichever copy it currently
     * holds.
     */
    public Bitmap sourceBitmap;

    /**
     * Taken from the "FilePath" intent extra; the blur previews decode this path again on every
     * call.
     */
    public String filePath;

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; on Android P and newer the window also lays out without limits and
        // draws into the display cutout along the short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_photo_editor);
        AdsHelper.loadBannerAd(this, findViewById(R.id.llBanner));

        filterTab = findViewById(R.id.iv_filter);
        addTextTab = findViewById(R.id.iv_addtext);
        blurTab = findViewById(R.id.iv_blur);
        emojiTab = findViewById(R.id.iv_emoji);

        mainImage = findViewById(R.id.img_main);
        backgroundBlurImage = findViewById(R.id.ivBackgroundBlur);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        backButton = findViewById(R.id.llBackMain);
        backButton.setOnClickListener(this);

        mirrorFrame = findViewById(R.id.frameLayoutMirror);
        mainLayout = findViewById(R.id.rlMainALl);
        canvasLayout = findViewById(R.id.rlMain);
        // Looked up with the same id as filterTab, so both fields point to one view and disabling
        // this one on a failed load disables the filter tab.
        filterContainer = findViewById(R.id.iv_filter);
        editorFlipper = findViewById(R.id.view_flipper_editor);
        editorFlipper.setDisplayedChild(6);

        filterIcon = findViewById(R.id.iv_ic_filter);
        addTextIcon = findViewById(R.id.iv_ic_addtext);
        blurIcon = findViewById(R.id.iv_ic_blur);
        emojiIcon = findViewById(R.id.iv_ic_emoji);

        filterLabel = findViewById(R.id.txt_ic_filter);
        addTextLabel = findViewById(R.id.txt_ic_addtext);
        blurLabel = findViewById(R.id.txt_ic_blur);
        emojiLabel = findViewById(R.id.txt_ic_emoji);

        filterTab.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.editlyfilterun));
        editorFlipper.setVisibility(View.VISIBLE);
        // Child 1 is also the one the filter tab selects in onClick, so the screen opens on the
        // filter tool with its tab background already set.
        editorFlipper.setDisplayedChild(1);
        // Selection 0 hides the filter icon and label and greys the other three labels, matching
        // the filter tab's selected state.
        setToolSelection(0);

        stickerView = findViewById(R.id.sticker_view);
        // Must follow the lookup of stickerView, because it installs the handle icons on that
        // view.
        setupStickerIcons();

        mainLayout.setOnClickListener(new MainLayoutClickListener(this));

        // The blur fragment is added before the image loads and the text, emoji and filter
        // fragments after it; all four must exist before any tab click, since each show method
        // reads every fragment field.
        addBlurFragment();
        filePath = this.getIntent().getStringExtra("FilePath");
        this.getIntent().getIntExtra("position", 0);
        String filePath1 = filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        filePath = filePath1;

        // Decodes a subsampled copy sized from the screen width; a null result means the file
        // could not be read and takes the else branch below.
        sourceBitmap = AdManager.decodeSampledBitmap(filePath1, AdManager.calculateSampleSize(filePath1, AdManager.screenWidth));
        if (sourceBitmap != null) {
            imageLayoutParams = new FrameLayout.LayoutParams(AdManager.screenWidth, AdManager.screenHeight);
            imageLayoutParams.gravity = Gravity.CENTER;
            // Glide loads the full file path into both the main image and the background view,
            // separately from the sampled bitmap kept in sourceBitmap.
            RequestBuilder<Drawable> drawableImageRequest = Glide.with(getApplicationContext()).asDrawable();
            drawableImageRequest.load(filePath1);
            drawableImageRequest.into(mainImage);
            RequestBuilder<Drawable> drawableImageRequest2 = Glide.with(getApplicationContext()).asDrawable();
            drawableImageRequest2.load(filePath1);
            drawableImageRequest2.into(backgroundBlurImage);

            overlayView = AdManager.createOverlayView(this, AdManager.screenWidth, AdManager.screenHeight);
            canvasLayout.addView(overlayView);

            // Width is passed for both dimensions, giving a square overlay the width of the
            // screen.
            secondOverlayView = AdManager.createOverlayView(this, AdManager.screenWidth, AdManager.screenWidth);
            canvasLayout.addView(secondOverlayView);

        } else {
            // The screen stays open with a message, and the fragments below are still added so the
            // other tabs keep working.
            filterContainer.setEnabled(false);
            Toast.makeText(this, "Images could not load", Toast.LENGTH_SHORT).show();
        }

        addTextFragment();
        addEmojiFragment();
        addFilterFragment();
    }

    /**
     * Hides the emoji, filter and text panels when they are up, then shows the blur fragment
     * through its own transaction and sets its isShown flag directly instead of calling a show
     * method. Each step has its own try, so one failed lookup does not stop the rest.
     */
    public void showBlurFragment() {
        if (emojiFragment.isShown) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (filterFragment.isShown) {
            try {
                filterFragment = (EditFilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textStickerFragment.isFragmentVisible()) {
            try {
                textStickerFragment = (TextEditFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.hideFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!blurFragment.isShown) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.isShown = true;
                // show the blur fragment with the open transition
                FragmentTransaction transaction = ((FragmentActivity) blurFragment.activity).getSupportFragmentManager().beginTransaction();
                transaction.setTransition(4097);
                transaction.show(blurFragment);
                transaction.commit();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the filter panel: hide the text, emoji and blur fragments if they are
     * visible, then show the filter fragment only when it is not already shown, so a repeated tab
     * click changes nothing.
     */
    public void showFilterFragment() {
        if (textStickerFragment.isFragmentVisible()) {
            try {
                textStickerFragment = (TextEditFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.hideFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (emojiFragment.isShown) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (blurFragment.isShown) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.hide();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (!filterFragment.isShown) {
            try {
                filterFragment = (EditFilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Emoji counterpart of showFilterFragment: hides the text, filter and blur fragments if
     * visible, then shows the emoji fragment unless it is already shown.
     */
    public void showEmojiFragment() {
        if (textStickerFragment.isFragmentVisible()) {
            try {
                textStickerFragment = (TextEditFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.hideFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.isShown) {
            try {
                filterFragment = (EditFilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (blurFragment.isShown) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.hide();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (!emojiFragment.isShown) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Text counterpart; the text fragment reports its state through isFragmentVisible rather than
     * an isShown field and is toggled with showFragment and hideFragment.
     */
    public void showTextStickerFragment() {
        if (emojiFragment.isShown) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (filterFragment.isShown) {
            try {
                filterFragment = (EditFilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (blurFragment.isShown) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.hide();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (!textStickerFragment.isFragmentVisible()) {
            try {
                textStickerFragment = (TextEditFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.showFragment();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Adds the blur fragment under tag "Blur" and hides it in the same transaction, so it stays
     * out of sight until showBlurFragment runs.
     */
    public void addBlurFragment() {
        try {
            blurFragment = new BlurFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.frame_blur, blurFragment, "Blur");
            beginTransaction.hide(blurFragment);
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the emoji fragment under tag "Emoji", hidden in the same transaction until
     * showEmojiFragment runs.
     */
    public void addEmojiFragment() {
        try {
            emojiFragment = new EmojiFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.frame_emoji, emojiFragment, "Emoji");
            beginTransaction.hide(emojiFragment);
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other add methods this one does not hide its fragment, so the filter panel is the
     * one visible at start; it also fills toolViews and resets the selection to the filter tab.
     */
    public void addFilterFragment() {
        try {
            filterFragment = new EditFilterFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.frame_filter, filterFragment, "Filter");
            beginTransaction.commit();
            initToolViews();
            beginTransaction.show(filterFragment);
            setToolSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the text fragment under tag "TextSticker", hidden in the same transaction until
     * showTextStickerFragment runs.
     */
    public void addTextFragment() {
        try {
            textStickerFragment = new TextEditFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.frame_text, textStickerFragment, "TextSticker");
            beginTransaction.hide(textStickerFragment);
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the edited scene into a new JPEG file and returns to the previous screen.
     */
    public void saveEditedImage() {
        try {
            File directory = new File(Environment.getExternalStorageDirectory(), "faces.funnyvideomaker.makefunnyvideo.lyrical/");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // If the folder cannot be listed, listFiles gives null and reading files.length inside
            // the inner try lands in its catch, which shows the toast and returns without
            // finishing.
            File[] files = directory.listFiles();
            try {
                // Width comes from canvasLayout and height from mainLayout, and only the part of
                // mainLayout that falls inside this size ends up in the bitmap.
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                mainLayout.draw(new Canvas(bitmap));
                String directoryPath = String.valueOf(directory.getAbsoluteFile());
                // The file name starts at the count of entries already in the folder, so a folder
                // holding 3 entries gives "3.jpeg" unless that name is already taken.
                int fileIndex = files.length;
                while (new File(directoryPath + "/" + fileIndex + ".jpeg").exists()) {
                    fileIndex++;
                }
                String absolutePath = new File(directoryPath + "/" + fileIndex + ".jpeg").getAbsolutePath();
                String savedPath = null;
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(absolutePath));
                    try {
                        // Quality 100 keeps the least compression loss at the cost of the largest
                        // file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        // Runs even when compress or flush throws, and any exception from it is
                        // caught below.
                        fileOutputStream.close();
                    }
                    // Set only after a complete write; if opening or writing fails, savedPath
                    // stays null and that null is what gets stored for the next screen.
                    savedPath = absolutePath;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Hands the result over through a static field, which stays set after this
                // activity finishes.
                EditLyricalSwapAndEditActivity.tempFilePath = savedPath;

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // This flag is set only when capturing did not throw, because the inner catch returns
            // before it.
            EditLyricalSwapAndEditActivity.needsReload = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Back to the arrange screen, which picks the saved photo up in onResume.
        finish();
    }

    /**
     * Builds a centred text sticker from the chosen text, colour, background colour, opacity and
     * font, shrinks its text to fit its own bounds, then closes the text panel. Opacity goes to
     * setAlpha, so it is expected in the range 0 to 255.
     */
    public void addTextSticker(String text, int currentTextColor, int currentBgColor, int currentOpacity, Typeface currentFont) {
        TextSticker textSticker = new TextSticker(this);
        textSticker.text = text;
        textSticker.textPaint.setColor(currentTextColor);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.textPaint.setAlpha(currentOpacity);
        textSticker.textPaint.setTypeface(currentFont);
        // The sticker is already held by the view here, so the background and layout set below
        // change an object the view draws.
        stickerView.addSticker(textSticker);

        // The tempdrawable resource is tinted with the chosen background colour and kept as the
        // sticker background.
        Drawable background = getDrawable(R.drawable.tempdrawable);
        background.setTint(currentBgColor);
        textSticker.background = background;
        // Both rectangles take the sticker's reported width and height, so the fitting below
        // measures against the sticker's own size.
        textSticker.boundsRect.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.textBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        int height = textSticker.textBounds.height();
        int width = textSticker.textBounds.width();
        String stickerText = textSticker.text;
        // Empty text or zero-sized bounds skip all fitting, leaving the size and layout the
        // sticker was built with.
        if (stickerText != null && stickerText.length() > 0 && height > 0 && width > 0) {
            float textSize = textSticker.textSize;
            if (textSize > 0.0f) {
                // shrink the text until it fits the bounds or reaches the minimum size
                int textHeight = textSticker.measureLines(stickerText, width, textSize);
                // Worked example: from 20 with a minimum of 6, the size steps 20, 18, 16 and so
                // on, stopping at the first size whose measured height fits or at 6; from 7 the
                // next step is clamped to 6 by Math.max rather than falling to 5.
                while (textHeight > height) {
                    // Covers a starting size already at or below the minimum, which would
                    // otherwise never change.
                    if (textSize <= textSticker.minTextSize) {
                        break;
                    }
                    textSize = Math.max(textSize - 2.0f, textSticker.minTextSize);
                    textHeight = textSticker.measureLines(stickerText, width, textSize);
                }
                // still too tall at the minimum size: cut the last visible line and add an ellipsis
                if (textSize == textSticker.minTextSize && textHeight > height) {
                    // Works on a copy of the sticker paint, so setting the size here leaves the
                    // sticker's own paint for the final step.
                    TextPaint textPaint = new TextPaint(textSticker.textPaint);
                    textPaint.setTextSize(textSize);
                    StaticLayout staticLayout = new StaticLayout(stickerText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, false);
                    if (staticLayout.getLineCount() > 0) {
                        // getLineForVertical(height) is the line crossing the bottom edge, so one
                        // less is the line above it; when the edge falls in the first line the
                        // result is -1 and no ellipsis is added.
                        int lastLine = staticLayout.getLineForVertical(height) - 1;
                        if (lastLine >= 0) {
                            int lineStart = staticLayout.getLineStart(lastLine);
                            int lineEnd = staticLayout.getLineEnd(lastLine);
                            float lineWidth = staticLayout.getLineWidth(lastLine);
                            float ellipsisWidth = textPaint.measureText("\u2026");
                            int end = lineEnd;
                            // Drops one character at a time from the end of that line until its
                            // measured width plus the ellipsis width fits; for example with width
                            // 100, a line of 98 and an ellipsis of 8 give 106, so characters are
                            // removed until the line measures 92 or less.
                            while (((float) width) < lineWidth + ellipsisWidth) {
                                end--;
                                lineWidth = textPaint.measureText(stickerText.subSequence(lineStart, end + 1).toString());
                            }
                            // Everything after the kept part of that line, later lines included,
                            // is replaced by one ellipsis character.
                            textSticker.text = stickerText.subSequence(0, end) + "\u2026";
                        }
                    }
                }
                // The final size goes to both the fill paint and the outline paint so both draw
                // text at the same size.
                textSticker.textPaint.setTextSize(textSize);
                textSticker.outlinePaint.setTextSize(textSize);
                // The stored layout is rebuilt with the sticker's own alignment and bounds width,
                // using the possibly shortened text.
                textSticker.layout = new StaticLayout(textSticker.text, textSticker.textPaint, textSticker.textBounds.width(), textSticker.alignment, textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, true);
                new StaticLayout(textSticker.text, textSticker.outlinePaint, textSticker.textBounds.width(), textSticker.alignment, textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, true);
            }
        }

        // Same closing steps as resetTextEditor: hide the text panel, move the flipper to child 5
        // and grey every tab label with selection 4.
        textStickerFragment.hideFragment();
        initToolViews();
        editorFlipper.setDisplayedChild(5);
        setToolSelection(4);
    }

    /**
     * Installs three handle icons on the sticker view, wired to DeleteIconEvent, ZoomIconEvent and
     * FlipIconEvent; the integer given with each drawable is passed to StickerIcon as is. Stickers
     * start unlocked so they can be edited, and the view is constrained.
     */
    public void setupStickerIcons() {
        StickerIcon stickerIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        stickerIcon.iconEvent = new DeleteIconEvent();
        StickerIcon stickerIcon2 = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        stickerIcon2.iconEvent = new ZoomIconEvent();
        StickerIcon stickerIcon3 = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        stickerIcon3.iconEvent = new FlipIconEvent();
        stickerView.setIcons(Arrays.asList(stickerIcon, stickerIcon2, stickerIcon3));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Runs its body only while toolViews is null, so the lookups happen once however often the tab
     * handlers call it; slots 4 and 5 are left null.
     */
    public final void initToolViews() {
        if (toolViews == null) {
            try {
                toolViews = new View[6];
                toolViews[0] = findViewById(R.id.iv_blur);
                toolViews[1] = findViewById(R.id.iv_filter);
                toolViews[2] = findViewById(R.id.iv_emoji);
                toolViews[3] = findViewById(R.id.iv_addtext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the current sourceBitmap, blurred or not, into the background view; a failure is only
     * logged.
     */
    public void showBackgroundBlur() {
        try {
            backgroundBlurImage.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces each inner pixel with the average of its eight neighbours at the given distance,
    // halving the distance after every pass.
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius of 10 runs passes at 10, 5, 2 and 1; a radius of 0 or less runs none and
        // returns an unchanged copy.
        while (radius >= 1) {
            // Starting and stopping radius pixels in from each edge keeps every neighbour index
            // inside the array; that border keeps its pixels for the pass.
            for (int y = radius; y < height - radius; y++) {
                for (int x = radius; x < width - radius; x++) {
                    int above = ((y - radius) * width) + x;
                    int upLeft = pixels[above - radius];
                    int upRight = pixels[above + radius];
                    int up = pixels[above];
                    int below = ((y + radius) * width) + x;
                    int downLeft = pixels[below - radius];
                    int downRight = pixels[below + radius];
                    int down = pixels[below];
                    int center = (y * width) + x;
                    int left = pixels[center - radius];
                    int right = pixels[center + radius];
                    // The masks select the green, blue and red bytes; each eight-value sum is
                    // shifted right by 3 to divide by 8 and masked back into place, and alpha is
                    // forced fully opaque. For blue, four neighbours at 0 and four at 255 sum to
                    // 1020, and 1020 >> 3 is 127. Because the array is updated in place,
                    // neighbours above and to the left already hold values averaged earlier in the
                    // same pass.
                    pixels[center] = ((upLeft & 65280) + (upRight & 65280) + (up & 65280) + (downLeft & 65280) + (downRight & 65280) + (down & 65280) + (left & 65280) + (right & 65280)) >> 3 & 65280
                            | ((upLeft & 255) + (upRight & 255) + (up & 255) + (downLeft & 255) + (downRight & 255) + (down & 255) + (left & 255) + (right & 255)) >> 3 & 255
                            | ((upLeft & 16711680) + (upRight & 16711680) + (up & 16711680) + (downLeft & 16711680) + (downRight & 16711680) + (down & 16711680) + (left & 16711680) + (right & 16711680)) >> 3 & 16711680
                            | -16777216;
                }
            }
            radius /= 2;
        }
        // The result goes into a new bitmap with the input's config, so the input bitmap is left
        // unchanged.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return createBitmap;
    }


    /**
     * Adds the drawable resource as a sticker with position argument 1, hides the emoji panel and
     * moves the flipper to child 5; unlike addTextSticker it leaves the tab selection as it was.
     */
    public void addStickerResource(Integer num) {
        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(this, num.intValue())), 1);
        emojiFragment.hide();
        initToolViews();

        editorFlipper.setDisplayedChild(5);
    }

    /**
     * Indexes 0 to 3 mark filter, text, blur or emoji as current by hiding that tab's icon and
     * label, showing the other three and greying their labels. Index 4 only greys all four labels
     * without touching visibility, and any other value does nothing.
     */
    public void setToolSelection(int t) {
        switch (t) {
            case 0:
                filterLabel.setVisibility(View.GONE);
                filterIcon.setVisibility(View.GONE);
                addTextLabel.setVisibility(View.VISIBLE);
                addTextIcon.setVisibility(View.VISIBLE);
                blurLabel.setVisibility(View.VISIBLE);
                blurIcon.setVisibility(View.VISIBLE);
                emojiLabel.setVisibility(View.VISIBLE);
                emojiIcon.setVisibility(View.VISIBLE);

                addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            case 1:
                // text
                filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                addTextLabel.setVisibility(View.GONE);
                addTextIcon.setVisibility(View.GONE);
                blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));

                blurLabel.setVisibility(View.VISIBLE);
                blurIcon.setVisibility(View.VISIBLE);
                emojiLabel.setVisibility(View.VISIBLE);
                emojiIcon.setVisibility(View.VISIBLE);
                filterLabel.setVisibility(View.VISIBLE);
                filterIcon.setVisibility(View.VISIBLE);
                return;
            case 2:
                //blur
                filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                blurLabel.setVisibility(View.GONE);
                blurIcon.setVisibility(View.GONE);
                emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));

                addTextLabel.setVisibility(View.VISIBLE);
                addTextIcon.setVisibility(View.VISIBLE);
                emojiLabel.setVisibility(View.VISIBLE);
                emojiIcon.setVisibility(View.VISIBLE);
                filterLabel.setVisibility(View.VISIBLE);
                filterIcon.setVisibility(View.VISIBLE);
                return;
            case 3:
                //Emoji
                filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                emojiLabel.setVisibility(View.GONE);
                emojiIcon.setVisibility(View.GONE);

                filterLabel.setVisibility(View.VISIBLE);
                filterIcon.setVisibility(View.VISIBLE);
                addTextLabel.setVisibility(View.VISIBLE);
                addTextIcon.setVisibility(View.VISIBLE);
                blurLabel.setVisibility(View.VISIBLE);
                blurIcon.setVisibility(View.VISIBLE);
                return;
            case 4:
                // no tool selected
                filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            default:
                return;
        }
    }

    /**
     * Shows the bitmap held before this call, then decodes the file again, blurs it with radius p
     * and keeps the result in sourceBitmap, where the next call or showBackgroundBlur displays it.
     * A null decode makes blurBitmap throw, which is only logged.
     */
    public void previewBlurRadius(int p) {
        try {
            backgroundBlurImage.setImageBitmap(sourceBitmap);
            sourceBitmap = blurBitmap(AdManager.decodeSampledBitmap(filePath, AdManager.calculateSampleSize(filePath, AdManager.screenWidth)), p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as previewBlurRadius, except the background view is first made visible.
     */
    public void showBlurPreview(int p) {
        try {
            backgroundBlurImage.setVisibility(View.VISIBLE);
            backgroundBlurImage.setImageBitmap(sourceBitmap);
            sourceBitmap = blurBitmap(AdManager.decodeSampledBitmap(filePath, AdManager.calculateSampleSize(filePath, AdManager.screenWidth)), p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.R.color.transparent serves as the no-overlay value and hides the view; any other id
     * is loaded by Glide and shown at 20 percent opacity. Only overlayView is affected, never
     * secondOverlayView.
     */
    public void setOverlayImage(int resID) {
        if (resID != android.R.color.transparent) {
            try {
                overlayView.setVisibility(View.VISIBLE);
                Glide.with(this).load(Integer.valueOf(resID)).into(overlayView);
                overlayView.setAlpha(0.2f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                overlayView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first back press collapses the tool flipper; only when it is already gone does the
     * activity finish.
     */
    @Override
    public void onBackPressed() {
        if (editorFlipper.getVisibility() == View.GONE) {
            finish();
        } else {
            editorFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab case sets its own background, clears the other three, shows the flipper, picks a
     * child (text 4, blur 5, emoji 3, filter 1), shows the matching fragment and updates the
     * selection.
     */
    @Override
    public void onClick(View v) {
        int currentTab = v.getId();
        switch (currentTab) {
            case R.id.iv_addtext:
                addTextTab.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.editlytextun));
                blurTab.setBackground(null);
                emojiTab.setBackground(null);
                filterTab.setBackground(null);
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(4);
                    showTextStickerFragment();
                    setToolSelection(1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.iv_blur:
                blurTab.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.editlyblurun));
                addTextTab.setBackground(null);
                emojiTab.setBackground(null);
                filterTab.setBackground(null);
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(5);
                    showBlurFragment();
                    setToolSelection(2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.iv_emoji:
                emojiTab.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.editlystickerun));
                addTextTab.setBackground(null);
                blurTab.setBackground(null);
                filterTab.setBackground(null);
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(3);
                    showEmojiFragment();
                    setToolSelection(3);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case R.id.iv_filter:
                filterTab.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.editlyfilterun));
                addTextTab.setBackground(null);
                blurTab.setBackground(null);
                emojiTab.setBackground(null);
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    initToolViews();
                    editorFlipper.setDisplayedChild(1);
                    showFilterFragment();
                    setToolSelection(0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // The sticker view is locked before the save, so it is in its locked state while
            // mainLayout is drawn into the JPEG.
            case R.id.iv_save:
                try {
                    stickerView.setLocked(true);
                    saveEditedImage();
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            // Routed through onBackPressed, so this button also collapses an open flipper before
            // it closes the screen.
            case R.id.llBackMain:
                onBackPressed();
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the navigation bar is hidden again whenever the activity
        // returns to the foreground; the sticky immersive flag lets a swipe reveal it only
        // briefly.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the text panel without adding a sticker, leaving the flipper child and tab selection
     * the same as at the end of addTextSticker.
     */
    public void resetTextEditor() {
        try {
            textStickerFragment.hideFragment();
            initToolViews();
            editorFlipper.setDisplayedChild(5);
            setToolSelection(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Provides the editing toolbar for one text item on a template. It inflates its layout, binds the
 * action views and sends every tap through one click listener. That listener shows a font list, a
 * color list, a size seek bar or a time range bar, and resets the other buttons to their idle
 * look. The edited item is the MojooTextView that DK_TemplateView12 reports as current each time
 * the toolbar is made visible, so setTemplateView must come before setVisibility, and each edit is
 * applied straight to that view. Text size can also arrive by broadcast, and that broadcast is
 * received only while the view is attached.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.ads.CommonUtils;
import com.ads.ColorAdapter;
import com.storyeditor.common.InputTextDialog;
import com.ads.FontAdapter;
import com.ads.MojooTextView;
import com.storyeditor.common.TextClickListener;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar.RangeSeekBar;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.ColorSelectedView;

import java.util.ArrayList;

public class DK_EditTextView12 extends LinearLayout {
    /**
     * Static, so every instance shares it; each bindViews call overwrites it with the views of the
     * instance being built, and ActionClickListener compares taps against whatever was bound last.
     */
    public static ImageView alignButton;
    /**
     * Field initializers run before the constructor body, so this and the other listener fields
     * already exist when initView and bindViews attach them.
     */
    public View.OnClickListener actionClickListener = new ActionClickListener();
    public static ImageView bgColorButton;
    /**
     * Assigned only in setVisibility with 0; every handler that edits text reads it, so the
     * toolbar must have been shown once before any handler runs.
     */
    public MojooTextView textView;
    public ImageView timeButton;

    public InputTextDialog textDialog;
    public EditTextViewListener editTextListener;
    public static ImageView editButton;
    public static ImageView duplicateButton;
    public static RecyclerView recyclerView;
    public ColorAdapter colorAdapter;
    public static SeekBar textSizeSeekBar;
    public FontAdapter fontAdapter;
    public static TextView fontButton;
    /**
     * Whole-number size shared by the seek bar, the size label and setTextSize; it is truncated
     * from the view's float size when the toolbar is shown.
     */
    public int textSize;
    public RangeSeekBar timeRangeBar;
    public static TextView sizeLabel;
    public ArrayList<String> fontNames;
    public int[] colorValues;
    public TextSizeReceiver sizeReceiver;
    /**
     * Source of the edited view and target of duplicate and duration updates; set through
     * setTemplateView.
     */
    public DK_TemplateView12 templateView;
    public IntentFilter receiverFilter;
    public ColorSelectedView colorSelectedView;
    public RelativeLayout colorLayout;
    public ColorAdapter.ColorSelectListener colorListener = new ColorPickListener();
    public FontAdapter.OnFontSelectedListener fontListener = new FontSelectListener();
    public SeekBar.OnSeekBarChangeListener seekBarListener = new TextSizeListener();
    public RangeSeekBar.OnRangeChangeListener rangeListener = new RangeChangeListener();
    public TextClickListener textClickListener = new TextEnteredListener();
    /**
     * Empty until the toolbar is shown; afterwards holds the asset file name under fonts/ and is
     * handed to the font adapter as its selected entry.
     */
    public String fontName = "";

    public class ActionClickListener implements View.OnClickListener {
        public ActionClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Each panel branch opens its panel and returns the other actions to their idle icons
            // and white labels; only the tapped font or size label is tinted selected_blue.
            if (view == fontButton) {
                showFontPanel();
                editButton.setImageResource(R.drawable.btn_edtpen);
                fontButton.setTextColor(getResources().getColor(R.color.selected_blue));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                alignButton.setImageResource(R.drawable.ic_align_left);
                duplicateButton.setImageResource(R.drawable.ic_duplicate);
                textSizeSeekBar.setVisibility(View.GONE);
            } else if (view == sizeLabel) {
                showSizePanel();
                editButton.setImageResource(R.drawable.btn_edtpen);
                fontButton.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.selected_blue));
                alignButton.setImageResource(R.drawable.ic_align_left);
                bgColorButton.setImageResource(R.drawable.story_background);
                duplicateButton.setImageResource(R.drawable.ic_duplicate);
                recyclerView.setVisibility(View.GONE);
            } else if (view == alignButton) {
                cycleAlignment();
                recyclerView.setVisibility(View.GONE);
                textSizeSeekBar.setVisibility(View.GONE);
            } else if (view == colorLayout) {
                showColorPanel();
                editButton.setImageResource(R.drawable.btn_edtpen);
                fontButton.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                alignButton.setImageResource(R.drawable.ic_align_left);
                duplicateButton.setImageResource(R.drawable.ic_duplicate);
                textSizeSeekBar.setVisibility(View.GONE);
            } else if (view == duplicateButton) {
                // The textView field is not replaced here, so after the copy is added this toolbar
                // keeps editing the original view.
                templateView.addCopy(textView);
                templateView.setCurrentMojooView(textView);
                editButton.setImageResource(R.drawable.btn_edtpen);
                fontButton.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                alignButton.setImageResource(R.drawable.ic_align_left);
                bgColorButton.setImageResource(R.drawable.story_background);
                recyclerView.setVisibility(View.GONE);
                textSizeSeekBar.setVisibility(View.GONE);
            } else if (view == editButton) {
                showTextDialog();
                fontButton.setTextColor(getResources().getColor(R.color.white));
                sizeLabel.setTextColor(getResources().getColor(R.color.white));
                alignButton.setImageResource(R.drawable.ic_align_left);
                bgColorButton.setImageResource(R.drawable.story_background);
                duplicateButton.setImageResource(R.drawable.ic_duplicate);
                recyclerView.setVisibility(View.GONE);
                textSizeSeekBar.setVisibility(View.GONE);
            } else if (view == timeButton) {
                // Unlike the other branches, this one leaves every button's look unchanged.
                showTimePanel();
            }
        }
    }

    public class ColorPickListener implements ColorAdapter.ColorSelectListener {
        public ColorPickListener() {
        }

        @Override
        public void onColorCleared() {
            onColorReset();
        }

        @Override
        public void onColorSelected(int color) {
            // Updates both the swatch on the toolbar and the text view's color.
            applyTextColor(color);
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        public DialogDismissListener() {
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            EditTextViewListener listener = editTextListener;
            // With no listener set, dismissing the dialog does nothing further.
            if (listener != null) {
                ((DK_VideoMakerActivity.EditTextListener) listener).activity.reset();
            }
        }
    }

    public class FontSelectListener implements FontAdapter.OnFontSelectedListener {
        public FontSelectListener() {
        }

        @Override
        public void onFontSelected(String selectedFont) {
            // Remembered so showFontPanel and setVisibility can mark it as selected in the
            // adapter.
            fontName = selectedFont;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // Only while rightMargin is 0 are the right and bottom margins set to minus the view's
            // width and height, e.g. a 200 by 80 view gets -200 and -80; later font picks leave
            // them alone.
            if (layoutParams.rightMargin == 0) {
                layoutParams.rightMargin = -textView.getWidth();
                layoutParams.bottomMargin = -textView.getHeight();
                textView.setLayoutParams(layoutParams);
            }
            // Previews the font on the button itself by loading the asset at fonts/ followed by
            // the chosen name.
            fontButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    CommonUtils.newBuilder("fonts/").append(fontName).toString()));
            textView.setFont(selectedFont, false);
        }
    }

    public class RangeChangeListener implements RangeSeekBar.OnRangeChangeListener {
        public RangeChangeListener() {
        }

        @Override
        public void onRangeChanged(RangeSeekBar leftSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            int startDelayMs;
            // The range bar works in seconds and the view in milliseconds; e.g. left 1.5 and right
            // 4.0 give a delay of 1500 and a duration of 4000 - 1500 = 2500.
            startDelayMs = (int) (leftValue * 1000.0f);
            textView.setAnimationTiming(startDelayMs, ((int) (rightValue * 1000.0f)) - startDelayMs);
        }

        @Override
        public void onStartTrackingTouch2(RangeSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch2(RangeSeekBar seekBar) {
            // The template's duration is recomputed only once the drag ends, not on each range
            // change.
            templateView.updateDuration();
        }
    }

    public class TextEnteredListener implements TextClickListener {
        public TextEnteredListener() {
        }

        @Override
        public void onTextClick(String text) {
            Log.d("DDDD", "ClickText");
            // Replaces the edited view's text with what the input dialog returned.
            textView.setText(text, false);
        }
    }

    public class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
        public TextSizeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags resize the text; setProgress calls from showSizePanel, setVisibility
            // and the receiver arrive with fromUser false and are ignored here.
            if (fromUser) {
                textSize = progress;
                textView.setTextSize(textSize, false);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(textSize);
                stringBuilder.append(" ");
                stringBuilder.append(getResources().getString(R.string.pt));
                // Label reads the size, a space, then the pt string, e.g. 24 followed by the pt
                // text.
                sizeLabel.setText(stringBuilder.toString());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class TextSizeReceiver extends BroadcastReceiver {
        public TextSizeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The float extra is truncated to int, e.g. 18.7 becomes 18, and a missing extra gives
            // 0.
            textSize = (int) intent.getFloatExtra("text_size_change", 0.0f);
            // Because this is not a user change, TextSizeListener does not push the size back to
            // the text view.
            textSizeSeekBar.setProgress(textSize);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(textSize);
            stringBuilder.append(" ");
            stringBuilder.append(getResources().getString(R.string.pt));
            sizeLabel.setText(stringBuilder.toString());
        }
    }

    /**
     * Reverses RangeChangeListener: delay and animation in milliseconds become the left thumb and
     * left plus animation as the right thumb, e.g. 1500 and 2500 give 1.5 and 4.0; any exception
     * is logged and swallowed.
     */
    public class TimeRangeUpdater implements Runnable {
        public TimeRangeUpdater() {
        }

        @Override
        public void run() {
            try {
                float timeDelay = ((float) textView.getTimeDelay()) / 1000.0f;
                float timeAnimation = (((float) textView.getTimeAnimation()) / 1000.0f) + timeDelay;
                timeRangeBar.setProcessLeft(timeDelay);
                timeRangeBar.setProcessRight(timeAnimation);
                Log.e("seekBarTime", "timeDelay----" + timeDelay + "----timeAnimation----" + timeAnimation);
            } catch (Exception e) {
                Log.e("Exceptionsasdsa", "--" + e);
            }
        }
    }

    /**
     * Same conversion as TimeRangeUpdater but with no catch, so an exception here propagates;
     * posted from showTimePanel.
     */
    public class TimeRangeSyncRunnable implements Runnable {
        public TimeRangeSyncRunnable() {
        }

        @Override
        public void run() {
            float timeDelay = ((float) textView.getTimeDelay()) / 1000.0f;
            float timeAnimation = (((float) textView.getTimeAnimation()) / 1000.0f) + timeDelay;
            timeRangeBar.setProcessLeft(timeDelay);
            timeRangeBar.setProcessRight(timeAnimation);
        }
    }

    /**
     * Has no methods; DialogDismissListener casts it to DK_VideoMakerActivity.EditTextListener to
     * reach the activity.
     */
    public interface EditTextViewListener {
    }

    public DK_EditTextView12(Context context) {
        super(context);
        // Every constructor ends in initView, so each one inflates and binds the same layout.
        initView();
    }

    public DK_EditTextView12(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public DK_EditTextView12(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public final void applyTextColor(int color) {
        // Keeps the toolbar swatch in step with the color applied to the text.
        colorSelectedView.setColorSelect(color);
        textView.setTextColor(color);
    }

    public final void bindViews() {
        // Must follow inflation because findViewById searches this view's children; initView calls
        // it right after inflate.
        recyclerView = (RecyclerView) findViewById(R.id.rcvEditText);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        timeRangeBar = (RangeSeekBar) findViewById(R.id.seekBarTime);
        editButton = (ImageView) findViewById(R.id.actionEditText);
        fontButton = (TextView) findViewById(R.id.actionEditFont);
        sizeLabel = (TextView) findViewById(R.id.actionEditSize);
        alignButton = (ImageView) findViewById(R.id.actionAlign);
        colorSelectedView = (ColorSelectedView) findViewById(R.id.actionEditColor);
        colorLayout = (RelativeLayout) findViewById(R.id.rl_actionEditColor);
        timeButton = (ImageView) findViewById(R.id.actionEditTime);
        duplicateButton = (ImageView) findViewById(R.id.actionDuplicate);
        bgColorButton = (ImageView) findViewById(R.id.actionBgColor);
        editButton.setOnClickListener(actionClickListener);
        fontButton.setOnClickListener(actionClickListener);
        sizeLabel.setOnClickListener(actionClickListener);
        alignButton.setOnClickListener(actionClickListener);
        colorLayout.setOnClickListener(actionClickListener);
        timeButton.setOnClickListener(actionClickListener);
        duplicateButton.setOnClickListener(actionClickListener);
        // The range bar's listener is set here, while the size seek bar's listener is set later in
        // initView.
        timeRangeBar.setOnSeekBarChangeListener(rangeListener);
    }

    // Cycles the text gravity: start -> center -> end -> start
    public final void cycleAlignment() {
        // Any gravity other than the three handled values leaves the view unchanged and returns
        // before the icon update.
        if (textView.getGravityTextView() == 8388627) {
            textView.setGravityTextView(17);
            editButton.setImageResource(R.drawable.btn_edtpen);
            fontButton.setTextColor(getResources().getColor(R.color.white));
            sizeLabel.setTextColor(getResources().getColor(R.color.white));
        } else if (textView.getGravityTextView() == 17) {
            textView.setGravityTextView(8388629);
            editButton.setImageResource(R.drawable.btn_edtpen);
            fontButton.setTextColor(getResources().getColor(R.color.white));
            sizeLabel.setTextColor(getResources().getColor(R.color.white));
        } else if (textView.getGravityTextView() == 8388629) {
            textView.setGravityTextView(8388627);
            editButton.setImageResource(R.drawable.btn_edtpen);
            fontButton.setTextColor(getResources().getColor(R.color.white));
            sizeLabel.setTextColor(getResources().getColor(R.color.white));
            // Only the wrap-around case also resets the background color button icon.
            bgColorButton.setImageResource(R.drawable.story_background);
        } else {
            return;
        }
        // Common tail for the three handled cases, followed by an icon refresh matching the new
        // gravity.
        duplicateButton.setImageResource(R.drawable.ic_duplicate);
        updateAlignIcon();
    }

    @SuppressLint("WrongConstant")
    public final void initView() {
        // Inflating with this as root and attach true makes the layout's views children of this
        // view, which bindViews then looks up.
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbyp_view_edit_text, this, true);
        Context context = getContext();
        InputTextDialog editTextDialog = new InputTextDialog(context);
        textDialog = editTextDialog;
        // The dialog reports entered text to textClickListener and its dismissal to
        // DialogDismissListener.
        editTextDialog.textClickListener = textClickListener;
        textDialog.setOnDismissListener(new DialogDismissListener());
        Log.d("DDDD", "storydata15m : Dialog");
        bindViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // The font list is the asset names under fonts; the same names are later joined to fonts/
        // to load typefaces.
        fontNames = AdManager.listAssets(getContext(), "fonts");
        fontAdapter = new FontAdapter(getContext(), fontNames, fontListener);
        // Color choices come from the color_text integer array resource.
        colorValues = getResources().getIntArray(R.array.color_text);
        colorAdapter = new ColorAdapter(getContext(), colorValues, colorListener);
        textSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        sizeReceiver = new TextSizeReceiver();
        // The action string must match what the sender broadcasts, and the receiver reads the
        // float extra text_size_change.
        receiverFilter = new IntentFilter("action_text_size_change");
        // The receiver is registered in onAttachedToWindow and unregistered in
        // onDetachedFromWindow, so it lives only while the view is attached.
    }

    public final void onColorReset() {
    }

    public final void showColorPanel() {
        // One RecyclerView serves both color and font lists; swapping the adapter switches which
        // one is shown.
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        textSizeSeekBar.setVisibility(View.GONE);
        timeRangeBar.setVisibility(View.GONE);
    }

    public final void showFontPanel() {
        recyclerView.setAdapter(fontAdapter);
        // Marks the remembered font as selected in the list.
        fontAdapter.selectedFont = fontName;
        timeRangeBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        textSizeSeekBar.setVisibility(View.GONE);
    }

    public final void showSizePanel() {
        timeRangeBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        textSizeSeekBar.setVisibility(View.VISIBLE);
        // Moves the bar to the stored size; this is not a user change, so the text is not resized
        // again.
        textSizeSeekBar.setProgress(textSize);
    }

    public void showTextDialog() {
        // The current text is copied in with the cursor at its end and the soft keyboard
        // requested; any exception in these steps is swallowed and the dialog stays open.
        textDialog.show();
        try {
            InputTextDialog dialog = textDialog;
            String text = textView.getText();
            dialog.editText.setText(text);
            dialog.editText.requestFocus();
            dialog.editText.setSelection(text.length());
            ((InputMethodManager) dialog.context.getSystemService("input_method")).toggleSoftInput(2, 0);
        } catch (Exception e) {
        }
    }

    public final void showTimePanel() {
        textSizeSeekBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        timeRangeBar.setVisibility(View.VISIBLE);
        // Posted so the thumbs are placed from the view's timing after the bar becomes visible.
        timeRangeBar.post(new TimeRangeSyncRunnable());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The list and seek bar are hidden on every call, whatever visibility is passed.
        recyclerView.setVisibility(View.GONE);
        textSizeSeekBar.setVisibility(View.GONE);
        // Showing reloads all toolbar state from the template's current view, so it reflects
        // whichever text is selected at that moment.
        if (visibility == 0) {
            textView = (MojooTextView) templateView.getCurrentMojooView();
            fontName = textView.getFont();
            textSize = (int) textView.getTextSize();
            TextView fontLabel = fontButton;
            AssetManager assets = getContext().getAssets();
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("--"), fontName, "AssetManager");
            try {
                // Loading is wrapped in try so a missing or unreadable font file leaves the
                // button's typeface unchanged.
                fontLabel.setTypeface(Typeface.createFromAsset(assets, "fonts/" + fontName));
            } catch (Exception e) {
                // Font file missing or unreadable; keep the current typeface
            }
            sizeLabel.setText(textSize + " " + getResources().getString(R.string.pt));
            updateAlignIcon();
            colorSelectedView.setColorSelect(textView.getTextColor());
            textSizeSeekBar.setProgress(textSize);
            // The list is preset to fonts, but stays hidden until a panel is opened.
            recyclerView.setAdapter(fontAdapter);
            fontAdapter.selectedFont = fontName;
            // Posted through the range bar so its thumbs are set after this visibility change.
            timeRangeBar.post(new TimeRangeUpdater());
        }
    }

    public final void updateAlignIcon() {
        ImageView imageView = alignButton;
        int iconRes;
        // Picks the icon matching the current gravity; any other value leaves the icon as it is.
        if (textView.getGravityTextView() == 8388627) {
            iconRes = R.drawable.ic_align_left;
        } else if (textView.getGravityTextView() == 17) {
            iconRes = R.drawable.ic_align_center;
        } else if (textView.getGravityTextView() != 8388629) {
            return;
        } else {
            iconRes = R.drawable.ic_align_right;
        }
        imageView.setImageResource(iconRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so size broadcasts reach this view only while it is
        // in a window.
        getContext().registerReceiver(sizeReceiver, this.receiverFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This matches the registration made in onAttachedToWindow.
        getContext().unregisterReceiver(sizeReceiver);
    }

    public void setOnEditTextViewListener(EditTextViewListener listener) {
        // Used only by DialogDismissListener when the text dialog closes.
        this.editTextListener = listener;
    }

    public void setTemplateView(DK_TemplateView12 templateView) {
        // Must be set before the toolbar is shown or Duplicate is tapped, since both read it.
        this.templateView = templateView;
    }

}

/*
 * A toolbar that edits whichever MojooTextView the TemplateView reports as current when this view
 * is made visible. Seven action views share one click listener. It swaps a single RecyclerView
 * between the font and color adapters, or shows either the size SeekBar or the time RangeSeekBar,
 * and each pick writes straight back to currentTextView. Size can also arrive by broadcast,
 * through a receiver registered only between attach and detach, and edited text returns through
 * InputTextDialog's click callback. setTemplateView must run before setVisibility(VISIBLE), and a
 * listener that is set must be a CreateVideoStoryActivitySMF.EditTextListener, because dismissing
 * the dialog casts it to that type.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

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
import com.storyeditor.common.AppUtils;
import com.ads.ColorAdapter;
import com.ads.FontAdapter;
import com.storyeditor.common.InputTextDialog;
import com.ads.MojooTextView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar.RangeSeekBar;

import java.util.ArrayList;

public class EditTextView extends LinearLayout {
    public FontAdapter fontAdapter;
    public ColorAdapter colorAdapter;
    public InputTextDialog editDialog;
    public ImageView editTextButton;
    public TextView fontButton;
    public TextView sizeText;
    public OnEditTextViewListener listener;
    public ImageView alignButton;
    public int[] colors;
    public RecyclerView recyclerView;
    public ColorSelectedView colorView;
    public RelativeLayout colorLayout;
    public ImageView timeButton;
    public ImageView duplicateButton;
    public TemplateView templateView;
    /**
     * Assigned only in setVisibility(VISIBLE); every editing handler dereferences it, so it must
     * have been shown at least once before any action or dialog callback runs.
     */
    public MojooTextView currentTextView;
    public RangeSeekBar timeSeekBar;
    public SeekBar textSizeSeekBar;
    /**
     * Whole-number size shared by the size seek bar, the size label and the broadcast receiver;
     * float sizes are truncated into it.
     */
    public int textSize;

    public ArrayList<String> fontNames;
    public TextSizeReceiver sizeReceiver;
    /**
     * Asset file name of the current font, joined to "fonts/" when loading; replaced from the text
     * view on each visible call and on each font pick.
     */
    public String fontName = "";
    public IntentFilter receiverFilter;
    public com.storyeditor.common.TextClickListener textClickListener = new TextClickListener();
    public SeekBar.OnSeekBarChangeListener seekListener = new TextSizeSeekListener();
    public RangeSeekBar.OnRangeChangeListener rangeListener = new RangeSeekListener();

    public interface OnEditTextViewListener {
    }

    public EditTextView(Context context) {
        super(context);
        initView();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("WrongConstant")
    public final void initView() {
        // Inflates the layout into this LinearLayout itself, which must happen before bindViews
        // looks the child ids up.
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_edit_text, this, true);
        Context context = getContext();
        this.editDialog = new InputTextDialog(context);
        editDialog.textClickListener = textClickListener;
        editDialog.setOnDismissListener(new DialogDismissListener());
        Log.d("DDDD", "storydata15m : Dialog");
        bindViews();
        // The layout manager is set only after bindViews, because that is where recyclerView is
        // assigned.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // The names are the files listed under the fonts asset folder, and the same names are
        // later joined to "fonts/" to load typefaces, so the two must stay in step.
        fontNames = AdManager.listAssets(getContext(), "fonts");
        fontAdapter = new FontAdapter(getContext(), fontNames, fontCallback);
        colors = getResources().getIntArray(R.array.color_text);
        colorAdapter = new ColorAdapter(getContext(), colors, colorCallback);

        textSizeSeekBar.setOnSeekBarChangeListener(seekListener);

        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        // The broadcast carries a float extra named "text_size_change".
        sizeReceiver = new TextSizeReceiver();
        receiverFilter = new IntentFilter("action_text_size_change");

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // The RECEIVER_NOT_EXPORTED constant exists from API 33; with it, broadcasts from
            // other apps are not delivered, while older devices use the overload without flags.
            getContext().registerReceiver(sizeReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(sizeReceiver, receiverFilter);
        }
    }

    public class TextClickListener implements com.storyeditor.common.TextClickListener {
        @Override
        public void onTextClick(String text) {
            Log.d("aaaxxxccdddee", "ClickText --" + text);
            // Text confirmed in the dialog replaces the text of the view being edited.
            currentTextView.setText(text, false);
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            OnEditTextViewListener onEditTextViewListener = EditTextView.this.listener;
            if (onEditTextViewListener != null) {
                // The cast makes a non-null listener of any other type throw ClassCastException on
                // every dismiss.
                CreateVideoStoryActivitySMF.EditTextListener editTextListener = (CreateVideoStoryActivitySMF.EditTextListener) onEditTextViewListener;
                editTextListener.activity.onTextDialogDismissed();
            }
        }
    }

    public class ActionClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Besides opening the color list, this branch restores the default pen, align and
            // duplicate icons and white label colors, and hides the size bar; the align icon shows
            // left whatever the current gravity is.
            if (view == colorLayout || view == colorView) {
                showColorList();
                editTextButton.setImageResource(R.drawable.btn_edtpen);
                fontButton.setTextColor(getResources().getColor(R.color.white));
                sizeText.setTextColor(getResources().getColor(R.color.white));
                alignButton.setImageResource(R.drawable.ic_align_left);
                duplicateButton.setImageResource(R.drawable.ic_duplicate);
                textSizeSeekBar.setVisibility(GONE);
                return;
            }
            if (view == fontButton) {
                showFontList();
                return;
            }
            if (view == sizeText) {
                showTextSizeSeek();
                return;
            }
            if (view == alignButton) {
                toggleAlignment();
                return;
            }
            if (view == duplicateButton) {
                // Hands the view being edited to templateView; nothing else on this toolbar
                // changes here.
                templateView.duplicateTextView(currentTextView);
                return;
            } else {
                if (view == editTextButton) {
                    showEditDialog();
                    return;
                }
                if (view == timeButton) {
                    showTimeRange();
                    return;
                }
                // Clicks from any other view are ignored.
                return;
            }
        }
    }

    public class ColorCallbackImpl implements ColorAdapter.ColorSelectListener {
        @Override
        public void onColorCleared() {
            clearSelection();
        }

        @Override
        public void onColorSelected(int color) {
            setTextColor(color);
        }
    }

    public class FontSelectListener implements FontAdapter.OnFontSelectedListener {
        @Override
        public void onFontSelected(String fontName) {
            EditTextView.this.fontName = fontName;
            // The cast requires the edited view's layout params to be RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) EditTextView.this.currentTextView.getLayoutParams();
            // Margins are set only while the right margin is still 0; a 300 by 120 view gets
            // rightMargin -300 and bottomMargin -120, which stay for later picks unless the width
            // was 0.
            if (layoutParams.rightMargin == 0) {
                layoutParams.rightMargin = -EditTextView.this.currentTextView.getWidth();
                layoutParams.bottomMargin = -EditTextView.this.currentTextView.getHeight();
                EditTextView.this.currentTextView.setLayoutParams(layoutParams);
            }
            // The font button previews the chosen face using the same fonts/ path as the text
            // view.
            fontButton.setTypeface(Typeface.createFromAsset(EditTextView.this.getContext().getAssets(), "fonts/" + EditTextView.this.fontName));
            EditTextView.this.currentTextView.setFont(fontName, false);
        }
    }


    public final void showFontList() {
        recyclerView.setAdapter(fontAdapter);
        // Passes the current name to the adapter's selectedFont after attaching it.
        fontAdapter.selectedFont = fontName;
        timeSeekBar.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        textSizeSeekBar.setVisibility(GONE);
    }


    public class RangeSeekListener implements RangeSeekBar.OnRangeChangeListener {
        @Override
        public void onStartTrackingTouch2(RangeSeekBar rangeSeekBar) {

        }

        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
            // Seek bar values are in seconds; the text view takes milliseconds
            int delay = (int) (leftValue * 1000);
            // Duration is the span between the thumbs: left 1.5 and right 4.0 give delay 1500 and
            // duration 4000 - 1500 = 2500 ms; the int casts drop fractions of a millisecond.
            int duration = (int) (rightValue * 1000) - delay;
            currentTextView.setAnimationTiming(delay, duration);
        }

        @Override
        public void onStopTrackingTouch2(RangeSeekBar rangeSeekBar) {
            // The timing set during the drag is applied to the template's animation only when the
            // thumb is released.
            templateView.refreshAnimation();
        }
    }

    public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags write through; setProgress calls from setVisibility,
            // showTextSizeSeek and the receiver report fromUser false, so they neither resize the
            // text nor rewrite the label here.
            if (fromUser) {
                EditTextView.this.textSize = progress;
                EditTextView.this.currentTextView.setTextSize(EditTextView.this.textSize, false);
                // For a size of 24 the label reads "24 " followed by the pt string.
                sizeText.setText(new StringBuilder().append(EditTextView.this.textSize).append(" ").append(EditTextView.this.getResources().getString(R.string.pt)).toString());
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
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0.0, and the cast truncates, so 24.9 becomes 24; unlike the
            // seek listener, this leaves currentTextView untouched.
            textSize = (int) intent.getFloatExtra("text_size_change", 0.0f);
            // setProgress clamps to the bar's range, while textSize and the label keep the
            // unclamped value.
            textSizeSeekBar.setProgress(EditTextView.this.textSize);
            sizeText.setText(EditTextView.this.textSize + " " + EditTextView.this.getResources().getString(R.string.pt));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        Log.e("cacacacacac", "innnnn ");
        // Both panels are hidden on every call, whatever the visibility; the time bar is left as
        // it was.
        recyclerView.setVisibility(GONE);
        textSizeSeekBar.setVisibility(GONE);
        if (visibility == View.VISIBLE) {
            // Needs templateView already set and its current view to be a MojooTextView; all
            // editor state is then reloaded from that view.
            currentTextView = (MojooTextView) templateView.getCurrentMojooView();
            fontName = currentTextView.getFont();
            textSize = (int) currentTextView.getTextSize();
            TextView textView = fontButton;
            AssetManager assets = getContext().getAssets();
            AppUtils.appendAndLogError(AppUtils.newBuilder("--"), fontName, "AssetManager");
            // A font that cannot be loaded leaves the button's previous typeface in place.
            try {
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/" + fontName));
            } catch (Exception ignored) {
            }

            sizeText.setText(new StringBuilder().append(textSize).append(" ").append(getResources().getString(R.string.pt)).toString());
            updateAlignIcon();
            colorView.setColorSelect(currentTextView.getTextColor());
            textSizeSeekBar.setProgress(textSize);
            // The font adapter is attached, but the list stays hidden until an action shows it.
            recyclerView.setAdapter(fontAdapter);
            fontAdapter.selectedFont = fontName;
            // Posted to the time bar's queue, so the thumbs are set after this call returns rather
            // than during it.
            timeSeekBar.post(new TimeRangeLogRunnable());
        }
    }

    public class TimeRangeLogRunnable implements Runnable {
        @Override
        public void run() {
            try {
                float timeDelay = (float) EditTextView.this.currentTextView.getTimeDelay() / 1000.0f;
                // Inverse of onRangeChanged: delay 1500 ms and animation 2500 ms give left 1.5 and
                // right 1.5 + 2.5 = 4.0 seconds.
                float timeAnimation = ((float) EditTextView.this.currentTextView.getTimeAnimation() / 1000.0f) + timeDelay;
                EditTextView.this.timeSeekBar.setProcessLeft(timeDelay);
                EditTextView.this.timeSeekBar.setProcessRight(timeAnimation);
                Log.e("seekBarTime", "timeDelay----" + timeDelay + "----timeAnimation----" + timeAnimation);
            } catch (Exception e) {
                // On failure the thumbs keep their old positions and the error is only logged.
                Log.e("Exceptionsasdsa", "--" + e);
            }
        }
    }

    public final void clearSelection() {
    }

    public final void setTextColor(int color) {
        colorView.setColorSelect(color);
        currentTextView.setTextColor(color);
    }

    // Cycles the gravity left -> center -> right -> left
    public final void toggleAlignment() {
        // Any gravity other than these three values matches no branch, so the gravity and the icon
        // stay as they are.
        if (currentTextView.getGravityTextView() == 8388627) {
            currentTextView.setGravityTextView(17);
            alignButton.setImageResource(R.drawable.ic_align_center);
        } else if (currentTextView.getGravityTextView() == 17) {
            currentTextView.setGravityTextView(8388629);
            alignButton.setImageResource(R.drawable.ic_align_right);
        } else if (currentTextView.getGravityTextView() == 8388629) {
            currentTextView.setGravityTextView(8388627);
            alignButton.setImageResource(R.drawable.ic_align_left);
        }
    }

    public final void showColorList() {
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setVisibility(VISIBLE);
        textSizeSeekBar.setVisibility(GONE);
        timeSeekBar.setVisibility(GONE);
    }


    public final void showTextSizeSeek() {
        timeSeekBar.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        textSizeSeekBar.setVisibility(VISIBLE);
        // Resyncs the bar with textSize each time it opens.
        textSizeSeekBar.setProgress(textSize);
    }

    public void showEditDialog() {
        // Shows the dialog and then fills it with the current text, cursor at the end; a failure
        // while filling is only logged and the dialog stays open.
        editDialog.show();
        try {
            InputTextDialog dialog = editDialog;
            String text = currentTextView.getText().toString();
            dialog.editText.setText(text);
            dialog.editText.requestFocus();
            dialog.editText.setSelection(text.length());
            ((InputMethodManager) dialog.context.getSystemService("input_method")).toggleSoftInput(2, 0);
        } catch (Exception e) {
            Log.e("cacacacacac", AppUtils.newBuilder("").append(e.getMessage()).toString());
        }
    }

    public final void showTimeRange() {
        textSizeSeekBar.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        timeSeekBar.setVisibility(VISIBLE);
        // Reruns the milliseconds-to-seconds thumb sync each time the time bar opens; unlike
        // TimeRangeLogRunnable, it catches nothing.
        timeSeekBar.post(new TimeRangeUpdater());
    }

    public class TimeRangeUpdater implements Runnable {
        @Override
        public void run() {
            float timeDelay = (float) EditTextView.this.currentTextView.getTimeDelay() / 1000.0f;
            float timeAnimation = ((float) EditTextView.this.currentTextView.getTimeAnimation() / 1000.0f) + timeDelay;
            EditTextView.this.timeSeekBar.setProcessLeft(timeDelay);
            EditTextView.this.timeSeekBar.setProcessRight(timeAnimation);
        }
    }

    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcvEditText);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBarTextSize);
        timeSeekBar = (RangeSeekBar) findViewById(R.id.seekBarTime);
        editTextButton = (ImageView) findViewById(R.id.actionEditText);
        fontButton = (TextView) findViewById(R.id.actionEditFont);
        sizeText = (TextView) findViewById(R.id.actionEditSize);
        alignButton = (ImageView) findViewById(R.id.actionAlign);
        colorView = (ColorSelectedView) findViewById(R.id.actionEditColor);
        timeButton = (ImageView) findViewById(R.id.actionEditTime);
        duplicateButton = (ImageView) findViewById(R.id.actionDuplicate);
        // Every action view shares clickListener, which tells them apart by identity.
        editTextButton.setOnClickListener(clickListener);
        fontButton.setOnClickListener(clickListener);
        sizeText.setOnClickListener(clickListener);
        alignButton.setOnClickListener(clickListener);
        colorView.setOnClickListener(clickListener);
        timeButton.setOnClickListener(clickListener);
        duplicateButton.setOnClickListener(clickListener);
        timeSeekBar.setOnSeekBarChangeListener(rangeListener);
        timeSeekBar.setOnSeekBarChangeListener(rangeListener);
        // colorLayout is bound last and given the same listener, which is why the click handler
        // treats it like colorView.
        colorLayout = (RelativeLayout) findViewById(R.id.rl_actionEditColor);
        colorLayout.setOnClickListener(clickListener);
    }

    /**
     * Only refreshes the icon for the current gravity; other values leave the icon as it was.
     */
    public final void updateAlignIcon() {
        if (currentTextView.getGravityTextView() == 8388627) {
            alignButton.setImageResource(R.drawable.ic_align_left);
        } else if (currentTextView.getGravityTextView() == 17) {
            alignButton.setImageResource(R.drawable.ic_align_center);
        } else if (currentTextView.getGravityTextView() == 8388629) {
            alignButton.setImageResource(R.drawable.ic_align_right);
        }
    }

    /**
     * Though declared down here, these initializers run with the other field initializers before
     * any constructor body, so initView and bindViews see them non-null.
     */
    public ColorAdapter.ColorSelectListener colorCallback = new ColorCallbackImpl();
    public FontAdapter.OnFontSelectedListener fontCallback = new FontSelectListener();
    public OnClickListener clickListener = new ActionClickListener();


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(sizeReceiver);

    }

    public void setOnEditTextViewListener(OnEditTextViewListener onEditTextViewListener) {
        this.listener = onEditTextViewListener;
    }

    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }
}

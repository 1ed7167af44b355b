/*
 * A fragment panel for typing text and styling it before the host editor activity places it as a
 * sticker. onCreate caches the host, and onCreateView wires the controls, fills a horizontal font
 * list from the assets fonts folder and sets up the seek bar. onClick routes the controls: the
 * color dialogs and the font callback store their choices in fields, and done hands those fields
 * and the seek bar level to the host's addTextSticker. showFragment and hideFragment toggle the
 * fragment through the host's fragment manager and record the result in isVisible.
 */
package com.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalPhotoEditorActivity;

import java.io.IOException;

public class TextEditFragment extends Fragment implements View.OnClickListener, FontListAdapter.FontSelectListener {

    /**
     * Set to the host activity in onCreate and null before that, so show, hide and font loading
     * must run after onCreate.
     */
    public Context context;
    /**
     * These start as 0 and white. The color dialogs update them, they are previewed on the text
     * field, and done passes them to the sticker.
     */
    public int bgColor = 0, textColor = Color.WHITE;
    /**
     * An opacity from 0 to 1 in steps of 0.01, derived from the seek bar. The done action passes
     * the raw seek bar progress rather than this value.
     */
    public float textAlpha;
    public String[] fontNames;
    /**
     * Only showFragment and hideFragment write this, so it records the last request rather than
     * what is on screen.
     */
    public boolean isVisible;
    public Typeface selectedTypeface;
    public EditLyricalPhotoEditorActivity editorActivity;
    public LinearLayout 알파레이아웃;
    public LinearLayout 스타일레이아웃;
    public LinearLayout 색레이아웃;
    public LinearLayout bgColorLayout;
    public RecyclerView recyclerView_font;
    public ImageView iv_cancel, iv_done, iv_style, tv_alpha;
    public SeekBar 알파시크바;
    public EditText ed_add_text;
    /**
     * Shared panel for the font list and the seek bar. The style and alpha actions show it with
     * one child or the other, and the color actions hide it.
     */
    public RelativeLayout 레이아웃;

    /**
     * Hides the fragment without removing it, so its views and field values remain for the next
     * showFragment. commitAllowingStateLoss lets this run after the host has saved its state,
     * where a plain commit would throw IllegalStateException.
     */
    public void hideFragment() {
        isVisible = false;
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(8194);
        fragmentTransaction.hide(this);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showFragment() {

        isVisible = true;
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(4097);

        fragmentTransaction.show(this);
        // Unlike hideFragment, this plain commit throws IllegalStateException if it runs after the
        // host has saved its state.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_cancel_text:
                // Cancel leaves the reset to the host. The typed text, colors and font held in
                // this fragment stay as they are.
                editorActivity.resetTextEditor();
                break;

            case R.id.iv_done_text:
                String inputText = ed_add_text.getText().toString();
                // Empty text only sets an error on the field. Otherwise the sticker gets the text,
                // both colors, the seek bar progress from 0 to 255 and selectedTypeface, which is
                // still null if no font was picked. The field is then cleared, while colors and
                // font carry over to the next entry.
                if (inputText != null && !inputText.equalsIgnoreCase("") && !inputText.isEmpty()) {
                    editorActivity.addTextSticker(inputText, textColor, bgColor, 알파시크바.getProgress(), selectedTypeface);
                    ed_add_text.setText("");
                    editorActivity.editorFlipper.setVisibility(View.GONE);
                } else {
                    ed_add_text.setError("Please enter text ");
                }
                break;

            case R.id.rl_style:
                // Style shows the font list in the shared panel and hides the seek bar; the alpha
                // case below does the reverse.
                알파시크바.setVisibility(View.GONE);
                recyclerView_font.setVisibility(View.VISIBLE);
                레이아웃.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_textcolor:
                레이아웃.setVisibility(View.GONE);
                ColorPickerDialog.Builder textColorBuilder = new ColorPickerDialog.Builder(getActivity(), 4);
                textColorBuilder.setTitle("Text Color");
                ColorPickerView textColorPickerView = textColorBuilder.getColorPickerView();
                if (textColorPickerView != null) {
                    textColorPickerView.setPreferenceName("Test");
                }
                textColorBuilder.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        try {
                            // The chosen color is kept for the done action and previewed on the
                            // field at once. The negative button only dismisses the dialog and
                            // leaves textColor unchanged.
                            textColor = envelope.getColor();
                            ed_add_text.setTextColor(textColor);
                            int sdkVersion = Build.VERSION.SDK_INT;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                textColorBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                textColorBuilder.getColorPickerView().setFlagView(new TintImageDialog(getActivity(), R.layout.flag_layout));
                textColorBuilder.show();

                break;

            case R.id.rl_bg_color:
                레이아웃.setVisibility(View.GONE);
                ColorPickerDialog.Builder bgColorBuilder = new ColorPickerDialog.Builder(getActivity(), 4);
                bgColorBuilder.setTitle("Text Background Color");
                ColorPickerView bgColorPickerView = bgColorBuilder.getColorPickerView();
                if (bgColorPickerView != null) {
                    bgColorPickerView.setPreferenceName("Test");
                }
                bgColorBuilder.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        try {
                            // This follows the same flow as the text color dialog, but it writes
                            // bgColor and previews it as the field's background.
                            bgColor = envelope.getColor();
                            ed_add_text.setBackgroundColor(bgColor);
                            int sdkVersion = Build.VERSION.SDK_INT;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bgColorBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                bgColorBuilder.getColorPickerView().setFlagView(new TintImageDialog(getActivity(), R.layout.flag_layout));
                bgColorBuilder.show();
                break;

            case R.id.rl_alpha:
                recyclerView_font.setVisibility(View.GONE);
                레이아웃.setVisibility(View.VISIBLE);
                알파시크바.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to container, because the fragment manager adds
        // it there itself.
        View view = inflater.inflate(R.layout.fragment_edit_add_text, container, false);

        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        iv_cancel = view.findViewById(R.id.iv_cancel_text);
        iv_done = view.findViewById(R.id.iv_done_text);
        ImageView iv_color = view.findViewById(R.id.iv_textcolor);
        ImageView iv_bgcolor = view.findViewById(R.id.iv_bgcolor);
        iv_style = view.findViewById(R.id.iv_style);
        tv_alpha = view.findViewById(R.id.tv_alpha);
        ed_add_text = view.findViewById(R.id.ed_add_text);
        bgColorLayout = view.findViewById(R.id.rl_bg_color);
        알파레이아웃 = view.findViewById(R.id.rl_alpha);
        스타일레이아웃 = view.findViewById(R.id.rl_style);
        색레이아웃 = view.findViewById(R.id.rl_textcolor);
        recyclerView_font = view.findViewById(R.id.recyclerView_font);
        레이아웃 = view.findViewById(R.id.rl_adepter);
        알파시크바 = view.findViewById(R.id.seekBar);

        TextView 색텍스트 = view.findViewById(R.id.txt_textcolor);

        TextView 스타일텍스트 = view.findViewById(R.id.txt_style);

        TextView 배경색텍스트 = view.findViewById(R.id.txt_bgcolor);

        TextView 알파텍스트 = view.findViewById(R.id.txt_alpha);

        // The range is 0 to 255 and starts at the top, so a sticker added without touching the
        // seek bar gets progress 255.
        알파시크바.setMax(255);
        알파시크바.setProgress(255);

        iv_cancel.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        iv_style.setOnClickListener(this);
        tv_alpha.setOnClickListener(this);
        bgColorLayout.setOnClickListener(this);
        색레이아웃.setOnClickListener(this);
        스타일레이아웃.setOnClickListener(this);
        알파레이아웃.setOnClickListener(this);

        try {
            // On IOException fontNames becomes null, and that null is still passed to the adapter
            // below.
            fontNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
            fontNames = null;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter gets this fragment as its listener, so a font pick calls setTypeface.
        // textColor and bgColor are passed as the int values they hold now, which are white and 0
        // on first creation, so later color picks do not reach the adapter.
        FontListAdapter galleryPictureAdapter = new FontListAdapter(this, fontNames, textColor, bgColor);
        recyclerView_font.setLayoutManager(layoutManager);
        recyclerView_font.setAdapter(galleryPictureAdapter);
        recyclerView_font.setItemAnimator(new DefaultItemAnimator());

        알파시크바.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division truncates before the scaling. Progress 128 gives 12800 / 255 =
                // 50, so textAlpha is 0.5; progress 255 gives 1.0 and progress 1 gives 0.0.
                int 알파값 = progress * 100 / 255;
                textAlpha = 알파값 / 100f;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return view;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // The font adapter calls this. The font is previewed on the field and stored for the done
        // action.
        ed_add_text.setTypeface(typeface);
        selectedTypeface = typeface;
    }

    public boolean isFragmentVisible() {
        // False until showFragment first runs.
        return isVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The host must be EditLyricalPhotoEditorActivity, or this cast throws ClassCastException.
        // Cancel, done and the flipper call all go through this reference.
        editorActivity = (EditLyricalPhotoEditorActivity) getActivity();
    }
}

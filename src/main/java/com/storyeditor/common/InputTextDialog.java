// Story-maker text input dialog: an edit field with Cancel/OK; OK hands the text to textClickListener.
package com.storyeditor.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * Callers create the dialog, set the public textClickListener, then call show; the listener is
 * read only when OK is pressed, so it may be set any time before that.
 */
public class InputTextDialog extends Dialog {
    public Context context;
    public EditText editText;
    public TextClickListener textClickListener;

    public InputTextDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dk_mbitf_dialog_input_text);
        // Looked up once here; OK reads its text at click time, so the listener gets what was
        // typed, possibly empty.
        editText = findViewById(R.id.et_input_text);
        ((Button) findViewById(R.id.btn_input_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is never called.
                dismiss();
            }
        });
        ((Button) findViewById(R.id.btn_input_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK just closes the dialog and the typed text is dropped.
                if (textClickListener != null) {
                    textClickListener.onTextClick(editText.getText().toString());
                }
                // Dismissed after the listener returns, so the listener runs while the dialog is
                // still up.
                dismiss();
            }
        });
    }
}

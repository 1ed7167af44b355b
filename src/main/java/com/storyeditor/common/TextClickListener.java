// Receives the text typed in InputTextDialog.
package com.storyeditor.common;

public interface TextClickListener {
    void onTextClick(String text);
}

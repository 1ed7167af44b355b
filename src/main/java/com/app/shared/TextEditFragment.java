// Story-maker text panel (shown in the editor's text frame): "Add text" asks for a text in InputTextDialog and
// adds it to the template as a new text item; "Text style" picks an animation style in SelectTextStyleActivitySMF
// (the editor then asks for the text).
package com.app.shared;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ads.SlideUpTextEffect;
import com.storyeditor.common.InputTextDialog;
import com.storyeditor.common.TextClickListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.SelectTextStyleActivitySMF;

public class TextEditFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dk_mbitf_fragment_story_text, container, false);
        view.findViewById(R.id.btn_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextDialog dialog = new InputTextDialog(getActivity());
                dialog.textClickListener = new TextClickListener() {
                    @Override
                    public void onTextClick(String text) {
                        SlideUpTextEffect effect = new SlideUpTextEffect(0);
                        effect.text = text;
                        CreateVideoStoryActivitySMF.templateView.addTextView(effect);
                    }
                };
                dialog.show();
            }
        });
        view.findViewById(R.id.btn_text_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), SelectTextStyleActivitySMF.class), CreateVideoStoryActivitySMF.REQUEST_TEXT_STYLE);
            }
        });
        return view;
    }
}

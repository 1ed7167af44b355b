// "Favourite" tab of FACE_SecondActivity: the face videos made so far (Documents/FaceVideo, MainMagicFragmnet.faceVideoFolder); a tap plays one.
package com.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class FavouriteVideoFragment extends Fragment {
    public ListView list;
    /**
     * Kept parallel to the adapter's names list, so a row's position also indexes its File here.
     */
    public final ArrayList<File> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus .fileprovider and must match a provider
                // declared for this app, or getUriForFile throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", videos.get(position)), "video/mp4");
                // Grants the chosen player read access to the content Uri, which it could not open
                // otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        return list;
    }

    /**
     * The list is rebuilt on each resume so that videos made while away appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        videos.clear();
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "FaceVideo").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in lowercase .mp4 are kept, so clip.MP4, for example, is
                // skipped; the order is whatever listFiles returns.
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                    names.add(file.getName());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}

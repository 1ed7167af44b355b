/*
 * Lists the files of the Video to Image folder (when AppConfig.editMode is 7) or of the Video to
 * GIF folder (any other mode) under MainMagicFragmnet.vEditorPath, each row showing the file name
 * and a Glide thumbnail. onCreateView builds the list and an adapter over the shared paths list,
 * and onResume clears and refills that list and then notifies the adapter, so the view must exist
 * before the first resume. A tap on a row starts DK_ActivityGIFPreview with that row's path as
 * "videourl" and "isfrommain" set to false.
 */
package com.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityGIFPreview;

import java.io.File;
import java.util.ArrayList;

/**
 * MY ALBUM page of the Video to GIF / Video to Image list: the GIFs (mode 12) or images (mode 7) made so far,
 * refreshed on every resume; a tap opens DK_ActivityGIFPreview.
 */
public class MyAlbumFragment extends Fragment {
    public ListView listView;
    public TextView noFoundText;
    /**
     * The adapter is built over this same list, so onResume changes the rows by editing it in
     * place and calling notifyDataSetChanged.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dk_mbyp_videomyfragment, container, false);
        listView = view.findViewById(R.id.VideogridView);
        noFoundText = view.findViewById(R.id.nofound);
        // The folder is read directly in onResume rather than loaded in the background, so the
        // loading view is hidden from the start.
        view.findViewById(R.id.loaders).setVisibility(View.GONE);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.dk_mbyp_row_video1, R.id.file_name, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates the row and puts the full path text into file_name; the
                // next line replaces it with the bare file name.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.file_name)).setText(new File(paths.get(position)).getName());
                Glide.with(MyAlbumFragment.this).load(paths.get(position)).into((ImageView) row.findViewById(R.id.image_preview));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(getActivity(), DK_ActivityGIFPreview.class).putExtra("videourl", paths.get(position)).putExtra("isfrommain", false));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        paths.clear();
        // listFiles gives null when the folder does not exist or cannot be read, which the check
        // below treats as an empty album.
        File[] files = new File(MainMagicFragmnet.vEditorPath, getString(AppConfig.editMode == 7 ? R.string.VideoToImage : R.string.VideoToGIF)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Inserting each file at index 0 reverses the order listFiles returned; for
                // example a, b, c becomes c, b, a.
                paths.add(0, file.getAbsolutePath());
            }
        }
        // The "nothing found" text shows for an empty or missing folder and is hidden as soon as
        // there is one file.
        noFoundText.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}

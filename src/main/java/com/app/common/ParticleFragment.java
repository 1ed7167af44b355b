// Particle panel of the particle maker: one row per Lottie effect shipped under assets/effects/<category>/<n>;
// a tap hands the effect's JSON path, number and category to its host (MediaListener).
package com.app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;

import java.io.IOException;
import java.util.ArrayList;

import faces.funnyvideomaker.makefunnyvideo.R;

public class ParticleFragment extends Fragment {
    public MediaListener host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> effects = new ArrayList<>();
        try {
            for (String category : list("effects")) {
                for (String number : list("effects/" + category)) {
                    effects.add(category + "/" + number);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, effects));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] parts = effects.get(position).split("/");
                int number = Integer.parseInt(parts[1]);
                host.onThumbnailSelected("effects/" + parts[0] + "/" + number + "/json/" + number + ".json",
                        number, parts[0], R.drawable.ic_partical, Techniques.Pulse);
            }
        });
        return list;
    }

    /** The asset folder's entries one level down: Robolectric lists nested paths ("neon/0/json/0.json"), a device one level ("neon"). */
    public ArrayList<String> list(String path) throws IOException {
        ArrayList<String> names = new ArrayList<>();
        for (String entry : getActivity().getAssets().list(path)) {
            String name = entry.split("/")[0];
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}

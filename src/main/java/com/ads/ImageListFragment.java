// Page of the particle photo picker showing one album's images in a 3-column grid.
package com.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The owner sets images and listener, and onCreateView builds the adapter from whatever they hold
 * at that moment.
 */
public class ImageListFragment extends Fragment {
    public ArrayList<PickedImage> images = new ArrayList<>();
    public ImageAdapter.ItemClickListener listener;
    public ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is the fragment's entire view; no layout file is used.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The listener is captured here, so assigning a new one later does not reach an adapter
        // that already exists.
        adapter = new ImageAdapter(getActivity(), images, listener);
        list.setAdapter(adapter);
        return list;
    }

    /**
     * This works before or after the view exists. Before, only the field is stored and
     * onCreateView picks it up. After, the adapter gets the new list and redraws every cell.
     */
    public void updateImages(ArrayList<PickedImage> images) {
        this.images = images;
        if (adapter != null) {
            adapter.images = images;
            adapter.notifyDataSetChanged();
        }
    }
}

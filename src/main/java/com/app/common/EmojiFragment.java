// Emoji panel of the lyrical photo editor: a grid of emoji pictures; a tap adds one as a sticker on the photo.
package com.app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalPhotoEditorActivity;

public class EmojiFragment extends Fragment {
    /**
     * Tracks whether show or hide ran last; the transactions themselves don't read it.
     */
    public boolean isShown;
    /**
     * Grid order follows this array, and a cell's position indexes it both for drawing and for the
     * tapped sticker.
     */
    public int[] emojis = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Six columns, so the six emojis fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 6));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // The width fills the grid cell; the height is a fixed 120 pixels, not scaled by
                // density.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((ImageView) holder.itemView).setImageResource(emojis[position]);
                // position is captured when the cell is bound; since the array never changes, it
                // stays the right index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EditLyricalPhotoEditorActivity) getActivity()).addStickerResource(emojis[position]);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return emojis.length;
            }
        });
        return recyclerView;
    }

    /**
     * getActivity must be non-null here, so show and hide only work while the fragment is
     * attached.
     */
    public void show() {
        isShown = true;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.show(this);
        // Plain commit throws IllegalStateException if called after the activity has saved its
        // state, unlike hide below.
        transaction.commit();
    }

    public void hide() {
        isShown = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // This hides rather than removes, keeping the grid built for the next show;
        // commitAllowingStateLoss lets it run even after the state is saved.
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }
}

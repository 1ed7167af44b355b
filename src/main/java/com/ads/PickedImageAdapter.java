/*
 * Shows picked images as numbered, rounded thumbnails that Glide loads from each item's file path,
 * with a remove button wired to RemoveClickListener. getItemCount always reports one row, so only
 * position 0 is bound. If binding throws, for example when pickedImages is empty and get(0) fails,
 * the row falls back to a dummy image whose taps go to DummyClickListener, still numbered 1.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

public class PickedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PickedImage> pickedImages;
    public PickedImageAdapter.ItemClickListener itemClickListener;
    /**
     * The file of the last bound row, overwritten by every onBindViewHolder call.
     */
    public File file;
    /**
     * The 1-based label of the last bound row, set as position + 1, so position 0 shows 1.
     */
    public int number = 1;
    public Context context;

    public interface ItemClickListener {
        void onItemSelected(int i);
    }

    public class PickedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView removeButton;
        public RoundedImageView thumbnailView;
        public TextView numberView;
        public RoundedImageView dummyView;
        public PickedImageViewHolder(View itemView) {
            super(itemView);
            removeButton = (ImageView) itemView.findViewById(R.id.iv_cancel);
            thumbnailView = (RoundedImageView) itemView.findViewById(R.id.thumbnail);
            numberView = (TextView) itemView.findViewById(R.id.txtNumber);
            dummyView = (RoundedImageView) itemView.findViewById(R.id.dummy);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public PickedImageAdapter(ArrayList<PickedImage> items, Context context, PickedImageAdapter.ItemClickListener listener) {
        pickedImages = items;
        this.context = context;
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickedImageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.particle_item_picked_image_layout, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        PickedImageViewHolder viewHolder = (PickedImageViewHolder) holder;
        try {
            // A missing item or a null path throws here and sends the row to the fallback branch.
            file = new File(pickedImages.get(position).path);

            Glide.with(context).load(file).into(viewHolder.thumbnailView);

            viewHolder.thumbnailView.setVisibility(View.VISIBLE);
            viewHolder.dummyView.setVisibility(View.GONE);
            number = position + 1;
            viewHolder.numberView.setText("" + number);
            Log.d("AAAAA", "number--- " + number);

            // The remove button is shown only when the thumbnail view returns resources; otherwise
            // it is hidden.
            if (viewHolder.thumbnailView.getResources() == null) {
                viewHolder.removeButton.setVisibility(View.GONE);
                Log.d("AAAAAA", "if");
            } else {
                viewHolder.removeButton.setVisibility(View.VISIBLE);
                Log.d("AAAAAA", "else");
            }
            try {
                // The listener gets the adapter, the bind-time position and the holder; if
                // attaching it fails, the error is only logged and the thumbnail stays visible.
                viewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, position, viewHolder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            // Fallback: the number is still shown, the thumbnail and remove button are hidden, and
            // the dummy view takes taps.
            e2.printStackTrace();
            number = position + 1;
            Log.d("AAAAAA", CommonUtils.newBuilder("catch---number--- ").append(number).toString());
            viewHolder.numberView.setText(CommonUtils.newBuilder("").append(number).toString());
            viewHolder.dummyView.setVisibility(View.VISIBLE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
            viewHolder.removeButton.setVisibility(View.GONE);
            viewHolder.dummyView.setOnClickListener(new DummyClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, whatever the size of pickedImages.
        return 1;
    }
}

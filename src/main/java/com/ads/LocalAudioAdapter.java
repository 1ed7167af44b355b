/*
 * RecyclerView adapter that lists local audio items by name and duration and tracks one selected
 * position. Each bind attaches a click handler that carries the row's position. A click stores
 * that position and copies the chosen item's name, path, duration and duration text into the
 * activity. It then shows the activity's select button and rebinds every row. The selected row
 * shows an icon in place of its duration.
 */
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.SelectAudioFromLocalActivitySMF;

import java.util.ArrayList;

public class LocalAudioAdapter extends RecyclerView.Adapter {
    public ArrayList<AudioItem> audioList;
    public Context context;
    /**
     * -1 is never a valid adapter position, so no row is marked selected until the first click.
     */
    public int selectedPosition;
    public ItemSelectListener listener = null;

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedIcon;
        public RelativeLayout clickArea;
        public TextView durationView;
        public TextView titleView;

        public AudioViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tvName);
            this.durationView = (TextView) view.findViewById(R.id.tvDuration);
            this.selectedIcon = (ImageView) view.findViewById(R.id.imgSelected);
            this.clickArea = (RelativeLayout) view.findViewById(R.id.clickevent);
        }
    }

    public interface ItemSelectListener {
    }

    public class ItemClickHandler implements View.OnClickListener {
        public final int position;

        public ItemClickHandler(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            LocalAudioAdapter.this.selectedPosition = this.position;
            if (LocalAudioAdapter.this.listener != null) {
                // A non-null listener must be the activity's AudioSelectListener; this cast throws
                // ClassCastException for any other ItemSelectListener.
                SelectAudioFromLocalActivitySMF.AudioSelectListener audioSelectListener = (SelectAudioFromLocalActivitySMF.AudioSelectListener) LocalAudioAdapter.this.listener;
                // Values are read by position from the activity's audioItems, not from this
                // adapter's audioList, so both lists must hold the same items in the same order.
                audioSelectListener.activity.selectedName = audioSelectListener.activity.audioItems.get(this.position).getName();
                audioSelectListener.activity.selectedPath = audioSelectListener.activity.audioItems.get(this.position).path;
                audioSelectListener.activity.duration = audioSelectListener.activity.audioItems.get(this.position).duration;
                audioSelectListener.activity.durationConvert = audioSelectListener.activity.audioItems.get(this.position).getDurationText();
                audioSelectListener.activity.selectMusicButton.setVisibility(View.VISIBLE);
            }
            // A full refresh is needed because the previously selected row must also rebind to
            // hide its icon and show its duration again.
            LocalAudioAdapter.this.notifyDataSetChanged();
        }
    }

    public LocalAudioAdapter(Context context, ArrayList<AudioItem> arrayList, ItemSelectListener itemSelectListener) {
        this.selectedPosition = -1;
        this.context = context;
        this.audioList = arrayList;
        this.selectedPosition = -1;
        this.listener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        if (this.audioList == null) {
            return 0;
        }
        return this.audioList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        AudioItem item = this.audioList.get(i);
        audioViewHolder.titleView.setText(item.getName());
        audioViewHolder.durationView.setText(item.getDurationText());
        // Only one row shows the icon. For example, with selectedPosition 2, row 2 hides its
        // duration while rows 0, 1 and 3 show theirs.
        if (this.selectedPosition == i) {
            audioViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            audioViewHolder.durationView.setVisibility(View.INVISIBLE);
        } else {
            audioViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            audioViewHolder.durationView.setVisibility(View.VISIBLE);
        }
        // A new handler is made on each bind because recycled holders are rebound to other
        // positions, and the handler must capture the current i.
        audioViewHolder.clickArea.setOnClickListener(new ItemClickHandler(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AudioViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dk_mbitf_item_local_audio, viewGroup, false));
    }
}

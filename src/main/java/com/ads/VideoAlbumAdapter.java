/*
 * Shows saved videos in a RecyclerView, each row with a Glide-loaded thumbnail, formatted
 * duration, title and date taken. Tapping a row opens EditMagicalActivityShare with the video path
 * and a backFromGallery flag; tapping the delete icon goes through DeleteClickListener and
 * ConfirmDeleteListener, which remove the item from the videos list and refresh this adapter. The
 * list is raw, and each element is cast to VideoItem when read, so any other element type fails
 * with a ClassCastException at bind time.
 */
package com.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;

import java.text.DateFormat;
import java.util.ArrayList;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Raw list of VideoItem objects, shared with the delete listeners, which remove entries from
     * it directly.
     */
    public ArrayList videos;
    /**
     * Set to the tapped row's bound position just before the share screen is launched.
     */
    public int selectedPosition;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public TextView durationText;
        public TextView nameText;
        public TextView dateText;

        public ImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.viewItems);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgVideos);
            durationText = (TextView) itemView.findViewById(R.id.txtDuration);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            dateText = (TextView) itemView.findViewById(R.id.txtDate);
            Toolbar appToolBar = (Toolbar) itemView.findViewById(R.id.appToolbar);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public VideoAlbumAdapter(Activity activity2, ArrayList videoItems) {
        videos = videoItems;
        activity = activity2;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        holder.durationText.setText(TimeFormatter.formatDuration(((VideoItem) videos.get(position)).duration));
        Glide.with(activity).load(((VideoItem) videos.get(position)).path).into(holder.thumbnail);
        holder.nameText.setText(((VideoItem) videos.get(position)).title);
        // dateTaken is passed as epoch milliseconds and shown in the default locale's date format.
        holder.dateText.setText(DateFormat.getDateInstance().format(Long.valueOf(((VideoItem) videos.get(position)).dateTaken)));
        // The lambda keeps the position from bind time; deletions call notifyDataSetChanged, which
        // rebinds visible rows with their new positions.
        holder.itemLayout.setOnClickListener(view -> {
            selectedPosition = position;
            Intent intent = new Intent(activity, EditMagicalActivityShare.class);
            intent.putExtra("android.intent.extra.TEXT", ((VideoItem) videos.get(selectedPosition)).path);
            intent.putExtra("backFromGallery", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        });

        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }
}

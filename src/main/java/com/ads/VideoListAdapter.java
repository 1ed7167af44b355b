/*
 * ListView adapter that shows video rows with a thumbnail, a mm:ss duration and a name, and on tap
 * opens DK_EditorVideoPlayer with the row's song extra. The constructor copies the given list's
 * elements into both items and originalItems; counts, lookups and binding read only items. getView
 * recycles rows through a ViewHolder stored as the view tag. Each time a row is bound, it decodes
 * the thumbnail and reads the duration on the calling thread.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends BaseAdapter {
    public ArrayList<VideoItem2> items = new ArrayList<>();
    public ArrayList<VideoItem2> originalItems = new ArrayList<>();
    public final Context context;
    public LayoutInflater inflater;

    public class ViewHolder {
        public ImageView thumbnail;
        public TextView duration;
        public TextView fileName;

        public ViewHolder() {
        }
    }

    public VideoListAdapter(Context context, ArrayList<VideoItem2> arrayList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items.addAll(arrayList);
        this.originalItems.addAll(arrayList);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder viewHolder;
            String logTag = "AAAA";
            // A fresh row is inflated and its views are cached in the tag, while a recycled row
            // reuses its holder, so every field below is set again to overwrite the old item.
            if (view == null) {
                view = this.inflater.inflate(R.layout.dk_mbyp_row_video1, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = view.findViewById(R.id.image_preview);
                viewHolder.fileName = view.findViewById(R.id.file_name);
                viewHolder.duration = view.findViewById(R.id.duration);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(this.items.get(position).uri.toString(), 1);
            Log.e(logTag, "--->>>" + this.items.get(position).uri.toString());
            Log.e(logTag, "Bitmap : --->>>" + thumbnailBitmap);
            viewHolder.thumbnail.setImageBitmap(thumbnailBitmap);
            String path = Uri.parse(this.items.get(position).uri.toString()).getPath();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            long durationMs = 0;
            boolean hasDuration = false;
            // A missing file, an unreadable source or an absent duration lands in the catch,
            // leaving hasDuration false and the duration text empty; release runs on both paths.
            try {
                mediaMetadataRetriever.setDataSource(path);
                // The duration is in milliseconds. A null value makes parseLong throw.
                durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                hasDuration = true;
            } catch (RuntimeException e) {
                Log.e(logTag, "Duration unavailable", e);
            } finally {
                mediaMetadataRetriever.release();
            }
            String.valueOf((durationMs % 60000) / 1000);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            Object[] formatArgs = new Object[2];
            // Minutes come from TimeUnit, so 125000 ms gives 2; the seconds field is produced by
            // CommonUtils.remainingSeconds from the total seconds.
            formatArgs[0] = timeUnit.toMinutes(durationMs);
            timeUnit = TimeUnit.MILLISECONDS;
            formatArgs[1] = CommonUtils.remainingSeconds(timeUnit, durationMs, TimeUnit.MINUTES, timeUnit.toSeconds(durationMs));
            String format = hasDuration ? String.format("%02d:%02d", formatArgs) : "";
            viewHolder.duration.setText(format);
            Log.e(logTag, "Duration : --->>>" + format);
            // The listener uses the position captured at bind time to read items when clicked, and
            // it is replaced on each bind so recycled rows open their current item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VideoListAdapter.this.context, DK_EditorVideoPlayer.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a player instance is already in the task it
                    // is brought forward and the activities above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("song", VideoListAdapter.this.items.get(position).song);
                    VideoListAdapter.this.context.startActivity(intent);
                }
            });
            TextView textView = viewHolder.fileName;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            // A null name is appended as the text null.
            stringBuilder.append(this.items.get(position).name);
            textView.setText(stringBuilder.toString());
            return view;
        } catch (Throwable caught) {
            // Putting throw before the call lets the compiler see that getView never falls
            // through; rethrow itself never returns.
            throw rethrow(caught);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable propagates without getView having to declare it.
        throw (T) thrown;
    }
}

/*
 * Builds the VIDEO list by querying MediaStore once per view creation and filling two lists, one
 * of file paths and one of durations, that the adapter reads by the same index. Each row shows the
 * file name, an mm:ss length and a Glide thumbnail. A tap passes the row's path to openVideo,
 * which branches on the static AppConfig.editMode read at tap time. Modes 2, 5 and 14 build an
 * ffmpeg-style argument list and hand it to DK_EditorCommandRunner, together with a player intent
 * for the output file. The other handled modes start a tool activity, each tool taking the path
 * under its own extra key.
 */
package com.app.common;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ads.AppConfig;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer.DK_ActivityAudioVideoMixer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_Slowmotion.DK_ActivitySlowMotionVideo;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorCommandRunner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCropper.DK_ActivityVideoCropper;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCutter.DK_ActivityVideoCutter;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoReverse.DK_ActivityVideoReverse;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoRotate.DK_ActivityVideoRotate;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * VIDEO page of the video tool lists: the device's videos from MediaStore, newest first; a tap opens the tool of
 * AppConfig.editMode with the video under the extra that tool reads, or runs the command of a mode with no tool.
 */
public class VideoPickerFragment extends Fragment {
    public ListView listView;
    public TextView noFoundText;
    /**
     * Kept index-aligned with durations: durations.get(i) is the length in milliseconds of the
     * video at paths.get(i), because loadVideos adds to both lists or to neither.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<Long> durations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dk_mbyp_videomyfragment, container, false);
        listView = view.findViewById(R.id.VideogridView);
        noFoundText = view.findViewById(R.id.nofound);
        // The loader view is hidden at once because loadVideos below runs synchronously and has
        // already finished when the view is returned.
        view.findViewById(R.id.loaders).setVisibility(View.GONE);
        // Loading happens before the empty check and before the adapter is attached, so both see
        // the full list.
        loadVideos();
        noFoundText.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is backed by the paths list itself; getView replaces the full path the base
        // class would show with just the file name.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dk_mbyp_row_video1, R.id.file_name, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.file_name)).setText(new File(paths.get(position)).getName());
                // The MediaStore duration is in milliseconds; 125000 ms gives 125 s and shows
                // "02:05". Minutes are not wrapped, so 3725 s shows "62:05".
                long seconds = durations.get(position) / 1000;
                ((TextView) row.findViewById(R.id.duration)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                // Glide takes the file path and draws a frame into the thumbnail; the request is
                // tied to this fragment's lifecycle.
                Glide.with(VideoPickerFragment.this).load(paths.get(position)).into((ImageView) row.findViewById(R.id.image_preview));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Adapter rows match the paths list one to one, so the click position indexes it
                // directly.
                openVideo(paths.get(position));
            }
        });
        return view;
    }

    public void loadVideos() {
        // Both lists are cleared first so that a second call does not append duplicates.
        paths.clear();
        durations.clear();
        // Column 0 is the file path (_data) and column 1 is the duration. A null selection asks
        // for every video, ordered newest added first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration"}, null, null, "date_added DESC");
        // A null cursor leaves both lists empty, so the "not found" text is shown.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists, are skipped together with their
            // duration, which keeps the two lists aligned.
            if (path != null && new File(path).exists()) {
                paths.add(path);
                durations.add(cursor.getLong(1));
            }
        }
        cursor.close();
    }

    /** The command of the modes with no screen of their own: 2 re-encodes smaller, 5 drops the audio, 14 flips horizontally. */
    public static String[] buildCommand(int mode, String input, String output) {
        // "-y" overwrites an existing output. Compression re-encodes the video as mpeg4 at quality
        // scale 10, with 48000 bit/s stereo audio at 22050 Hz.
        if (mode == 2) {
            return new String[]{"-y", "-i", input, "-vcodec", "mpeg4", "-q:v", "10", "-b:a", "48000", "-ac", "2", "-ar", "22050", output};
        }
        if (mode == 5) {
            // The video stream is copied unchanged and "-an" leaves out the audio.
            return new String[]{"-y", "-i", input, "-vcodec", "copy", "-an", output};
        }
        // Any mode other than 2 or 5 falls through to this mirror command: an hflip filter with
        // mpeg4 video at 2097152 bit/s.
        return new String[]{"-y", "-i", input, "-vf", "hflip", "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", output};
    }

    /**
     * Opens the tool for the current mode; compressor, mute and mirror (no tool of their own) run their command into
     * the mode's My Album folder and play the result.
     */
    public void openVideo(String path) {
        Intent intent;
        switch (AppConfig.editMode) {
            case 2:
            case 5:
            case 14:
                // The string resource id picks both the output folder and the name passed to
                // outputPath for that mode.
                int folder = AppConfig.editMode == 2 ? R.string.VideoCompressor : AppConfig.editMode == 5 ? R.string.VideoMute : R.string.VideoMirror;
                String output = DK_EditorCommandRunner.outputPath(getActivity(), folder, getString(folder), ".mp4");
                // The runner receives a processing dialog, the command, the output path and an
                // intent that plays the result under the "song" extra.
                DK_EditorCommandRunner.run(getActivity(), DK_EditorCommandRunner.processingDialog(getActivity()), buildCommand(AppConfig.editMode, path, output),
                        output, new Intent(getActivity(), DK_EditorVideoPlayer.class).putExtra("song", output), false);
                // Returning here skips startActivity, because the runner's intent already covers
                // what follows.
                return;
            // The extra keys differ per tool ("path", "song", "videofilename", "videouri") and
            // must match the key each tool reads.
            case 1:
                intent = new Intent(getActivity(), DK_ActivityVideoCutter.class).putExtra("path", path);
                break;
            case 4:
                intent = new Intent(getActivity(), DK_ActivityAudioVideoMixer.class).putExtra("song", path);
                break;
            case 9:
                intent = new Intent(getActivity(), DK_ActivityFastMotion.class).putExtra("videofilename", path);
                break;
            case 10:
                intent = new Intent(getActivity(), DK_ActivitySlowMotionVideo.class).putExtra("videofilename", path);
                break;
            case 11:
                intent = new Intent(getActivity(), DK_ActivityVideoCropper.class).putExtra("path", path);
                break;
            case 13:
                intent = new Intent(getActivity(), DK_ActivityVideoRotate.class).putExtra("path", path);
                break;
            case 16:
                intent = new Intent(getActivity(), DK_ActivityVideoReverse.class).putExtra("videouri", path);
                break;
            // A mode with no case here makes the tap do nothing.
            default:
                return;
        }
        startActivity(intent);
    }
}

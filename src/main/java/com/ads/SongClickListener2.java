/*
 * Handles a tap on one song row in the video maker's song list: it stops the current player,
 * records the position, and opens a non-cancelable add-music dialog for that song. Choosing a song
 * copies the selected audio path and titles into shared static fields, reloads music from that
 * path, shows an ad, closes the dialog and refreshes the list. Cancelling reloads the existing
 * music path and hides the add-music layout. Every step casts the adapter's context to
 * DK_VideoMakerActivity, so that context must be that activity.
 */
package com.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;

public class SongClickListener2 implements View.OnClickListener {
    /**
     * Indexes the activity's songs list now and again when the dialog callbacks run, so that list
     * must still hold this song then.
     */
    public final int position;
    public final DK_VideoMakerActivity.SongAdapter parent;
    public SongClickListener2(DK_VideoMakerActivity.SongAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Log.d("initializethefunction", "function");
        // This log call sits outside the try, so its exceptions reach the caller.
        CommonUtils.appendAndLogError(new StringBuilder().append( " --->>> ").append(position).append(" : Name : "),
                                       ((DK_VideoMakerActivity) parent.context).songs.get(position).name, "Select123");
        try {
            Log.d("initializethefunction", "try");
            Log.d("songdata", "enter_try");
            ((DK_VideoMakerActivity) parent.context).mediaPlayer.stop();
            // Static, so the chosen index outlives this listener.
            SongPickerFragment.playbackPosition = position;
            String name =  ((DK_VideoMakerActivity) parent.context).songs.get(position).name;
            int audioSize =  ((DK_VideoMakerActivity) parent.context).songs.get(position).audioSize;
            String audioPath =  ((DK_VideoMakerActivity) parent.context).songs.get(position).audioPath;
            BaseDialog dialogFragment = new AddMusicDialogFragment(name, audioSize, audioPath, new AddMusicDialogFragment.MusicSelectListener() {
                @Override
                public void onCancel() {

                    Log.d("songdata12", "Dismiss");
                    parent.notifyDataSetChanged();
                    ((DK_VideoMakerActivity) parent.context).loadMusic(DK_VideoMakerActivity.musicPath,parent.context);
                    DK_VideoMakerActivity.addMusicLayout.setVisibility(View.GONE);
                    DK_VideoMakerActivity.songIcon.setImageDrawable(((DK_VideoMakerActivity) parent.context).getDrawable(R.drawable.ic_music_partical));
                    CommonUtils.setTextColorFromResource((DK_VideoMakerActivity) parent.context, R.color.gray_text,DK_VideoMakerActivity.songText);
                }

                @Override
                public void onSelected(Dialog dialog, String selectedTitle, String selectedArtist) {
                    try {
                        Log.d("initializethefunction", "dialog");
                        Log.d("AAAA", "OnSelect" + EditMagicalMainActivity.outputPath);
                        EditMagicalMainActivity.queryText = selectedTitle;
                        // Both paths come from AppConstants.selectedAudioPath, which must already
                        // hold the chosen file; the log above shows the previous outputPath.
                        EditMagicalMainActivity.outputPath = AppConstants.selectedAudioPath;
                        EditMagicalMainActivity.songName =  ((DK_VideoMakerActivity) parent.context).songs.get(position).name;
                        try {

                            DK_VideoMakerActivity.musicPath =AppConstants.selectedAudioPath;
                            ((DK_VideoMakerActivity) parent.context).loadMusic(DK_VideoMakerActivity.musicPath,parent.context);
                            // The ad is shown after the new music loads and before the dialog
                            // closes.
                            AdManager.showAd((DK_VideoMakerActivity) parent.context);
                            dialog.dismiss();
                            parent.notifyDataSetChanged();

                        } catch (Exception e) {
                            Log.d("songdata12", "Exception2" + e.getMessage());
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.d("songdata12", CommonUtils.newBuilder("Exception2").append(e.getMessage()).toString());
                        e.printStackTrace();
                    }
                }
            });

            // Back presses and outside taps will not close the dialog.
            dialogFragment.setCancelable(false);

            dialogFragment.show(((DK_VideoMakerActivity) parent.context).getSupportFragmentManager(), "");



            // The list is refreshed here right after show, and again from whichever dialog callback fires.
            parent.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Catch", e.getMessage());
        }
    }
}

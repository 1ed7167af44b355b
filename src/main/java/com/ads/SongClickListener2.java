package com.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * Click handler for one row of the song list. It stops the preview player and opens the add-music
 * dialog for the song at position.
 */
public class SongClickListener2 implements View.OnClickListener {
    public final int position;
    public final DK_VideoMakerActivity.SongAdapter parent;
    public SongClickListener2(DK_VideoMakerActivity.SongAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Log.d("initializethefunction", "function");
        // This songs.get(position) call runs outside the try, so an out-of-range position throws
        // out of onClick without being caught.
        CommonUtils.appendAndLogError(new StringBuilder().append( " --->>> ").append(position).append(" : Name : "),
                                       parent.activity.songs.get(position).name, "Select123");
        try {
            Log.d("initializethefunction", "try");
            Log.d("songdata", "enter_try");
            // The preview is stopped before the dialog opens.
            parent.activity.mediaPlayer.stop();
            SongPickerFragment.selectedPosition = position;
            String name =  parent.activity.songs.get(position).name;
            String artist =  parent.activity.songs.get(position).artist;
            String duration =  parent.activity.songs.get(position).duration;
            BaseDialog dialogFragment = new AddMusicDialogFragment(name, artist, duration, new AddMusicDialogFragment.MusicSelectListener() {
                @Override
                public void onCancel() {

                    Log.d("songdata12", "Dismiss");
                    parent.callback.close();
                    // On cancel, the band-name text is refreshed from the current musicPath and
                    // the add-music controls are reset to their gray idle look.
                    parent.activity.updateBandNameText(DK_VideoMakerActivity.musicPath,parent.context);
                    DK_VideoMakerActivity.addMusicLayout.setVisibility(View.GONE);
                    DK_VideoMakerActivity.songIcon.setImageDrawable(parent.activity.getDrawable(R.drawable.ic_music_partical));
                    CommonUtils.setTextColorFromResource(parent.activity, R.color.gray_text,DK_VideoMakerActivity.songText);
                }

                @Override
                public void onSelected(Dialog dialog, String selectedTitle, String selectedArtist) {
                    try {
                        Log.d("initializethefunction", "dialog");
                        Log.d("AAAA", "OnSelect" + EditMagicalMainActivity.outputPath);
                        EditMagicalMainActivity.queryText = selectedTitle;
                        // Both this field and musicPath below take AppConstants.selectedAudioPath;
                        // neither comes from the dialog's arguments.
                        EditMagicalMainActivity.outputPath = AppConstants.selectedAudioPath;
                        // The song name comes from the row position captured at click time, not
                        // from selectedTitle.
                        EditMagicalMainActivity.songName =  parent.activity.songs.get(position).name;
                        try {

                            DK_VideoMakerActivity.musicPath =AppConstants.selectedAudioPath;
                            parent.activity.updateBandNameText(DK_VideoMakerActivity.musicPath,parent.context);
                            ActivityUtils.refresh(parent.activity);
                            dialog.dismiss();
                            parent.callback.close();

                        } catch (Exception e) {
                            Log.d("songdata12", "Exception2" + e.getMessage());
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.d("songdata12", CommonUtils.stringBuilderOf("Exception2").append(e.getMessage()).toString());
                        e.printStackTrace();
                    }
                }
            });

            // A non-cancelable dialog is not closed by back or by an outside touch. It ends
            // through onCancel or onSelected.
            dialogFragment.setCancelable(false);

            dialogFragment.show( parent.activity.f(), "");



            // close() runs here right after show, and again from whichever dialog callback fires.
            parent.callback.close();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Catch", e.getMessage());
        }
    }
}

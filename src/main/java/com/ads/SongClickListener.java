/*
 * Handles a tap on a song row: it stops the host screen's media player, records the tapped
 * position in SongPickerFragment and shows a non-cancelable AddMusicDialogFragment for that song.
 * Choosing in the dialog stores the query, the selected audio path and the song name in
 * EditMagicalMainActivity statics, shows an ad through AdManager, then dismisses the dialog;
 * cancelling hides the add-music layout. All of it assumes the adapter's context is a Songdata
 * activity.
 */
package com.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.Songdata;

public class SongClickListener implements View.OnClickListener {
	public final int position;
	public final Songdata.SongAdapter holder;

	public SongClickListener(Songdata.SongAdapter songViewHolder, int i) {
		holder = songViewHolder;
		position = i;
	}

	@Override
	public void onClick(View view) {
		Log.d("initializethefunction", "function");
		// Runs before the try block, so an out-of-range position or a non-Songdata context throws
		// here without being caught.
		CommonUtils.appendAndLogError(new StringBuilder().append(" --->>> ").append(position).append(" : Name : "), ((Songdata) holder.context).songs.get(position).name, "Select123");
		try {

			Log.d("initializethefunction", "try");

			Log.d("songdata", "enter_try");
			((Songdata) holder.context).mediaPlayer.stop();
			SongPickerFragment.playbackPosition = position;

			BaseDialog songDialog = new AddMusicDialogFragment(((Songdata) holder.context).songs.get(position).name, ((Songdata) holder.context).songs.get(position).audioSize, ((Songdata) holder.context).songs.get(position).audio, new AddMusicDialogFragment.MusicSelectListener() {
				@Override
				public void onCancel() {
					Log.d("songdata12", "Dismiss");
					holder.notifyDataSetChanged();
					Songdata.addMusicLayout.setVisibility(View.GONE);
				}

				@Override
				public void onSelected(Dialog dialog, String query, String position) {
					try {

						Log.d("initializethefunction", "dialog");
						// outputPath is logged before it is overwritten, so this shows the
						// previous value.
						Log.d("AAAA", "OnSelect" + EditMagicalMainActivity.outputPath);
						EditMagicalMainActivity.queryText = query;
						EditMagicalMainActivity.outputPath = AppConstants.selectedAudioPath;
						EditMagicalMainActivity.selectedSongName = ((Songdata) holder.context).songs.get(SongClickListener.this.position).name;
						try {
							Songdata.selectedName = AppConstants.selectedAudioPath;
							AdManager.showAd((Songdata) holder.context);

							dialog.dismiss();
							holder.notifyDataSetChanged();
						} catch (Exception e) {
							Log.d("songdata12", "Exception2" + e.getMessage());
							e.printStackTrace();
						}


					} catch (Exception e) {
						Log.d("songdata12", "Exception2" + e.getMessage());
						e.printStackTrace();
					}
				}
			});

			songDialog.setCancelable(false);
			songDialog.show(((Songdata) holder.context).getSupportFragmentManager(), "");
			holder.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Catch", e.getMessage());
		}
	}
}

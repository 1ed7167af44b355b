package com.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.Songdata;

/**
 * Opens the add-music dialog for the song at position and stores the choice in static fields read
 * elsewhere.
 */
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
		CommonUtils.logAppended(new StringBuilder().append(" --->>> ").append(position).append(" : Name : "), holder.songdata.songs.get(position).name, "Select123");
		try {

			Log.d("initializethefunction", "try");

			Log.d("songdata", "enter_try");
			// Stops the shared player so the previous song does not keep playing under the dialog.
			holder.songdata.mediaPlayer.stop();
			// Static, so the last picked index outlives this listener.
			SongPickerFragment.playbackPosition = position;

			BaseDialog songDialog = new AddMusicDialogFragment(holder.songdata.songs.get(position).name, holder.songdata.songs.get(position).url, holder.songdata.songs.get(position).length, new AddMusicDialogFragment.MusicSelectListener() {
				@Override
				public void onCancel() {
					Log.d("songdata12", "Dismiss");
					holder.b.b();
					Songdata.addMusicLayout.setVisibility(View.GONE);
				}

				// The String parameter position hides the int field, so the song is looked up
				// through SongClickListener.this.position.
				@Override
				public void onSelected(Dialog dialog, String query, String position) {
					try {

						Log.d("initializethefunction", "dialog");
						Log.d("AAAA", "OnSelect" + EditMagicalMainActivity.outputPath);
						EditMagicalMainActivity.queryText = query;
						// outputPath is reset to the default on every selection, and the query
						// text is kept as given.
						EditMagicalMainActivity.outputPath = AppConstants.defaultOutput;
						EditMagicalMainActivity.selectedSongName = holder.songdata.songs.get(SongClickListener.this.position).name;
						try {
							Songdata.selectedName = AppConstants.defaultOutput;
							AdManager.onSongSelected(holder.songdata);

							dialog.dismiss();
							holder.b.b();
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

			// Not cancelable, so it closes only through its own buttons.
			songDialog.setCancelable(false);
			songDialog.show(holder.songdata.f(), "");
			holder.b.b();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Catch", e.getMessage());
		}
	}
}

/*
 * Handles the confirm button of the delete dialog by deleting the video file at the stored
 * position. Only if the file delete succeeds does it remove the matching MediaStore row, drop the
 * item from the adapter's list and refresh the list, so a failed delete leaves everything as it
 * was.
 */
package com.ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	public final DeleteClickListener deleteClickListener;

	public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(((VideoItem) deleteClickListener.adapter.videos.get(deleteClickListener.position)).path);
		boolean deleted = file.delete();
		if (deleted) {
			Activity activity = deleteClickListener.adapter.activity;
			ContentResolver contentResolver = activity.getContentResolver();
			Uri filesUri = MediaStore.Files.getContentUri("external");

			// The MediaStore row is matched on its _data column, the file path, read before the
			// list entry is removed.
			contentResolver.delete(filesUri, "_data=?", new String[] {
			  ((VideoItem) deleteClickListener.adapter.videos.get(deleteClickListener.position)).path
			});

			deleteClickListener.adapter.videos.remove(deleteClickListener.position);

			deleteClickListener.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Shows a delete confirmation dialog when a video row's delete icon is tapped; the confirm button
 * hands off to ConfirmDeleteListener, which reads the adapter and position kept here, while the
 * cancel button just cancels the dialog.
 */
package com.ads;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * Index into the adapter's list, fixed when this listener was made; confirmation deletes
     * whatever item sits there.
     */
    public final int position;
    public final VideoAlbumAdapter adapter;

    public DeleteClickListener(VideoAlbumAdapter videoAlbumAdapter, int i) {
        adapter = videoAlbumAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this));
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}

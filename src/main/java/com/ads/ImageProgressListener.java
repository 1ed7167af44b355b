// Particle grid download of the image: result hook (PRDownloader OnDownloadListener): done frees the one-at-a-time lock, failure frees it and tells the user.
package com.ads;

import android.view.View;
import android.widget.Toast;

public class ImageProgressListener implements ResultCallback2 {
    public ParticleSeeAllFragment.ParticleVideoAdapter adapter;
    public ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder;

    public ImageProgressListener(ParticleSeeAllFragment.ParticleVideoAdapter adapter, ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDone() {
        // Each download frees its own lock; the cell turns to "play" once both files are in.
        adapter.imageDownloadJob = -1;
        if (adapter.audioDownloadJob == -1) {
            holder.progressLayout.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(ResultData data) {
        adapter.imageDownloadJob = -1;
        adapter.audioDownloadJob = -1;
        holder.progressLayout.setVisibility(View.GONE);
        holder.downloadIcon.setVisibility(View.VISIBLE);
        Toast.makeText(adapter.activity, "Failed to download video please try again", Toast.LENGTH_SHORT).show();
    }
}

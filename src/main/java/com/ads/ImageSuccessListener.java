// Particle grid download of the image: start hook (PRDownloader OnStartOrResumeListener) shows the cell's progress.
package com.ads;

import android.view.View;

import com.app.common.StartListener;

public class ImageSuccessListener implements StartListener {
    public ParticleSeeAllFragment.ParticleVideoAdapter adapter;
    public ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder;

    public ImageSuccessListener(ParticleSeeAllFragment.ParticleVideoAdapter adapter, ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        holder.progressLayout.setVisibility(View.VISIBLE);
    }
}

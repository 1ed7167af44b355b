// Particle grid download of the image: progress hook (PRDownloader OnProgressListener) shows the percentage.
package com.ads;

import android.widget.TextView;

import com.app.common.DownloadProgress;
import com.app.common.ProgressListener;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * Only the percentage text is updated here. Start, completion and failure are handled by the other
 * download listeners.
 */
public class ImageErrorListener implements ProgressListener {
    public ParticleSeeAllFragment.ParticleVideoAdapter adapter;
    public ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder;

    public ImageErrorListener(ParticleSeeAllFragment.ParticleVideoAdapter adapter, ParticleSeeAllFragment.ParticleVideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        // A totalBytes of zero or less means the size is unknown, so no percentage is shown
        // instead of dividing by zero. Multiplying by 100L first keeps the arithmetic in long
        // integers: 2,500,000 of 10,000,000 bytes shows "25%".
        if (progress.totalBytes > 0)
            ((TextView) holder.itemView.findViewById(R.id.tv_percentage)).setText(progress.bytesDownloaded * 100L / progress.totalBytes + "%");
    }
}

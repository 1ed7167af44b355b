// Callback of the particle panel (ParticleFragment): the user picked a Lottie particle effect.
package com.app.common;

import com.daimajia.androidanimations.library.Techniques;

public interface MediaListener {
    void onThumbnailSelected(String effectPath, int effectNumber, String categoryName, int thumbnailRes, Techniques animationTechnique);
}

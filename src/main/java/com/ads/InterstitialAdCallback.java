package com.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Forwards full screen content callbacks, together with the adapter, to a
 * {@link MediationInterstitialListener}.
 */
@VisibleForTesting
public final class InterstitialAdCallback extends FullScreenContentCallback {

	/**
	 * The adapter is passed with every event so the listener can tell which adapter sent it.
	 */
	@VisibleForTesting public final AbstractAdViewAdapter adapter;
	@VisibleForTesting public final MediationInterstitialListener listener;

	/** Hook up the adapter and listener */
	public InterstitialAdCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	/**
	 * Only dismissal and showing are forwarded, as closed and opened. Every other event keeps the
	 * base class behaviour.
	 */
	@Override public final void onAdDismissedFullScreenContent() {
		listener.onAdClosed(adapter);
	}

	@Override public final void onAdShowedFullScreenContent() {
		listener.onAdOpened(adapter);
	}
}

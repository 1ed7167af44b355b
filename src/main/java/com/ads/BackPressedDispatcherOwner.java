package com.ads;

import androidx.activity.OnBackPressedDispatcher;

/**
 * A {@code BackPressedDispatcherOwner} provides access to an
 * {@link OnBackPressedDispatcher}.
 */
public interface BackPressedDispatcherOwner extends LifecycleOwner {

	/**
	 * Provides access to the underlying {@link OnBackPressedDispatcher}.
	 */
	OnBackPressedDispatcher getOnBackPressedDispatcher();
}

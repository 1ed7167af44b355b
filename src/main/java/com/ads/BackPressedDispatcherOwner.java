package com.ads;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.LifecycleOwner;

/**
 * A {@code BackPressedDispatcherOwner} provides access to an
 * {@link OnBackPressedDispatcher}.
 */
public interface BackPressedDispatcherOwner extends LifecycleOwner, OnBackPressedDispatcherOwner {

	/**
	 * Provides access to the underlying {@link OnBackPressedDispatcher}.
	 */
	OnBackPressedDispatcher getOnBackPressedDispatcher();
}

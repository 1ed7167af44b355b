/*
 * Callback that receives result data through onResult and a separate completion signal through
 * onDone.
 */
package com.ads;

public interface ResultCallback2 {
	void onResult(ResultData data);

	void onDone();
}

// Called when an AnimatorSequence starts.
package com.ads;

public interface StartListener {
    void onStart();
}

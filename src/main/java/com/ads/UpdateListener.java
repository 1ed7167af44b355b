// Per-frame callback type an AnimatorSequence can hold.
package com.ads;

public interface UpdateListener {
}

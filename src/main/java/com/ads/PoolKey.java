// Key of a GroupedLinkedMap bucket that goes back to its key pool when no longer needed (Glide's package-private Poolable).
package com.ads;

public interface PoolKey {
    void offer();
}

/*
 * Groups a nested callback that receives a Result once an operation completes.
 */
package com.ads;

public interface Callbacks {

    interface Callback {

        void onComplete(Result result);
    }

}

/*
 * Source of Glide resources that can also build a Request from given Options.
 */
package com.ads;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.Request;

public interface Loader<T> extends Source<Resource<T>> {
    Request createRequest(Options options);
}

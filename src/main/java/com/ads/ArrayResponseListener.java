// Fast Android Networking's JSONArrayRequestListener (not served): the answer of a request whose responseFormat is
// JSON_ARRAY.
package com.ads;

import org.json.JSONArray;

public interface ArrayResponseListener {
    void onResponse(JSONArray response);

    void onError(ResponseError error);
}

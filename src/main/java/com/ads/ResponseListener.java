// Fast Android Networking's JSONObjectRequestListener (not served): the answer of HttpRequest.getAsJSONObject.
package com.ads;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject response);

    void onError(ResponseError error);
}

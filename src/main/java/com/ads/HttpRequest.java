// Replacement for Fast Android Networking's ANRequest (not served): a GET whose JSON answer goes to a listener on the
// main thread. The one way to send it is getAsJSONObject(listener), the library's own name; requests run through
// TaskDispatcher (the library's request queue, first-commit code) on RequestExecutors.
package com.ads;

import com.app.ads.ResponseFormat;

public class HttpRequest<T> {
    public String url;
    public Object tag;
    public Priority priority;
    public int sequenceNumber;
    public ResponseFormat responseFormat = ResponseFormat.JSON_OBJECT;
    public ResponseListener jsonObjectListener;
    public ArrayResponseListener jsonArrayListener;

    public HttpRequest(RequestBuilder builder) {
        url = builder.url;
        tag = builder.tag;
        priority = builder.priority;
    }

    public void getAsJSONObject(ResponseListener listener) {
        responseFormat = ResponseFormat.JSON_OBJECT;
        jsonObjectListener = listener;
        TaskDispatcher.getInstance().enqueue(this);
    }

    public static class RequestBuilder<T> {
        public String url;
        public Object tag;
        public Priority priority = Priority.MEDIUM;

        public RequestBuilder(String url) {
            this.url = url;
        }
    }
}

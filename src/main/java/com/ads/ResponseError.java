// Fast Android Networking's ANError (not served): why a request failed (message, and the server's answer if any).
package com.ads;

public class ResponseError {
    public String message;
    public String errorDetail;

    public ResponseError(String message, String errorDetail) {
        this.message = message;
        this.errorDetail = errorDetail;
    }

    public String getMessage() {
        return message;
    }
}

// Fast Android Networking's ResponseType (not served): how a request's body is parsed.
package com.app.ads;

public enum ResponseFormat {
    JSON_OBJECT, JSON_ARRAY
}

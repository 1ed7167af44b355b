// The result handed to Callbacks.Callback.onComplete.
package com.ads;

public class Result {
}

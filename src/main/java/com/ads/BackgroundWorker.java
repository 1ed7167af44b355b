// Crashlytics' background worker; CallableContinuation only takes it as a constructor argument.
package com.ads;

public class BackgroundWorker {
}

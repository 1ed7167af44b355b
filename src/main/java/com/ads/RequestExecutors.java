// Fast Android Networking's DefaultExecutorSupplier (not served): thread pools for queued and immediate requests.
package com.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutors {
    public final ExecutorService networkExecutor = Executors.newFixedThreadPool(4);
    public final ExecutorService immediateExecutor = Executors.newFixedThreadPool(2);
}

/*
 * Process-wide dispatcher that records each submitted HTTP request in a concurrent pending set and
 * stamps it with an increasing sequence number. It then submits a runnable to one of the two
 * executors from the network core. cancelRequest only drops the request from the pending set.
 */
package com.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskDispatcher {
    public static TaskDispatcher instance = null;
    public AtomicInteger requestCounter = new AtomicInteger();
    public final Set<HttpRequest> pendingRequests = Collections.newSetFromMap(new ConcurrentHashMap());

    /**
     * Checks again under the class lock before creating the instance.
     */
    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void cancelRequest(HttpRequest httpRequest) {
        try {
            this.pendingRequests.remove(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpRequest enqueue(HttpRequest httpRequest) {
        try {
            this.pendingRequests.add(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The counter starts at 0 and incrementAndGet returns the new value, so the first
            // request gets sequence number 1.
            httpRequest.sequenceNumber = this.requestCounter.incrementAndGet();
            RequestExecutors executors = (RequestExecutors) NetworkCore.getInstance().executorSupplier;
            // immediate requests run on their own executor
            if (httpRequest.priority == Priority.IMMEDIATE) {
                executors.immediateExecutor.submit(new RequestRunnable(httpRequest));
            } else {
                executors.networkExecutor.submit(new RequestRunnable(httpRequest));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return httpRequest;
    }
}

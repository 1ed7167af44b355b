// Fast Android Networking's Core (not served): holds the executors TaskDispatcher submits requests to.
package com.ads;

public class NetworkCore {
    public static NetworkCore instance;
    public RequestExecutors executorSupplier = new RequestExecutors();

    public static synchronized NetworkCore getInstance() {
        if (instance == null) {
            instance = new NetworkCore();
        }
        return instance;
    }
}

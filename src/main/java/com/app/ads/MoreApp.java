// An app of the content server's "more apps" feed (Gson model; JSON keys = field names).
package com.app.ads;

public class MoreApp {
    public String appName;
    public String iconUrl;
    public String packageName;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}

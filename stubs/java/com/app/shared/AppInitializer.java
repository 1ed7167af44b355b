// Stand-in for FirebaseApp.initializeApp (Firebase is not served): nothing to set up.
package com.app.shared;

import android.content.Context;

public class AppInitializer {
    public static void initialize(Context context) {
    }
}

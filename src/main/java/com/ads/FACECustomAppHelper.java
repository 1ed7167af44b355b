// Loading indicator of the face list: each call shows it if hidden, hides it if shown.
package com.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class FACECustomAppHelper {
    public static Dialog loading;

    public static void toggleLoading(Activity activity) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        } else if (activity != null && !activity.isFinishing()) {
            loading = new Dialog(activity);
            loading.setContentView(new ProgressBar(activity));
            loading.setCancelable(false);
            loading.show();
        }
    }
}

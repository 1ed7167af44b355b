// Stand-in for androidx.databinding:viewbinding ViewBindings (not served): the child-view look-up the colour picker
// library's generated bindings call.
package androidx.viewbinding;

import android.view.View;

public class ViewBindings {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}

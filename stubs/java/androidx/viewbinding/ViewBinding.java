// Stand-in for androidx.databinding:viewbinding ViewBinding (not served): the interface the colour picker library's
// generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

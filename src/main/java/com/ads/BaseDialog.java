// Base of the app's dialog fragments (song download dialogs): an androidx DialogFragment.
package com.ads;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment {
}

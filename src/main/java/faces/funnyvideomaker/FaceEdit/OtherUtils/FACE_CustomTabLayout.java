package faces.funnyvideomaker.FaceEdit.OtherUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * TabLayout whose tabs use custom_tablayout and take the layout's tab text colours.
 */
public class FACE_CustomTabLayout extends TabLayout {

    public FACE_CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public Tab newTab() {
        // Inflates the custom tab layout for every new tab

        Tab tab = super.newTab();

        tab.setCustomView(R.layout.custom_tablayout);

        // Apply the tab text colours to the custom tab's label
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        // If the custom layout has no view with id text1, the colours are left unset.
        if (tabTextView != null) {
            tabTextView.setTextColor(getTabTextColors());

        }

        return tab;
    }
}

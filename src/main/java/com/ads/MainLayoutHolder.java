// The host screen's bottom bar that the song picker hides while its player overlay is open (none is set: no host has one).
package com.ads;

import android.view.View;

public class MainLayoutHolder {
    public static View bottomLayout;
}

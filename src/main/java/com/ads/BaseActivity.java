// The app's base screen: an AppCompatActivity; backPressedDispatcher is its OnBackPressedDispatcher.
package com.ads;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}

/*
 * Checks app start and the main screen under Robolectric. The launcher activity must hand over to
 * EditMagicalMainActivity on repeated launches. The bottom buttons switch the title and the
 * visible fragment, and permissions are requested with code 200. Back goes through an exit dialog,
 * and an offline dialog stays open until the network returns.
 */
package faces.funnyvideomaker.makefunnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import faces.funnyvideomaker.video.EditMagicalMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

// J01 start (Application -> splash -> main screen) and J02 main shell (tabs, exit dialog, offline dialog, permissions).
@RunWith(RobolectricTestRunner.class)
public class StartAndShellTest {

    /**
     * Advances the main looper 100 ms at a time for up to 150 rounds, 15 s of looper time in all.
     * It returns the first activity intent the splash starts, or null if the splash starts none.
     */
    static Intent launch(StartingActivity splash) {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void launcherReachesMainScreenEveryLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Two launches run in one process, so anything the first launch leaves in static state
        // must not keep the second launch on the splash.
        for (int run = 0; run < 2; run++) {
            StartingActivity splash = Robolectric.buildActivity(StartingActivity.class, launcher).setup().get();
            Intent next = launch(splash);
            assertNotNull("launch " + run + " stays on the splash", next);
            assertEquals(EditMagicalMainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void tabsBackExitDialogAndPermissions() {
        EditMagicalMainActivity main = Robolectric.buildActivity(EditMagicalMainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.txtCatName);
        // The three screens are static fields of EditMagicalMainActivity. The magic screen shows
        // first, and each button shows its own screen and hides the previous one.
        assertFalse(EditMagicalMainActivity.magicFragment.isHidden());
        main.findViewById(R.id.grid).performClick();
        assertEquals("Story Maker", title.getText().toString());
        assertFalse(EditMagicalMainActivity.storyFragment.isHidden());
        assertTrue(EditMagicalMainActivity.magicFragment.isHidden());
        main.findViewById(R.id.partical_btn).performClick();
        assertEquals("Particle Video", title.getText().toString());
        assertFalse(EditMagicalMainActivity.particleFragment.isHidden());
        assertTrue(EditMagicalMainActivity.storyFragment.isHidden());
        main.findViewById(R.id.boo).performClick();
        assertEquals("Mbit Video", title.getText().toString());
        assertFalse(EditMagicalMainActivity.magicFragment.isHidden());

        // Both screens ask for the permissions with request 200, each name as Android spells it.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(asked).contains("android.permission.READ_EXTERNAL_STORAGE"));
        for (String p : asked) assertFalse(p, p.startsWith(" "));
        // Granting reloads the gallery index (no gallery provider answers here).
        main.onRequestPermissionsResult(200, asked, new int[asked.length]);
        assertTrue(EditMagicalMyApplication.instance.bucketIds.isEmpty());

        // The first back press only opens the exit dialog. Its close button dismisses the dialog
        // and keeps the screen, while yes on the next back press finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineDialogStaysUntilNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later, and setting null makes the
        // device report no active network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(EditMagicalMainActivity.class).setup();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        offline.findViewById(R.id.txtRetry).performClick();
        assertTrue(offline.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.txtRetry).performClick();
        assertFalse(offline.isShowing());
        // Each screen's dialog (the Particle tab shows one per list) closes with its own Retry.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.findViewById(R.id.txtRetry).performClick();
        // Every dialog shown during this test, the first one included, must be closed by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}

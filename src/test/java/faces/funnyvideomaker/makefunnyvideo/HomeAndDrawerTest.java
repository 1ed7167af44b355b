/*
 * Runs the home screen and drawer in Robolectric against a ContentServer that serves the temporary
 * folder. Before each test, serve writes canned JSON for categories, trending themes and more
 * apps, and clears the static AppData caches so the home screen fetches from that test's server.
 * Tests reach the home fragment through the static EditMagicalMainActivity.magicFragment, use
 * waitFor until lists get adapters, and lay lists out with row before reading view holders.
 * Started screens are read from Robolectric's queue of started intents, and each
 * getNextStartedActivity removes the intent it returns.
 */
package faces.funnyvideomaker.makefunnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.AppConstants2;
import com.ads.AppData;
import com.google.android.material.navigation.NavigationView;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalMoreAppActivity;
import faces.funnyvideomaker.stubs.ContentServer;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// J03 Mbit home (category row and trending grid from the content server, their taps, the cards) and J04 drawer.
@RunWith(RobolectricTestRunner.class)
public class HomeAndDrawerTest {
    /**
     * This root is also the content server's root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;

    static void write(File root, String path, String text) throws Exception {
        // Creating parent folders lets nested paths such as mbit/trending/24 be written directly.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms real sleep and 50 ms looper time, about 5 s real in all. The
        // final assert fails if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out a 1000×4000 box creates holders for the rows that fit. Without
        // it, findViewHolderForAdapterPosition finds none.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Before
    public void serve() throws Exception {
        server = ContentServer.start(tmp.getRoot());
        String base = server.baseUrl();
        // The orders 3, 1, 2, 4 sort to News A, News B, love, birthday, so only love and birthday
        // should remain. love alone carries imageUrl and sortBy.
        write(tmp.getRoot(), "mbit/category", "{\"items\":[{\"id\":7,\"name\":\"love\",\"order\":3,\"imageUrl\":\"\",\"sortBy\":\"new\"},"
                + "{\"id\":8,\"name\":\"News A\",\"order\":1},{\"id\":9,\"name\":\"News B\",\"order\":2},{\"id\":5,\"name\":\"birthday\",\"order\":4}]}");
        StringBuilder more = new StringBuilder();
        // Items 3 to 8 add six themes to Old and Fresh, eight in all.
        for (int i = 3; i <= 8; i++) more.append(",{\"name\":\"Item ").append(i).append("\"}");
        // Old comes first in the feed but has newFlag "0", while Fresh has "1". The offsets are
        // sent as strings.
        write(tmp.getRoot(), "mbit/trending/24", "{\"items\":[{\"newFlag\":\"0\",\"name\":\"Old\",\"albumName\":\"" + base + "/clip/old.mp4\",\"videoUrl\":\"" + base
                + "/zip/old.zip\",\"offsetX\":\"10\",\"offsetY\":\"20\"},{\"newFlag\":\"1\",\"hotFlag\":\"1\",\"name\":\"Fresh\",\"albumName\":\"" + base
                + "/clip/fresh.mp4\",\"videoUrl\":\"" + base + "/zip/fresh.zip\",\"status\":\"1\",\"offsetX\":\"1200\",\"offsetY\":\"3400\"}" + more + "]}");
        // A single app whose packageName the more-apps tap must open.
        write(tmp.getRoot(), "moreapps", "[{\"appName\":\"Other app\",\"iconUrl\":\"\",\"packageName\":\"com.example.other\"}]");
        // Without this reset, lists cached by an earlier test could be shown instead of this
        // server's.
        AppData.categories = null;
        AppData.trending = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A category feed with no items still loads the trending themes and hides the loader. */
    @Test
    public void emptyCategoriesStillLoadTrending() throws Exception {
        // Overwritten before the activity is built, so the first request reads the empty list.
        write(tmp.getRoot(), "mbit/category", "{\"items\":[]}");
        Robolectric.buildActivity(EditMagicalMainActivity.class).setup();
        MainMagicFragmnet home = EditMagicalMainActivity.magicFragment;
        waitFor(() -> home.rvTrending.getAdapter() != null);
        // Eight themes plus one ad row.
        assertEquals(9, home.rvTrending.getAdapter().getItemCount());
        // The loader is hidden even though no category arrived.
        assertEquals(View.GONE, home.mainloader.getVisibility());
    }

    @Test
    public void homeListsFromServerAndOpensPreviewThemesAndCards() throws Exception {
        EditMagicalMainActivity main = Robolectric.buildActivity(EditMagicalMainActivity.class).setup().get();
        MainMagicFragmnet home = EditMagicalMainActivity.magicFragment;
        waitFor(() -> home.rvTrending.getAdapter() != null);
        // Sorted by order, every "News" category dropped (also two in a row).
        assertEquals(2, home.rvCategory.getAdapter().getItemCount());
        // The category name "love" is shown as "Love".
        assertEquals("Love", ((TextView) row(home.rvCategory, 0).itemView.findViewById(R.id.txtCategory)).getText().toString());
        assertEquals("Birthday", ((TextView) row(home.rvCategory, 1).itemView.findViewById(R.id.txtCategory)).getText().toString());

        // New themes first; a tap hands the theme to the preview through the Application.
        RecyclerView.ViewHolder fresh = row(home.rvTrending, 0);
        assertEquals("Fresh", ((TextView) fresh.itemView.findViewById(R.id.txtName)).getText().toString());
        // Eight themes and one ad row after the sixth: the seventh theme comes right after the ad.
        assertEquals(9, home.rvTrending.getAdapter().getItemCount());
        // Traced: 0 Fresh, 1 Old, 2 to 5 Items 3 to 6, 6 the ad, 7 Item 7.
        assertEquals("Item 7", ((TextView) row(home.rvTrending, 7).itemView.findViewById(R.id.txtName)).getText().toString());
        fresh.itemView.findViewById(R.id.imgThumb).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals("faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalPreviewActivity", preview.getComponent().getClassName());
        // The tap stored the theme in the static application instance.
        EditMagicalMyApplication app = EditMagicalMyApplication.instance;
        assertEquals("Fresh", app.getCurrentFolder());
        assertEquals(server.baseUrl() + "/clip/fresh.mp4", app.getAlbumName());
        assertEquals(server.baseUrl() + "/zip/fresh.zip", app.getVideoPath());
        // The strings "1200" and "3400" come back as ints.
        assertEquals(1200, app.getOffsetX());
        assertEquals(3400, app.getOffsetY());

        // A category opens the themes screen with the category in its extras.
        row(home.rvCategory, 0).itemView.performClick();
        Intent themes = shadowOf(main).getNextStartedActivity();
        assertEquals("faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalTheme2Activity", themes.getComponent().getClassName());
        // The id 7 is passed as the string "7".
        assertEquals("love", themes.getStringExtra("name"));
        assertEquals("7", themes.getStringExtra("cat_id"));
        assertEquals("new", themes.getStringExtra("sort_by"));
        // The tap also sets static fields naming the chosen category.
        assertEquals("love", AppConstants2.selectedCategory);
        assertEquals("love", AppConstants2.categoryZipDir.getName());

        // Cards and the expected endings of the screens' class names are paired by index.
        int[] cards = {R.id.cvMagical, R.id.cvLyrical, R.id.llEditor, R.id.editor_tool};
        String[] screens = {"magical.activity.EditMagicalActivity", "editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity",
                "FaceEdit.FACE_SecondActivity", "VideoEditing_Module.VMYP_ActivityMain.DK_VideoEditMainActivity"};
        for (int i = 0; i < cards.length; i++) {
            home.getView().findViewById(cards[i]).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void drawerActionsAndMoreApps() throws Exception {
        EditMagicalMainActivity main = Robolectric.buildActivity(EditMagicalMainActivity.class).setup().get();
        android.view.View home = EditMagicalMainActivity.magicFragment.getView();
        String pkg = main.getPackageName();
        // Drawer items are found in the fragment's view and clicked as plain views.
        home.findViewById(R.id.nav_creation).performClick();
        assertEquals(EditMagicalMyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.nav_share).performClick();
        // The share intent arrives wrapped, so the ACTION_SEND intent is read from EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store path of this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        home.findViewById(R.id.nav_rate).performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(main).getNextStartedActivity().getDataString());
        home.findViewById(R.id.nav_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_more, 0);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(EditMagicalMoreAppActivity.class.getName(), more.getComponent().getClassName());

        EditMagicalMoreAppActivity apps = Robolectric.buildActivity(EditMagicalMoreAppActivity.class, more).setup().get();
        // Waits until the list built from "moreapps" has an adapter.
        waitFor(() -> apps.recyclerView.getAdapter() != null);
        RecyclerView.ViewHolder tile = row(apps.recyclerView, 0);
        assertEquals("Other app", ((TextView) tile.itemView.findViewById(R.id.txtName)).getText().toString());
        tile.itemView.performClick();
        // The tap opens the market page of the packageName given in the feed.
        assertEquals("market://details?id=com.example.other", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}

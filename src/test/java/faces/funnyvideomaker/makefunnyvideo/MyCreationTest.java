/*
 * Drives the saved-videos screen end to end under Robolectric, against an in-memory MediaStore. A
 * static list of paths holds the saved videos: save writes a small file and appends its path, and
 * the registered provider answers the screen's queries from that list and removes paths on delete,
 * so the test, the provider and the screen all see one state. The test clears the list and
 * registers the provider before saving anything. It then opens the main screen and reaches the
 * creations screen through its navigation click. Last, it checks tab switching, the share intent a
 * row starts, and deletion through the confirm dialog.
 */
package faces.funnyvideomaker.makefunnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AppConstants2;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// J32 My creations: saved videos of three makers listed per tab, a row opens the share screen (J31: a second one after
// back), delete asks and deletes, and a deleted face video stays gone when its tab is shown again.
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Absolute paths of the videos the fake MediaStore holds, in insertion order. It is static so
     * the provider instance Robolectric creates can reach it, and it outlives a single test, which
     * is why the test clears it first.
     */
    static final List<String> videos = new ArrayList<>();

    // The device's MediaStore for videos: a row per saved file; "_data like '%dir%'" selects by folder.
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds a cursor with exactly the requested columns and one row per stored path that
         * contains the text between the first and last '%' of the selection. For "_data like
         * '%abc%'" the part is "abc". The selection must hold two '%' signs or the substring
         * bounds are invalid and it throws. Sort order and args are ignored, so rows keep
         * insertion order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String part = selection.substring(selection.indexOf('%') + 1, selection.lastIndexOf('%'));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : videos) {
                if (!path.contains(part)) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String c = projection[i];
                    // Fills each column by name: the path, its file name as title, a fixed
                    // 65-second duration, a fixed date taken, and the path's list index as id; any
                    // other column gets "Saved". Ids come from indexOf on the current list, so
                    // rows after a removed path get new ids.
                    row[i] = c.equals("_data") ? path : c.equals("title") ? new File(path).getName() : c.equals("duration") ? 65000L
                            : c.equals("datetaken") ? 1700000000000L : c.equals("_id") ? (long) videos.indexOf(path) : "Saved";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes the path passed as the first selection argument and reports one row deleted,
            // or zero when the path was not stored. The selection text is not read, and only the
            // first copy of a duplicate path is removed.
            return videos.remove(args[0]) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the folder and writes a four-byte file, so the file exists with nonzero length, then
     * records the file in the fake MediaStore. The returned absolute path lets the test match
     * intent extras and check that a delete removed the file.
     */
    static String save(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        videos.add(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Forces a measure and layout of the list so its rows get bound and
     * findViewHolderForAdapterPosition can return them. Plain ints as specs carry mode bits of
     * zero, meaning UNSPECIFIED.
     */
    static RecyclerView list(EditMagicalMyCreationActivity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void tabsListSavedVideosRowSharesDeleteRemoves() throws Exception {
        // Counts and ids in the provider depend on this list starting empty.
        videos.clear();
        // "media" is MediaStore's authority, so the screen's MediaStore video queries reach this
        // fake. It must be registered before the screen opens, because the screen queries as it
        // opens.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // One video in the first tab's folder and one in the magical folder.
        save(AppConstants2.booVideoDir, "mbit_1.mp4");
        String magical = save(AppConstants2.magicalVideoDir, "video_1.mp4");

        EditMagicalMainActivity main = Robolectric.buildActivity(EditMagicalMainActivity.class).setup().get();
        String face = save(MainMagicFragmnet.faceVideoFolder, "vid_1.mp4");
        // The test takes the intent that the navigation click starts and builds the screen from
        // it, so the screen gets whatever extras the app passes.
        EditMagicalMainActivity.magicFragment.getView().findViewById(R.id.nav_creation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        EditMagicalMyCreationActivity screen = Robolectric.buildActivity(EditMagicalMyCreationActivity.class, open).setup().get();

        // Only the first tab shows on open.
        assertEquals(1, list(screen, R.id.recyleViewBooo).getAdapter().getItemCount());
        // Every other list and every empty-state layout starts hidden; the first tab has a row, so
        // its empty view stays hidden too.
        int[] hidden = {R.id.recyleViewMagical, R.id.recyleViewLyrical, R.id.recyleViewEdited, R.id.recycleviewgrid, R.id.recyleViewPartical,
                R.id.llNoDataBooo, R.id.llNoDataMagical, R.id.llNoDataLyrical, R.id.llNoDataEdited, R.id.llNodataGrid, R.id.llnodataPartical};
        for (int id : hidden) assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyleViewBooo).getVisibility());

        screen.findViewById(R.id.txtMagical).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.recyleViewBooo).getVisibility());
        RecyclerView magicalList = list(screen, R.id.recyleViewMagical);
        assertEquals(View.VISIBLE, magicalList.getVisibility());
        // This row view is kept for the delete click further down.
        View row = magicalList.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // A row starts the share screen with the video's path as EXTRA_TEXT and backFromGallery
        // set to true.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare", share.getComponent().getClassName());
        assertEquals(magical, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getBooleanExtra("backFromGallery", false));
        // After back is pressed on one share screen, a row of the other tab must still start a
        // share screen, and that screen must build from its intent.
        Robolectric.buildActivity(EditMagicalActivityShare.class, share).setup().get().onBackPressed();
        list(screen, R.id.recyleViewBooo).findViewHolderForAdapterPosition(0).itemView.performClick();
        Robolectric.buildActivity(EditMagicalActivityShare.class, shadowOf(screen).getNextStartedActivity()).setup();

        // The kept magical row's delete shows a confirm dialog, and its positive button deletes.
        // Idling the main looper lets the queued work finish before the checks.
        row.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file on disk and the MediaStore row are both gone, and the magical list is empty.
        assertFalse(new File(magical).exists());
        assertFalse(videos.contains(magical));
        assertEquals(0, magicalList.getAdapter().getItemCount());

        // The edited tab lists the face video; deleting it through the same dialog removes the
        // file.
        screen.findViewById(R.id.txtEdited).performClick();
        list(screen, R.id.recyleViewEdited).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(face).exists());

        // The lyrical tab has no videos, so its empty view shows, while the magical tab's stays
        // hidden. Coming back to the edited tab reloads it, and with the face video gone it shows
        // its empty view instead of the deleted row.
        screen.findViewById(R.id.txtLyrical).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoDataLyrical).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llNoDataMagical).getVisibility());
        screen.findViewById(R.id.txtEdited).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoDataEdited).getVisibility());
    }
}

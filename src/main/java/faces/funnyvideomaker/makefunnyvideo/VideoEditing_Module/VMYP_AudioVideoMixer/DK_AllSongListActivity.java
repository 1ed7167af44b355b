/*
 * Lists the audio files from the external MediaStore audio table in a ListView. onCreate creates
 * the song list, fills it through loadSongs, and then hands that same list to a SongAdapter.
 * loadSongs first calls checkStoragePermission. That call either reports the permission as held,
 * or starts a request, showing an explanatory dialog when the system says one should be shown.
 * Both request paths use code 123.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ads.AdsHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.app.common.SongAdapter;
import com.app.common.SongItem;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class DK_AllSongListActivity extends Activity {
    public ImageView closeButton;
    public Cursor cursor;
    public Uri mediaUri;
    public ArrayList<SongItem> songs;

    public void loadSongs() {
        if (checkStoragePermission(this)) {
            this.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection, selection and sort order ask for all columns of all rows in the
            // table's default order.
            this.cursor = getContentResolver().query(this.mediaUri, null, null, null, null);
            final Cursor cursor = this.cursor;
            String message = "No Music Found on SD Card.";
            if (cursor == null) {
                message = "Something Went Wrong.";
                // A duration of 1 is Toast.LENGTH_LONG. The message shown here is the one set on
                // the line above, which replaces the default empty-result text.
                Toast.makeText(this, message, 1).show();
            } else if (cursor.moveToFirst()) {
                // Column indexes are looked up once, by name, outside the loop. getColumnIndex
                // returns -1 for a column that is missing.
                int titleColumn = this.cursor.getColumnIndex("title");
                int dataColumn = this.cursor.getColumnIndex("_data");
                do {
                    String title = this.cursor.getString(titleColumn);
                    String path = this.cursor.getString(dataColumn);
                    // Each row is added to songs, so onCreate must create that list before calling
                    // loadSongs.
                    this.songs.add(new SongItem(title, path));
                } while (this.cursor.moveToNext());
            } else {
                Toast.makeText(this, message, 1).show();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * context is cast to Activity in the button handler, so callers must pass an Activity. For
     * "External storage" the message reads "External storage permission is necessary". Only the
     * positive button asks again, with code 123.
     */
    public void showPermissionRationale(final String permissionName, final Context context, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Permission necessary");
        StringBuilder sb = new StringBuilder();
        sb.append(permissionName);
        sb.append(" permission is necessary");
        builder.setMessage(sb.toString());
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
            }
        });

        builder.create().show();
    }

    public boolean checkStoragePermission(Context context) {
        // Below API 23, permissions are granted at install time, so no runtime check is made. A
        // value of 0 is PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        Activity activity = (Activity) context;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRationale("External storage", context, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
        }
        // A result of false means a request or dialog is pending, so loadSongs leaves the list
        // empty.
        return false;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dk_mbyp_statusactivity_all_song_list);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));
        this.songs = new ArrayList<>();
        this.closeButton = findViewById(R.id.ivClose1GL);
        ListView listView = findViewById(R.id.listMusiclibGL);
        loadSongs();
        listView.setAdapter(new SongAdapter(this, this.songs));

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_AllSongListActivity.this.finish();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for code 123 stop here and never reach super. Any other code goes to super.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
    }
}

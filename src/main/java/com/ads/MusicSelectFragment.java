/*
 * Lists audio files from the app's VideoToMP3 output folder in reverse cursor order. onCreateView
 * builds the folder path and checks the read-storage permission on API 23 and later. If the
 * permission is missing, it shows a rationale dialog or requests the permission with code 123, and
 * skips the query on that pass. With the permission, it queries MediaStore for audio whose _data
 * path contains the folder path and turns each row into an AudioItem2. It then shows or hides the
 * empty-state text and hands the reversed list to AudioSelectAdapter. The title, path, duration,
 * uri and cursor fields are scratch state overwritten on every row.
 */
package com.ads;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.Collections;

public class MusicSelectFragment extends Fragment {

    public String title;
    public String path;
    public ListView musicList;
    public View rootView;
    public ArrayList<AudioItem2> arrayList;
    public String folderPath;
    public Cursor cursor;

    public TextView textView;
    public Uri uri;
    public String duration;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 matches the request code passed to requestPermissions in onCreateView; other codes
        // go to the superclass.
        switch (requestCode) {
            case 123:
                int grantResult = grantResults[0];
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.dk_mbyp_fragment_select_music, viewGroup, false);
        this.arrayList = new ArrayList<>();
        this.musicList = (ListView) this.rootView.findViewById(R.id.listmusic);
        this.textView = (TextView) this.rootView.findViewById(R.id.nofound);
        this.folderPath = MainMagicFragmnet.vEditorPath + "/" + getResources().getString(R.string.VideoToMP3) + "/";
        Log.d("ghtfxc", CommonUtils.newBuilder(" ").append(MusicSelectFragment.this.folderPath).toString());
        // b stays true only when no runtime check applies or the permission is already granted,
        // and it gates the query below.
        boolean b = true;
        FragmentActivity lifecycleActivity = getActivity();
        // Below API 23 the check is skipped, because permissions there are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(lifecycleActivity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(lifecycleActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(lifecycleActivity);
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage(new StringBuilder().append("External storage").append(" permission is necessary").toString());
                builder.setPositiveButton(android.R.string.yes, new PermissionDialogClickListener(this, lifecycleActivity, "android.permission.READ_EXTERNAL_STORAGE"));
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(lifecycleActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
            }
            // Without the permission, arrayList stays empty for this view creation, so the
            // not-found text is made visible below.
            b = false;
        }
        if (b) {
            // The query wraps the folder path in % on both sides, so LIKE matches it anywhere in
            // _data; with folder p, a row whose _data is p followed by song.mp3 matches.
            this.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The folder path is passed as a selection argument instead of being quoted into the SQL
            this.cursor = getActivity().getContentResolver().query(MusicSelectFragment.this.uri, null, "_data like ?", new String[]{"%" + MusicSelectFragment.this.folderPath + "%"}, null);
            // A null cursor means the query itself failed, while a cursor with no first row means
            // nothing matched.
            if (MusicSelectFragment.this.cursor == null) {
                Toast.makeText(getActivity(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (!MusicSelectFragment.this.cursor.moveToFirst()) {
                Toast.makeText(getActivity(), "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            } else {
                // Column indexes are looked up once before the loop; getColumnIndex returns -1 for
                // a column that is missing.
                int titleColumn = MusicSelectFragment.this.cursor.getColumnIndex("title");
                int pathColumn = MusicSelectFragment.this.cursor.getColumnIndex("_data");
                int durationColumn = MusicSelectFragment.this.cursor.getColumnIndex("duration");
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row, which a plain while loop would skip.
                do {
                    MusicSelectFragment.this.title = MusicSelectFragment.this.cursor.getString(titleColumn);
                    MusicSelectFragment.this.path = MusicSelectFragment.this.cursor.getString(pathColumn);
                    // duration is kept as the raw string from the cursor, in the milliseconds
                    // MediaStore stores.
                    MusicSelectFragment.this.duration = MusicSelectFragment.this.cursor.getString(durationColumn);
                    Log.d("ghtfxc cd", CommonUtils.newBuilder("songduration ").append(MusicSelectFragment.this.duration).toString());
                    MusicSelectFragment.this.arrayList.add(new AudioItem2(MusicSelectFragment.this.title, MusicSelectFragment.this.duration, MusicSelectFragment.this.path));
                } while (MusicSelectFragment.this.cursor.moveToNext());
            }
            // The cursor is closed on both the empty and the populated paths, after all rows have
            // been copied out.
            if (MusicSelectFragment.this.cursor != null) {
                MusicSelectFragment.this.cursor.close();
            }
        }

        if (arrayList.size() == 0) {
            this.textView.setVisibility(View.VISIBLE);
        } else {
            this.textView.setVisibility(View.GONE);
        }
        // Reversing puts the last row returned by the query first; the query gives no sort order,
        // so the base order is whatever the provider returns.
        Collections.reverse(arrayList);
        musicList.setAdapter(new AudioSelectAdapter(getContext(), arrayList));
        return this.rootView;
    }


}

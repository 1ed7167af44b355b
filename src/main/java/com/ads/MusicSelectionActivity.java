/*
 * Lets the user pick an audio file from the device's MediaStore and returns its path to the
 * caller. onCreate sets up a horizontal folder list and a vertical file list, then starts
 * FolderLoadTask. When that task finishes it fills the folder list and starts FileLoadTask for the
 * first folder, which then fills the file list. Both tasks query in doInBackground and touch views
 * only in onPostExecute. finishWithSelection ends the screen with the file adapter's selected path
 * in a "path" extra.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

public class MusicSelectionActivity extends BaseActivity {
    /**
     * Set to the activity itself in onCreate; both tasks use it for queries and adapters.
     */
    public Context context;
    public FolderListAdapter folderAdapter;
    public RecyclerView folderRecycler;
    public RecyclerView fileRecycler;
    public FileListAdapter fileAdapter;
    public ImageView optionButton;
    public static String currentPath;

    public class FolderLoadTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<AudioFolder> audioFolders = new ArrayList();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            ArrayList<AudioFolder> folders = new ArrayList();
            ArrayList<String> folderNames = new ArrayList();
            // Scans every external audio row with no filter or sort order, so folder order follows
            // the provider's row order.
            Cursor cursor = MusicSelectionActivity.this.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                // Example: _data /storage/Music/Rock/a.mp3 gives folderPath /storage/Music/Rock
                // and folderName Rock.
                String folderPath = filePath.substring(0, filePath.lastIndexOf("/"));
                String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // One entry per folder name
                if (!folderNames.contains(folderName)) {
                    Log.i("HELPER", "getAudioFolder:path " + folderPath);
                    Log.i("HELPER", "getAudioFolder:name " + folderName);
                    Log.i("HELPER", "getAudioFolder:id " + id);
                    // Names are compared, not paths, so two folders both called Rock give one
                    // entry, with the path and id of the first file seen.
                    folderNames.add(folderName);
                    folders.add(new AudioFolder(id, folderName, folderPath));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            this.audioFolders = folders;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MusicSelectionActivity.this.folderAdapter = new FolderListAdapter(this.audioFolders, MusicSelectionActivity.this.context, new FolderClickListener(this));
            MusicSelectionActivity.this.folderRecycler.setAdapter(MusicSelectionActivity.this.folderAdapter);
            // When no folders are found, the file list is left without an adapter.
            if (!this.audioFolders.isEmpty()) {
                new FileLoadTask(this.audioFolders.get(0).getPath()).execute(new Void[0]);
            }
        }
    }

    public class FileLoadTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<String> files = new ArrayList();
        public String folderPath;

        public FileLoadTask(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            String folderPath = this.folderPath;
            ArrayList<String> filePaths = new ArrayList();
            // The LIKE pattern %folderPath% matches any _data containing the folder path, so files
            // in its subfolders are listed too.
            Cursor cursor = MusicSelectionActivity.this.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data", "title", "album", "artist"},
                    "_data like ? ", new String[]{CommonUtils.concatThree("%", folderPath, "%")}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("_data"));
                    // Rows whose file no longer exists on disk are skipped, as is any path
                    // contained in folderPath itself.
                    if (new File(name).exists() && !folderPath.contains(name)) {
                        Log.i("HELPER", "getImagesFolder:path " + name);
                        filePaths.add(name);
                    }
                }
                cursor.close();
            }
            this.files = filePaths;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MusicSelectionActivity.this.fileAdapter = new FileListAdapter(this.files, MusicSelectionActivity.this.context);
            MusicSelectionActivity.this.fileRecycler.setAdapter(MusicSelectionActivity.this.fileAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_selection);
        Log.e("activitymusic","activity_music_selection");
        this.context = this;
        this.folderRecycler = (RecyclerView) findViewById(R.id.music_folder_recycler);
        this.fileRecycler = (RecyclerView) findViewById(R.id.music_file_recycler);
        this.optionButton = (ImageView) findViewById(R.id.ivoption);
        // Orientation 0 is horizontal, for folders, and 1 is vertical, for files.
        this.folderRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.fileRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The file list stays empty until both background tasks have finished.
        new FolderLoadTask().execute(new Void[0]);
        this.optionButton.setOnClickListener(new OptionClickListener(this));
    }

    /**
     * Reads the selection from fileAdapter, so it relies on FileLoadTask having already created
     * that adapter.
     */
    public void finishWithSelection() {
        String filesSelected = this.fileAdapter.selectedPath;
        if (filesSelected == null || filesSelected.equals("")) {
            Toast.makeText(this.fileAdapter.context, "Failed to Select Music Please try again", Toast.LENGTH_SHORT).show();
            filesSelected = "";
        }
        Log.e("comememmeme","comme");
        // A null or empty selection shows both toasts and keeps the activity open.
        if (filesSelected.equals("")) {
            Toast.makeText(this.context, "Please select at least one music file", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("path", filesSelected);
            // The caller reads the chosen file from the "path" extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void back(View view) {
        // 0 is RESULT_CANCELED, set before the back press so the caller receives a cancel.
        setResult(0);
        onBackPressed();
    }
}

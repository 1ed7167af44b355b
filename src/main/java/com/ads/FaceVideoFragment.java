/*
 * Shows a list of downloadable face packs and downloads the chosen one as a zip before opening the
 * face chooser. onCreateView sets up the views and loading dialog, and when online calls
 * loadFaceThumbs, which fetches a JSON list with OkHttp and installs it into the RecyclerView on
 * the UI thread. A click on an item's image or apply button starts DownloadFaceTask. That task
 * shows the dialog, saves the zip under the shared storage path, and records its name and path in
 * DownloadState. It then dismisses the dialog, opens the chooser activity and shows an ad.
 */
package com.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shared.StoragePaths;

import faces.funnyvideomaker.FaceEdit.FACEChooseActivity;
import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FaceVideoFragment extends Fragment  {

    public OnFaceClickListener clickListener;
    /**
     * Static, so the list outlives this fragment instance; loadFaceThumbs replaces its contents in
     * place and the adapter is built over this same list.
     */
    public static ArrayList<FaceItem> faceItems = new ArrayList<>();
    public RecyclerView videoList;
    /**
     * Static adapter reference; onResume uses it to redraw rows for any fragment instance that
     * resumes after the list was loaded.
     */
    public static FaceListHolder faceListHolder;
    public Button btn;
    public Dialog loadingDialog;
    public TextView txt;

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (faceListHolder != null)
                faceListHolder.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public class DownloadFaceTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

        @Override
        public String doInBackground(String... param) {
            try {

                // The item URL has no extension; for a URL ending in /faces/smile this fetches
                // smile.zip and the local file becomes basePath + "/smile.zip".
                URL url = new URL(param[0] + ".zip");

                URLConnection conection = url.openConnection();
                // This first connection only supplies the content length; the bytes are read
                // through a second connection from url.openStream().
                conection.connect();
                String fileName = param[0].substring(param[0].lastIndexOf('/') + 1, param[0].length());
                String folder = StoragePaths.basePath;
                String filename = folder + "/" + fileName + ".zip";

                // The zip name and path are stored before any bytes arrive, so they keep the new
                // values even when the download below fails.
                DownloadState.zipName = fileName;
                File file = new File(filename);
                // A file left from an earlier download of the same pack is removed so the new
                // bytes are not mixed with old content.
                if (file.exists()) {
                    file.delete();
                }
                DownloadState.zipPath = filename;
                Log.d("stringzipfolder", "str:-" + DownloadState.zipName);
                Log.d("stringzipfolder", "filename:-" + filename);
                int lenghtOfFile = conection.getContentLength();
                // download the file
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                OutputStream output = new FileOutputStream(filename)) {

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    // Progress is the percentage of the reported length, e.g. 512 of 2048 bytes
                    // gives 25; a reported length of zero throws ArithmeticException, which the
                    // outer catch turns into a null result.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                }
                return filename;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            // Null signals failure to onPostExecute, which then skips navigation.
            return null;
        }

        @Override
        public void onPostExecute(String filename) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (filename == null) {
                return;
            }

            // Runs only after a successful write, so the chooser is opened once the zip exists at
            // DownloadState.zipPath.
            getActivity().startActivity(new Intent(getContext(), FACEChooseActivity.class));
            AdsHelper.showAd(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);
        // allows network calls on the main thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        btn = (Button) view.findViewById(R.id.btnretryface);
        txt = (TextView) view.findViewById(R.id.txtnetmsg);
        videoList = (RecyclerView) view.findViewById(R.id.recycleVideo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(layoutManager);
        // The loading indicator is toggled here and toggled back in both OkHttp callbacks, so each
        // request must end in exactly one of them.
        if (EditMagicalMyApplication.isOnline(getContext())) {
            FACECustomAppHelper.toggleLoading(getActivity());
            loadFaceThumbs();
            btn.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
        }
        // The retry button repeats the same online check, so a retry while still offline just
        // keeps the message visible.
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (EditMagicalMyApplication.isOnline(getContext())) {
                        FACECustomAppHelper.toggleLoading(getActivity());
                        loadFaceThumbs();
                        btn.setVisibility(View.GONE);
                        txt.setVisibility(View.GONE);
                    } else {
                        btn.setVisibility(View.VISIBLE);
                        txt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dialog_loadingdownface);
        CommonUtils.setWindowColor(0, loadingDialog.getWindow());
        // Minus one is MATCH_PARENT, making the dialog cover the whole window.
        loadingDialog.getWindow().setLayout(-1, -1);
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            loadingDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout ll = (LinearLayout) loadingDialog.findViewById(R.id.llNative);
        AdsHelper.loadNativeAd(getActivity(), ll);
        // The dialog cannot be dismissed by the user; only onPostExecute closes it.
        loadingDialog.setCancelable(false);
        // Assigned after loadFaceThumbs is started, but the response is posted to the UI thread
        // and runs after onCreateView returns, so the adapter receives this listener and not null.
        clickListener = new OnFaceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks on other child views of a row are ignored; position indexes the shared
                // faceItems list.
                if (view.getId() == R.id.mainimage || view.getId() == R.id.btnapply) {
                    FaceItem faceItem = faceItems.get(position);
                    FaceVideoFragment.DownloadFaceTask dTask = new FaceVideoFragment.DownloadFaceTask();
                    dTask.execute(new String[]{faceItem.getUrl()});
                }
            }
        };
        return view;
    }

    /**
     * Always returns null; the result arrives only through the enqueued callback.
     */
    public Void loadFaceThumbs() {
        Call call;
        Request.Builder builder = new Request.Builder();
        builder.url(EditMagicalMainActivity.GetMainUrlFaceThumb());
        builder.get();
        Request request = builder.build();
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            // Runs on an OkHttp background thread, so parsing happens here and UI changes are
            // posted to the activity.
            public void onResponse(Call realHttpCall, Response response) throws IOException {
                final ArrayList<FaceItem> items = new ArrayList<>();
                try {
                    JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // url is required and getString throws when it is missing, ending the
                        // loop; thumb may be absent.
                        items.add(new FaceItem(data.getJSONObject(i).getString("url"), data.getJSONObject(i).optString("thumb")));
                    }
                } catch (Exception e) {
                    // A parse error keeps the items read before it; an empty or partial list still
                    // replaces the shown one below.
                    Log.d("GetItemError", "run: " + e.getMessage());
                }
                final Activity activity = getActivity();
                // The fragment may be detached by the time the response arrives; then nothing is
                // updated and the loading indicator is not toggled back.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        FACECustomAppHelper.toggleLoading(activity);
                        faceItems.clear();
                        faceItems.addAll(items);
                        // A new adapter is created on each load and stored in the static field
                        // used by onResume.
                        faceListHolder = new FaceListHolder(faceItems, clickListener);
                        videoList.setAdapter(faceListHolder);
                    }
                });
            }

            // On network failure the list is left as it was and only the loading indicator is
            // toggled back.
            public void onFailure(Call realHttpCall, IOException iOException) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        FACECustomAppHelper.toggleLoading(activity);
                        Log.d("GetItemError", "run: " + iOException.getMessage());
                    }
                });
            }
        });
        return null;
    }

}

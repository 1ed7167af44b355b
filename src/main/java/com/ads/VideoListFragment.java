/*
 * Fragment that lists the video files saved in one of the editor's output folders, picked by
 * AppConfig.editMode. Each onResume starts a LoadVideosTask. Its onPreExecute clears videos and
 * shows the loader. Its doInBackground runs loadVideos off the main thread to resolve the folder
 * and collect files with known video extensions. Its onPostExecute hides the loader, shows the
 * no-found text when nothing matched and, on success, reverses the list and installs a new
 * VideoListAdapter. The views the task uses come from onCreateView, which must have run before
 * onResume.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoListFragment extends Fragment
{
    /**
     * These two views belong to this instance and are set by its most recent onCreateView.
     */
    public ListView listView;
    public TextView noFoundText;
    public String[] paths;
    /**
     * Shared by the task's three phases: it is cleared on the main thread, filled on the
     * background thread, then reversed and handed to the adapter as this same list object.
     */
    public ArrayList<VideoItem2> videos = new ArrayList<>();
    /**
     * Folder to scan, ending in a slash. For example, editMode 1 gives vEditorPath + "/" + the
     * VideoCutter string + "/".
     */
    public String video_path;
    /**
     * Replaced by a new adapter after every successful load.
     */
    public VideoListAdapter adapter;

    public LottieAnimationView loader;

    @SuppressLint("NewApi")
    public boolean loadVideos()
    {
        // editMode picks the output folder. An editMode value without a branch leaves video_path
        // and paths as they were.
        if (AppConfig.editMode==1)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoCutter)+"/";
            Log.d("stringpath",":-"+this.video_path);
            String[] strArr = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoCutter)+"/"};
            this.paths = strArr;
        }
        else if (AppConfig.editMode==2)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoCompressor)+"/";
            String[] strArr2 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoCompressor)+"/"};
            this.paths = strArr2;
            Log.d("stringpath",":-"+this.paths);
        }
        else if (AppConfig.editMode==4)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.AudioVideoMixer)+"/";
            String[] strArr3 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.AudioVideoMixer)+"/"};
            this.paths = strArr3;
        }
        else if (AppConfig.editMode==5)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoMute)+"/";
            String[] strArr4 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoMute)+"/"};
            this.paths = strArr4;
        }
        else if (AppConfig.editMode==8)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoConverter)+"/";
            String[] strArr5 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoConverter)+"/"};
            this.paths = strArr5;
        }
        else if (AppConfig.editMode==9)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.FastMotionVideo)+"/";
            String[] strArr5 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.FastMotionVideo)+"/"};
            this.paths = strArr5;
        }
        else if (AppConfig.editMode==10)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.SlowMotionVideo)+"/";
            String[] strArr5 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.SlowMotionVideo)+"/"};
            this.paths = strArr5;
        }
        else if (AppConfig.editMode == 11)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoCroper) + "/";
            String[] strArr3 = {MainMagicFragmnet.vEditorPath+"/" + getResources().getString(R.string.VideoCroper) + "/"};
            this.paths = strArr3;
        }
        else if (AppConfig.editMode == 13)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoRotate) + "/";
            Log.d("stringpath","path----"+this.video_path);
            String[] strArr3 = {MainMagicFragmnet.vEditorPath+"/" + getResources().getString(R.string.VideoRotate) + "/"};
            this.paths = strArr3;
        }
        else if (AppConfig.editMode == 14)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoMirror) + "/";
            String[] strArr3 = {MainMagicFragmnet.vEditorPath+"/" + getResources().getString(R.string.VideoMirror) + "/"};
            this.paths = strArr3;
        }
        else if(AppConfig.editMode == 15 )
        {
            this.video_path = MainMagicFragmnet.vEditorPath + "/"+getResources().getString(R.string.VideoSplitter)+"/";
            String [] folder_path = {MainMagicFragmnet.vEditorPath +"/"+getResources().getString(R.string.VideoSplitter)+"/"};
            this.paths = folder_path;
        }
        else if (AppConfig.editMode==16)
        {
            this.video_path = MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoReverse)+"/";
            String[] strArr5 = {MainMagicFragmnet.vEditorPath+"/"+getResources().getString(R.string.VideoReverse)+"/"};
            this.paths = strArr5;
        }

        ArrayList videoList = new ArrayList();
        Log.d("stringpath","path----"+this.video_path);
        File parentDir = new File(this.video_path);
        Log.d("CreationPath","parentDir----"+parentDir.toString());
        // listFiles returns null when the folder is missing or unreadable, so that case ends with
        // an empty list rather than an error.
        File[] video_list = parentDir.listFiles();
        if(video_list!=null) {
            for (File file1 : video_list) {
                // Matching is a case-sensitive suffix test. "clip.MP4" is skipped while "clip.MTS"
                // is kept, because .MTS is the only uppercase extension in the list.
                if(file1.getName().endsWith(".mp4") || file1.getName().endsWith(".mkv") || file1.getName().endsWith(".wmv") || file1.getName().endsWith(".mov") || file1.getName().endsWith(".avi") || file1.getName().endsWith(".avchd")   || file1.getName().endsWith(".flv") || file1.getName().endsWith(".f4v")|| file1.getName().endsWith(".swf") || file1.getName().endsWith(".webm") || file1.getName().endsWith(".amv") || file1.getName().endsWith(".mpv") || file1.getName().endsWith(".3gp") || file1.getName().endsWith(".m4v") || file1.getName().endsWith(".mpg") || file1.getName().endsWith(".asf") || file1.getName().endsWith(".svi") || file1.getName().endsWith(".MTS") || file1.getName().endsWith(".yuv")) {
                    Uri uri = Uri.parse(new File(parentDir.toString()).toString());
                    Log.d("CreationPath", "uri ----" + uri);
                    videos.add(new VideoItem2(file1.getName(), Uri.parse(file1.getAbsolutePath()), file1.getAbsolutePath(), ""));
                }
            }
        }
        Log.d("CreationPath","size----"+videos.size());
        // True even when nothing matched; onPostExecute detects emptiness from videos.size()
        // instead.
        return true;
    }


    public void onCreate(Bundle save)
    {
        super.onCreate(save);
    }

    @SuppressLint("InvalidWakeLockTag")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain VideogridView, loaders and nofound, because the task uses these
        // fields without null checks.
        View view = inflater.inflate(R.layout.dk_mbyp_videomyfragment, container, false);
        this.listView = (ListView) view.findViewById(R.id.VideogridView);
        this.loader = (LottieAnimationView) view.findViewById(R.id.loaders);
        this.noFoundText = (TextView) view.findViewById(R.id.nofound);

        return view;
    }

    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so files added to the folder while the fragment was paused show
        // up.
        new LoadVideosTask().execute(new Void[0]);
        Log.d("blank","onresumw");
    }

    @SuppressLint("NewApi")
    public class LoadVideosTask extends AsyncTask<Void, Void, Boolean>
    {
        public void onPreExecute()
        {
            // Clearing here, before the background step, keeps a reload from appending to the
            // previous results.
            VideoListFragment.this.videos.clear();
            VideoListFragment.this.loader.setVisibility(View.VISIBLE);
        }


        public Boolean doInBackground(Void[] params)
        {
            try
            {
                return Boolean.valueOf(VideoListFragment.this.loadVideos());
            }
            catch (IllegalStateException e)
            {
                // False makes onPostExecute skip building an adapter, so whatever adapter the list
                // had stays in place.
                return Boolean.FALSE;
            }
        }


        public void onPostExecute(Boolean result)
        {
            // The fragment can be detached while loading. Without this check, the views would be
            // updated off screen and the adapter would get a null activity.
            if (!VideoListFragment.this.isAdded() || VideoListFragment.this.getActivity() == null)
            {
                return;
            }
            VideoListFragment.this.loader.setVisibility(View.GONE);
            // Evaluated before the reverse and regardless of result. For example, 0 matches shows
            // the text and 3 matches hides it.
            VideoListFragment.this.noFoundText.setVisibility(VideoListFragment.this.videos.size() == 0 ? View.VISIBLE : View.GONE);
            if (result.booleanValue())
            {
                // Flips the order in which listFiles returned the files. listFiles promises no
                // order, so the final order depends on the file system.
                Collections.reverse(VideoListFragment.this.videos);
                // The fresh adapter wraps the same videos list that the next load clears in place.
                VideoListFragment.this.adapter = new VideoListAdapter(VideoListFragment.this.getActivity(), VideoListFragment.this.videos);
                VideoListFragment.this.listView.setAdapter(VideoListFragment.this.adapter);
                Log.d("CreationPath","setAdapter----"+ VideoListFragment.this.videos.size());
            }
        }
    }
}

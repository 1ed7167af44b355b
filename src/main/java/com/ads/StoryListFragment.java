/*
 * Shows saved .mp4 stories from the story directory as a two-column grid and opens a chosen file
 * in the share screen. The view and adapter are built in onCreateView, and the file list is
 * reloaded from disk on each onResume and handed to that adapter, so returning to the fragment
 * picks up new or deleted files.
 */
package com.ads;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StoryListFragment extends Fragment {

    public RecyclerView storyRecycler;
    public ArrayList<File> storyFiles;
    public StoryAdapter storyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dk_mbitf_fragment_story, container, false);
        storyRecycler = v.findViewById(R.id.rcvMyStory);
        storyRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // storyFiles may still be empty or null here; onResume runs after this and replaces the
        // adapter's list.
        storyAdapter = new StoryAdapter(getActivity(), storyFiles, new StoryFileListener());
        storyRecycler.setAdapter(storyAdapter);

        Log.e("Fragment_two", "creation fragment");

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        File myStory = new File(PathConstants.storyDir);
        // Creating the directory first makes a fresh install list an empty folder; listFiles can
        // still return null on an I/O error, which the check below allows for.
        if (!myStory.exists()) {
            myStory.mkdirs();
        }

        File[] temporaryStoryList = myStory.listFiles();
        ArrayList<File> stories = new ArrayList<>();
        if (temporaryStoryList != null && temporaryStoryList.length > 0) {
            stories = new ArrayList<>(Arrays.asList(temporaryStoryList));
            // Walks backward so removing an item never shifts one not yet checked. The test is a
            // plain substring match, so a name like "clip.mp4.tmp" is kept.
            for (int i = stories.size()-1; i >= 0; i--) {
                if (!stories.get(i).getAbsolutePath().contains(".mp4"))
                    stories.remove(stories.get(i));
            }
            Collections.sort(stories, new FileComparator());
        }

        // The adapter's list is swapped directly and a full data-set change is signalled, since
        // the new list may differ in every position.
        storyFiles = stories;
        storyAdapter.files = storyFiles;
        storyAdapter.notifyDataSetChanged();
    }


    public class StoryFileListener implements StoryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(File file) {
            // Sends the file's absolute path as EXTRA_TEXT along with backFromGallery set to true.
            startActivity(new Intent(getActivity(), EditMagicalActivityShare.class).putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath()).putExtra("backFromGallery", true));
        }
    }
}

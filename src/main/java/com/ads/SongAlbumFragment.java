/*
 * Turns the picked tracks into an album list screen: it collects distinct album names, groups the
 * tracks under each name, and shows one row per album in a vertical RecyclerView. The track list
 * and the click listener are plain public fields, so they must be set before the view is created.
 * Exceptions in each step are printed and that item is skipped, so one bad track does not stop the
 * screen.
 */
package com.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class SongAlbumFragment extends Fragment {
    public ArrayList<AlbumGroup> songItems = new ArrayList<AlbumGroup>();
    /**
     * Distinct names in first-seen order; the list is never cleared here, so names from an earlier
     * onCreateView stay.
     */
    public ArrayList<String> albumNames = new ArrayList<>();
    public AlbumAdapter albumAdapter;
    public ArrayList<PickedImage> trackItems = new ArrayList<PickedImage>();
    public RecyclerView albumList;
    public AlbumAdapter.ItemClickListener selectionListener;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that onCreateView can use it for the layout manager and the
        // adapter.
        context = getActivity().getBaseContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.particle_fragment_album, container, false);
        // Rows for the adapter; the loop below adds one AlbumEntry per album.
        ArrayList<AlbumEntry> tracks = CommonUtils.clearAndReturnNew(songItems);
        int i,j;
        // collect the distinct album names; a failed comparison skips the track
        nextTrack:
        for(i=0;i<trackItems.size();i++){
            try{
                boolean checkalbum = false;
                String album = trackItems.get(i).getAlbumName();
                // Linear search of the names seen so far, so cost grows with tracks times albums.
                for(j=0;j<albumNames.size();j++){
                    try{
                        if(album.equals(albumNames.get(j)))
                            checkalbum = true;
                    }catch (Exception e){
                        e.printStackTrace();
                        continue nextTrack;
                    }
                }
                if(!checkalbum) {
                    albumNames.add(album);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // group the tracks by album, adding one list entry per album
        for(i=0;i<albumNames.size();i++){
            try{
                // Every group takes its path from the first picked track overall.
                AlbumGroup album = new AlbumGroup(albumNames.get(i),trackItems.get(0).path,new ArrayList<PickedImage>());
                boolean first=true;
                for(j=0;j<trackItems.size();j++){
                    try{
                        if(albumNames.get(i).equals(trackItems.get(j).getAlbumName())){
                            // Only an album's first matching track makes a row, so that track's
                            // path becomes the row's path, while all matches join the group.
                            if(first){
                                try{
                                    tracks.add(new AlbumEntry(albumNames.get(i),trackItems.get(j).path));
                                    first = false;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            album.songs.add(trackItems.get(j));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                songItems.add(album);
            }catch (Exception e){
                try{
                    e.printStackTrace();
                }catch (Exception ee){
                    ee.printStackTrace();
                }
            }
        }
        albumList = (RecyclerView) rootView.findViewById(R.id.rv_fr_album);
        albumList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        albumList.addItemDecoration(new SpacingItemDecoration(15));
        // The adapter receives the per-album rows, not the groups in songItems.
        albumAdapter = new AlbumAdapter(context,tracks,selectionListener);
        albumList.setAdapter(albumAdapter);
        return rootView;
    }
}

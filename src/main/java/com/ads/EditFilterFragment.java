/*
 * Fragment that shows a strip of filter thumbnails inside the lyrical photo editor activity and
 * can be hidden or shown on demand. onCreate captures the host activity both as a plain Context
 * and as the editor type. hide and show use that context to run fragment transactions, and each
 * sets isShown before committing. onCreateView inflates the layout, then builds a FilterAdapter
 * from the filter icon array with a click listener that is given this fragment, and attaches it
 * with a LinearLayoutManager.
 */
package com.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalPhotoEditorActivity;

import java.util.ArrayList;

public class EditFilterFragment extends Fragment {

    public Context context;
    public RecyclerView recyclerView;
    public FilterAdapter adapter;

    public ArrayList<FilterItem> filterItems;
    /**
     * Set in onCreate by casting the host activity, so this fragment can only attach to an
     * EditLyricalPhotoEditorActivity; any other host throws ClassCastException there.
     */
    public EditLyricalPhotoEditorActivity activity;
    /**
     * Set before each hide or show transaction is committed, so it holds the requested state even
     * when the transaction then throws inside the try block.
     */
    public boolean isShown;

    /**
     * Fifteen drawable ids passed whole to FilterAdapter in onCreateView, kept in this order.
     */
    public int[] filterIcons = {
            R.drawable.ic_img_filter_1,
            R.drawable.ic_img_filter_2,
            R.drawable.ic_img_filter_3,
            R.drawable.ic_img_filter_4,
            R.drawable.ic_img_filter_5,
            R.drawable.ic_img_filter_6,
            R.drawable.ic_img_filter_7,
            R.drawable.ic_img_filter_8,
            R.drawable.ic_img_filter_9,
            R.drawable.ic_img_filter_10,
            R.drawable.ic_img_filter_11,
            R.drawable.ic_img_filter_12,
            R.drawable.ic_img_filter_13,
            R.drawable.ic_img_filter_14,
            R.drawable.ic_img_filter_15
    };

    /**
     * Sixteen drawable ids, with icon_none first and the overlays after it; they are read only
     * when the FilterItem is built in onCreateView.
     */
    public int[] overlayIcons = {
            R.drawable.icon_none,
            R.drawable.overly1,
            R.drawable.overly2,
            R.drawable.overly3,
            R.drawable.overly4,
            R.drawable.overly5,
            R.drawable.overly6,
            R.drawable.overly7,
            R.drawable.overly8,
            R.drawable.overly9,
            R.drawable.overly10,
            R.drawable.overly11,
            R.drawable.overly12,
            R.drawable.overly13,
            R.drawable.overly14,
            R.drawable.overly15
    };

    public EditFilterFragment() {
        // Required empty public constructor
    }

    public int selectedIndex= 0;

    /**
     * Uses commitAllowingStateLoss, so hiding still goes through after the activity has saved its
     * state, where a plain commit would throw. Any exception, including a context that is not a
     * FragmentActivity, is printed and swallowed.
     */
    public void hide() {
        try{
            isShown=false;
            FragmentTransaction transition = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            transition.setTransition(8194);
            transition.hide(this);
            transition.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses plain commit, so calling this after the host has saved its state throws
     * IllegalStateException, which the catch below prints and ignores.
     */
    public void show() {
        try{
            isShown=true;
            FragmentTransaction transition = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            transition.setTransition(4097);
            transition.show(this);
            transition.commit();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at the same activity; context must be set here before hide, show or
        // onCreateView can use it.
        context = getActivity();
        activity = (EditLyricalPhotoEditorActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_edit_filter_florance, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_filter);


        filterItems = new ArrayList<>();

        filterItems.add(new FilterItem(R.drawable.overlay_thumb2, overlayIcons));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(0);
        adapter = new FilterAdapter(context, filterIcons,new FilterClickListener(EditFilterFragment.this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return v;
    }

    /**
     * Keeps a reference to the caller's overlay array without copying it, so later changes to that
     * array show through.
     */
    public static class FilterItem {
        public int[] overlays;

        public FilterItem(int i, int[] o) {


            overlays = o;
        }
    }
}

/*
 * Shows the songs of one category, plays a song from a local cache and downloads it there first
 * when it is missing. The constructor stores the tab position and category id in the arguments.
 * onCreateView rebuilds the request URL from them, sends the request and wires the create and
 * cancel buttons. A row click in either adapter sets audioPath and audioSize, then calls loadSong,
 * which either plays the file cached under <rootPath>/mp3/ or starts a DownloadTask that fetches
 * it, reports a percentage and plays it when done. The static downloadTask and audioPlayer are
 * shared by every instance; onPause and onDestroy cancel a running download, delete its partial
 * file and stop playback.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.AddMusic_LanguageCatActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalImagePickerActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@SuppressLint({"ValidFragment"})
public class SongPickerFragment extends Fragment {
    // Rows take a thumbnail by position modulo the array length, so with these nine images row 9
    // shows the first one again and row 10 the second.
    public static int[] thumbnails = {R.drawable.girlimg, R.drawable.girlimg1, R.drawable.girlimg2, R.drawable.girlimg3, R.drawable.girlimg4, R.drawable.girlimg5, R.drawable.girlimg6, R.drawable.girlimg7, R.drawable.girlimg8};
    public static AudioPlayer previewPlayer = null;
    // The list both adapters display; SongBaseAdapter.filter rebuilds it in place from allSongs,
    // so the two always read the same list object.
    public ArrayList<SongItem> songs = new ArrayList<>();
    // The full, unfiltered song list that filter copies from when the query is empty and searches
    // otherwise.
    public ArrayList<SongItem> allSongs = new ArrayList<>();
    public SongListAdapter songAdapter;
    public RecyclerView songList;
    public LayoutInflater inflater;
    // Gate for the create button: set false by each adapter's constructor and when a download
    // starts, set true once a cached song has been prepared or a download has finished.
    public Boolean ready;
    public TextView durationtext;
    public File audioFile;
    public ImageView playbtn, pausebtn;
    public SeekBar seekBar;
    public ProgressBar progressBar;
    // Static, so it holds the latest download started by any instance; a row click in
    // SongBaseAdapter and the lifecycle methods cancel it before it is replaced or left behind.
    public static DownloadTask downloadTask;
    public static int playbackPosition;
    public static int playbackState;
    // Static handle to the player that loadSong or DownloadTask last started; it is stopped before
    // another song starts, by the cancel button, and in onPause and onDestroy.
    public static AudioPlayer audioPlayer = null;
    // Built from audioPath; its file name names the cached copy under <rootPath>/mp3/ and locates
    // the partial file to delete when a running download is cancelled.
    public File sourceFile;
    public TextView percentagetext;
    // audioPath holds the remote URL of the tapped song; loadSong rewrites spaces in it as %20
    // before downloading.
    public String songName, audioPath;
    public TextView audioname;
    public LinearLayout lnrtop;
    // Expected size in bytes of the tapped song, handed to DownloadTask as the denominator of its
    // percentage.
    public int audioSize;
    public RelativeLayout loading;
    public TextView changetext;
    public RelativeLayout rl_black;
    public ImageView imgcancel, imgcreate;
    public SongBaseAdapter listAdapter;
    public LoadingDialog2 loadingDialog;
    // Index of this tab's category in the category list; reread from the arguments in
    // onCreateView.
    public int position = 0;
    // Index in songs of the last tapped row; the create button reads the song id and name at this
    // index.
    public int selectedIndex;

    // The system recreates the fragment through this constructor; position and the category id
    // come back from the arguments in onCreateView.
    public SongPickerFragment() {
    }

    // Stores the position and the id of the category at that position in the arguments; an
    // out-of-range position makes the list lookup throw here.
    @SuppressLint("ValidFragment")
    public SongPickerFragment(int position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putInt("category", AddMusic_LanguageCatActivity.categories.get(position).id);
        setArguments(arguments);
        Log.d("apiiiiii: ", position + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 8 is View.GONE and 0 is View.VISIBLE; since listAdapter is assigned just below and is
        // non-null, the loading panel is made visible.
        int visibility = 8;
        // Read from the arguments so that a fragment recreated through the no-argument constructor
        // still knows its tab.
        position = requireArguments().getInt("position");
        View rView = inflater.inflate(R.layout.dk_mbyp_magic_fragment_tab, container, false);
        Log.d("apiiiiii", "on creat ");
        String url;
        ImageView img_thumb = (ImageView) rView.findViewById(R.id.img_selectedsong);
        ListView listView = (ListView) rView.findViewById(R.id.listview);
        this.loading = (RelativeLayout) rView.findViewById(R.id.loading);
        // "layout_inflater" is the layout inflater system service; SongBaseAdapter.getView
        // inflates its rows with it.
        this.inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        this.songs = CommonUtils.clearAndReturnNew(this.songs);
        this.allSongs = CommonUtils.clearAndReturnNew(this.allSongs);
        this.loadingDialog = new LoadingDialog2();
        this.loadingDialog.setCancelable(true);
        // Creating the adapter sets ready to false, so nothing from a previous view can pass the
        // create button; searchSongs filters through this adapter.
        this.listAdapter = new SongBaseAdapter(getContext());
        this.lnrtop = (LinearLayout) rView.findViewById(R.id.top);
        this.rl_black = (RelativeLayout) rView.findViewById(R.id.rl_black);
        this.audioname = (TextView) rView.findViewById(R.id.tv_audioname);
        this.percentagetext = (TextView) rView.findViewById(R.id.tv_percentage);
        this.durationtext = (TextView) rView.findViewById(R.id.duration);
        this.imgcreate = (ImageView) rView.findViewById(R.id.btn_create);
        this.imgcancel = (ImageView) rView.findViewById(R.id.btn_cancel);
        this.changetext = (TextView) rView.findViewById(R.id.change_text);
        StringBuilder stringBuilder2 = new StringBuilder();
        this.seekBar = (SeekBar) rView.findViewById(R.id.seekBar2);
        this.progressBar = (ProgressBar) rView.findViewById(R.id.progressbar);
        this.playbtn = (ImageView) rView.findViewById(R.id.iv_play);
        this.pausebtn = (ImageView) rView.findViewById(R.id.iv_pause);
        this.songList = (RecyclerView) rView.findViewById(R.id.rcv_songlist);
        RelativeLayout relativeLayout = this.loading;
        if (this.listAdapter != null) {
            visibility = 0;
        }
        relativeLayout.setVisibility(visibility);
        // Without a base URL no request is sent and the list stays empty. The request path takes
        // the form <mainUrl>/Get_Data.php/<spanCount>/<key>, for example ".../Get_Data.php/3/k",
        // where the key is the id of the category at this fragment's position, kept in the
        // arguments because a recreated activity empties the category list until its reply.
        if (MainMagicFragmnet.mainUrl != null) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(MainMagicFragmnet.mainUrl);
            urlBuilder.append("/Get_Data.php");
            urlBuilder.append("/" + MainMagicFragmnet.spanCount);
            url = String.valueOf(requireArguments().getInt("category"));
            urlBuilder.append("/" + url);
            Log.d("lpolpo", urlBuilder.toString());

            String requestUrl = urlBuilder.toString();
            // The reply is passed to songListCallback together with this fragment; the request is
            // tagged "test" and sent at low priority.
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(requestUrl);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new HttpRequest(requestBuilder).getAsJSONObject(new songListCallback(SongPickerFragment.this));
        }
        // Registering a listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views beneath it.
        this.rl_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // 1 is the vertical orientation; false keeps items in their normal, non-reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.songList.setLayoutManager(linearLayoutManager);
        // Builds <rootPath>/mp3/, the cache folder that loadSong, the adapters and DownloadTask
        // all use, and creates it when missing.
        stringBuilder2.append(AppConstants.rootPath);
        Log.d("sb2_file", "--------" + stringBuilder2.toString());
        stringBuilder2.append("/mp3/");
        File mp3Dir = new File(stringBuilder2.toString());
        if (!mp3Dir.exists()) {
            mp3Dir.mkdir();
            mp3Dir.mkdirs();
        }
        Log.e("filemagic", CommonUtils.newBuilder("sb2_file").append(mp3Dir.toString()).toString());
        Animation myanim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_original);
        Animation topanim = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_original);
        Animation rotateanim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
        // Stops a preview left playing before this view is shown.
        if (previewPlayer != null) {
            previewPlayer.stop();
        }
        ViewUtils.animateButton(getActivity(), this.imgcreate);
        // Hides the panel and overlay and stops playback first, then, only when ready is true,
        // publishes the cached file path and the selected song's id and name into static fields
        // read by other screens and opens the image picker.
        this.imgcreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (MainLayoutHolder.bottomLayout != null) {
                        MainLayoutHolder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    SongPickerFragment.this.lnrtop.setVisibility(View.GONE);
                    SongPickerFragment.this.rl_black.setVisibility(View.GONE);
                    SongPickerFragment.this.imgcreate.clearAnimation();
                    if (audioPlayer != null) {
                        try {
                            audioPlayer.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    if (ready) {
                        try {
                            // audioFile is the cache path that loadSong set; ready being true
                            // means that file was prepared or fully downloaded.
                            AppConstants.selectedAudioPath = audioFile.getAbsolutePath();
                            EditMagicalMainActivity.queryText = audioFile.getAbsolutePath();
                            EditMagicalMainActivity.outputPath = AppConstants.selectedAudioPath;
                            Log.d("bbbb", "Laudio file " + EditMagicalMainActivity.outputPath);
                            // Clearing the id first means that if songs.get(selectedIndex) throws,
                            // the id stays null rather than holding an earlier song's, and the
                            // return skips starting the next screen.
                            SelectedSong.songId = null;
                            SelectedSong.songId = songs.get(selectedIndex).id;
                            EditMagicalMainActivity.songName = songs.get(selectedIndex).name;
                            Log.d("bbbb", "Lsong name " + EditMagicalMainActivity.songName);
                        } catch (Exception e22) {
                            e22.printStackTrace();
                            return;
                        }
                        try {
                            SongPickerFragment.this.startActivity(new Intent(SongPickerFragment.this.getActivity(), EditLyricalImagePickerActivity.class));
                            AdManager.showAd(SongPickerFragment.this.getActivity());
                            songAdapter.notifyDataSetChanged();
                        } catch (Exception e2222) {
                            e2222.printStackTrace();
                        }
                    }
                } catch (Exception e22222) {
                    e22222.printStackTrace();
                }
            }
        });
        // Hides the panel and overlay, cancels a running download together with its partial file
        // and stops the player, so the song is neither kept half-written nor left playing.
        this.imgcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (MainLayoutHolder.bottomLayout != null) {
                        MainLayoutHolder.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    SongPickerFragment.this.lnrtop.setVisibility(View.GONE);
                    SongPickerFragment.this.rl_black.setVisibility(View.GONE);
                    if (SongPickerFragment.this.downloadTask != null) {
                        try {
                            // The file is deleted only while the task is RUNNING; after a finished
                            // download the cached copy stays for reuse.
                            if (SongPickerFragment.this.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                try {
                                    // The path is rebuilt from sourceFile the same way loadSong
                                    // built the download destination, so it names the file being
                                    // written.
                                    File file = new File(AppConstants.rootPath + "/mp3/" + SongPickerFragment.this.sourceFile.getName());
                                    if (file.exists()) {
                                        try {
                                            file.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e22) {
                                    e22.printStackTrace();
                                }
                            }
                            // cancel(true) interrupts the background thread; on an already
                            // finished task it has no effect, and a cancelled task's onCancelled
                            // deletes the file at its own path as well.
                            SongPickerFragment.this.downloadTask.cancel(true);
                        } catch (Exception e222) {
                            e222.printStackTrace();
                        }
                    }
                    if (SongPickerFragment.audioPlayer != null) {
                        try {
                            SongPickerFragment.audioPlayer.stop();
                        } catch (Exception e2222) {
                            e2222.printStackTrace();
                        }
                    }
                    songAdapter.notifyDataSetChanged();
                } catch (Exception e22222) {
                    e22222.printStackTrace();
                }
            }
        });
        return rView;
    }

    // Returns true at once when the active network is connected or connecting. Otherwise it scans
    // all networks and returns true for the first one of type WIFI or MOBILE that is both
    // connected and available, and false when none qualifies.
    public Boolean isNetworkAvailable(Context context) {
        // "connectivity" is the connectivity manager system service; getActiveNetworkInfo returns
        // null when no network is active.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return Boolean.valueOf(true);
        }
        if (networkInfo == null || !networkInfo.isConnected() || !cm.getActiveNetworkInfo().isAvailable()) {
            boolean havePhoneDataAccess;
            if (networkInfo == null || !networkInfo.isConnected()) {
                // Fall back to any connected Wi-Fi or mobile network
                NetworkInfo[] info = cm.getAllNetworkInfo();
                // Type names are compared case-insensitively, so "wifi" and "WIFI" both count; any
                // other type, or a network not connected or not available, is passed over.
                for (NetworkInfo inf : info) {
                    System.out.println(CommonUtils.newBuilder("get network type :::").append(inf.getTypeName()).toString());
                    if ((!inf.getTypeName().equalsIgnoreCase("WIFI") && !inf.getTypeName().equalsIgnoreCase("MOBILE")) || !inf.isConnected() || !inf.isAvailable()) {
                        havePhoneDataAccess = false;
                    } else {
                        havePhoneDataAccess = true;
                        return Boolean.valueOf(havePhoneDataAccess);
                    }
                }
                havePhoneDataAccess = false;
            } else {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        havePhoneDataAccess = true;
                    } else {
                        havePhoneDataAccess = false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    havePhoneDataAccess = false;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    havePhoneDataAccess = false;
                }
            }
            return Boolean.valueOf(havePhoneDataAccess);
        } else if (!cm.getActiveNetworkInfo().isAvailable()) {
            return Boolean.valueOf(false);
        } else {
            return Boolean.valueOf(true);
        }
    }


    public static void loadSong(SongPickerFragment songChoose, int position) {
        songChoose.selectedIndex = position;
        // Ensures the cache folder exists before the existence check and before a download writes
        // into it.
        final File file = new File(AppConstants.rootPath + "/mp3/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // sourceFile is taken before the %20 rewrite below, so the cached name keeps its spaces
        // and matches what the adapters look for.
        songChoose.sourceFile = new File(songChoose.audioPath);
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(AppConstants.rootPath);
        stringBuilder2.append("/mp3/");
        stringBuilder2.append(songChoose.sourceFile.getName());
        File localSongFile = new File(stringBuilder2.toString());
        Log.d("hellooo", CommonUtils.newBuilder("audiopath-- ").append(stringBuilder2.toString()).toString());
        // A cached copy is played directly: read its duration, stop the previous player, hide the
        // progress views, prepare the shared player with the seek bar and buttons, play it and
        // mark the song ready.
        if (localSongFile.exists()) {
            Log.d("exislog", "exislog if-- ");
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(songChoose.getContext(), Uri.parse(localSongFile.toString()));
                // The duration is a millisecond count returned as a string. A null or non-numeric
                // value makes parseInt throw, which skips
                // playback and leaves ready unchanged.
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int millSecond = Integer.parseInt(duration);
                Log.d("DURATIONNNNNNN", "sec-- " + millSecond);
                // Shows whole seconds after "00:", not minutes and seconds; for 95000 ms the text
                // is "00:95".
                songChoose.durationtext.setText("00:" + String.valueOf(millSecond / 1000));
                if (audioPlayer != null) {
                    try {
                        audioPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                songChoose.progressBar.setVisibility(View.GONE);
                songChoose.percentagetext.setVisibility(View.GONE);
                try {
                    // The player is wired only when the seek bar and both buttons exist; a failure
                    // in preparing or playing is caught here, so ready still becomes true below.
                    if (songChoose.seekBar != null && songChoose.playbtn != null && songChoose.pausebtn != null) {
                        try {
                            AudioPlayer player = AudioPlayer.getInstance();
                            player.prepareWithText(songChoose.changetext, songChoose.getActivity(), Uri.fromFile(localSongFile));
                            player.setSeekBar(songChoose.seekBar);
                            player.setPlayButton(songChoose.playbtn);
                            player.setPauseButton(songChoose.pausebtn);
                            audioPlayer = player;
                            player.play();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                songChoose.progressBar.setVisibility(View.GONE);
                songChoose.ready = true;
            } catch (Exception e222) {
                e222.printStackTrace();
                CommonUtils.logException(e222, new StringBuilder().append("Exception-- "), "DURATIONNNNNNN");
            }
        } else {
            Log.d("exislog", "exislog else-- ");
            try {
                // Only the download URL gets %20 for spaces; "a b.mp3" is fetched as
                // ".../a%20b.mp3" but stored under "a b.mp3".
                songChoose.audioPath = songChoose.audioPath.replace(" ", "%20");
                // A song chosen before stays unusable for the create button until this one is in.
                songChoose.ready = false;
                // The destination must equal the path in localSongFile above, so that the next call for
                // this song finds the cached copy and skips the download.
                downloadTask = songChoose.new DownloadTask(songChoose.audioPath, songChoose.audioSize, AppConstants.rootPath + "/mp3/" + songChoose.sourceFile.getName());
                // The empty parameter array is not read; the task takes its URL, size and path
                // from the constructor.
                downloadTask.execute(new String[0]);
            } catch (Exception e2222) {
                e2222.printStackTrace();
            }
        }
        // Both branches leave audioFile pointing at the cache path; during a download it does not
        // exist yet, which is why the create button checks ready.
        File localCopy = new File(localSongFile.getAbsolutePath());
        songChoose.audioFile = localCopy;
        // mutate gives the seek bar its own drawable state, so the colour filter does not carry
        // over to other views sharing the same drawable.
        Drawable progressDrawable = songChoose.seekBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(songChoose.getResources().getColor(R.color.end), PorterDuff.Mode.SRC_IN);
        songChoose.seekBar.setProgressDrawable(progressDrawable);
    }


    // RecyclerView adapter over songs. Each row shows a thumbnail and the name, plus the duration
    // when the song is cached or its size in MB when not; a tap stores the song's URL and size and
    // calls loadSong.
    public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {
        public Context context = null;

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageAudio;
            public ImageView arrowImage;
            public TextView nameText;
            public TextView sizeText;

            public SongViewHolder(View view) {
                super(view);
                this.imageAudio = (ImageView) view.findViewById(R.id.imgAudio);
                this.arrowImage = (ImageView) view.findViewById(R.id.arrow);
                ImageView useImage = (ImageView) view.findViewById(R.id.use);
                ImageView selectImage = (ImageView) view.findViewById(R.id.imgSelect);
                this.nameText = (TextView) view.findViewById(R.id.tv_lyrics_name);
                this.sizeText = (TextView) view.findViewById(R.id.size);
            }
        }

        public SongListAdapter(Context context) {
            this.context = context;
            // Constructing the adapter resets ready to false, so the create button waits for a new
            // selection.
            SongPickerFragment.this.ready = Boolean.valueOf(false);
        }

        @Override
        public int getItemCount() {
            // Counts the shared songs list, so filtering through SongBaseAdapter changes this
            // count too once the adapter is notified.
            return SongPickerFragment.this.songs.size();
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dk_mbyp_magic_adepter_lyrics, parent, false));
        }

        @Override
        public void onBindViewHolder(final SongViewHolder holder, final int position) {
            Log.e("SSSS", "SongListAdapter");
            // Thumbnails repeat in a cycle; position 11 takes thumbnails[2].
            holder.imageAudio.setImageResource(SongPickerFragment.thumbnails[position % SongPickerFragment.thumbnails.length]);
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(AppConstants.rootPath);
            Log.d("sb2_file", "--------" + stringBuilder2.toString());
            stringBuilder2.append("/mp3/");
            // The cache folder is checked and created on every bind, so existence checks below
            // look in a folder that exists.
            File mp3Dir = new File(stringBuilder2.toString());
            if (!mp3Dir.exists()) {
                mp3Dir.mkdir();
                mp3Dir.mkdirs();
            }
            holder.nameText.setText(((SongItem) SongPickerFragment.this.songs.get(position)).name);
            final File file = new File(((SongItem) SongPickerFragment.this.songs.get(position)).url);
            Log.e("pathmagic", CommonUtils.newBuilder("file2----").append(file.toString()).toString());
            Log.e("songsize", "file2----" + ((SongItem) SongPickerFragment.this.songs.get(position)).name);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppConstants.rootPath);
            stringBuilder.append("/mp3/");
            stringBuilder.append(file.getName());
            // Same cache path rule as loadSong: <rootPath>/mp3/ plus the last segment of the song
            // URL.
            File localSongFile = new File(stringBuilder.toString());
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(AppConstants.rootPath);
            stringBuilder4.append("/mp3/");
            stringBuilder4.append(new File(((SongItem) SongPickerFragment.this.songs.get(0)).url).getName());
            File mFile = new File(stringBuilder4.toString());
            // A cached song gets the use icon and an uncached one the download icon.
            if (localSongFile.exists()) {
                holder.arrowImage.setImageDrawable(SongPickerFragment.this.getActivity().getDrawable(R.drawable.btn_use_song));
            } else {
                holder.arrowImage.setImageDrawable(SongPickerFragment.this.getActivity().getDrawable(R.drawable.btn_download_song));
            }
            Log.d("akakakif", "file alre.. existbind" + mFile.getPath());
            if (localSongFile.exists()) {
                Log.d("akakakif", CommonUtils.newBuilder("file alre.. existif").append(mFile.getPath()).toString());
                Log.d("akakak", "file alre.. exist" + file.getPath());
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(SongPickerFragment.this.getContext(), Uri.parse(localSongFile.toString()));
                    // Reads the duration from the cached file; any failure, such as a null or
                    // non-numeric value, is swallowed and the size text keeps whatever the row
                    // showed before.
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    int millSecond = Integer.parseInt(duration);
                    Log.d("DURATIONNNNNNN", "sec-- " + millSecond);
                    holder.sizeText.setText("00:" + String.valueOf(millSecond / 1000));
                } catch (Exception e) {
                }
            } else {
                Log.d("akakak", "file nott.. exist");
                // Bytes divided by 1024 twice give MB; 3,145,728 bytes shows as "3.00 mb". The
                // default locale's format is used, so some locales print a comma.
                Float size_inMB = Float.valueOf((((float) Float.valueOf(((SongItem) SongPickerFragment.this.songs.get(position)).size).floatValue()) / 1024.0f) / 1024.0f);
                Log.d("bbbb", "Float" + size_inMB);
                holder.sizeText.setText(String.format("%.2f", new Object[]{size_inMB}) + " mb");
            }
            // The lambda captures this row's position and reads the song at click time, so a list
            // changed by filtering between bind and click can yield a different song or an
            // out-of-range index.
            holder.itemView.setOnClickListener(v -> { audioPath = songs.get(position).url; audioSize = songs.get(position).size; loadSong(SongPickerFragment.this, position); });
        }
    }

    // ListView adapter over the same songs list, with case-insensitive name filtering. Rows show a
    // use or play control and the duration for cached songs, a download arrow and the size
    // otherwise; a tap cancels any running download, opens the player panel and calls loadSong.
    public class SongBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return SongPickerFragment.this.songs.size();
        }

        public class ListViewHolder {
            public TextView nameText;
            public ImageView arrowImage;
            public TextView sizeText;
            public ImageView playImage;
            public ImageView thumbImage;
            public ImageView useImage;


            public ListViewHolder() {
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the SongItem at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public SongBaseAdapter(Context context) {
            new SparseBooleanArray();
            // Resets ready to false, like SongListAdapter's constructor.
            SongPickerFragment.this.ready = Boolean.valueOf(false);
        }

        /**
         * Lowercases the query in the default locale and rebuilds songs: an empty query restores
         * every song of allSongs, otherwise only names containing the query are kept, so "LOVE"
         * matches "Love Me". A null query throws before the clear and is caught, leaving songs as
         * it was.
         */
        public void filter(String charText) {
            try {
                charText = charText.toLowerCase(Locale.getDefault());
                // Clearing in place rather than assigning a new list keeps both adapters reading
                // the same list object.
                SongPickerFragment.this.songs.clear();
                if (charText.length() == 0) {
                    try {
                        SongPickerFragment.this.songs.addAll(SongPickerFragment.this.allSongs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Iterator it = SongPickerFragment.this.allSongs.iterator();
                        while (it.hasNext()) {
                            SongItem songitems = (SongItem) it.next();
                            if (songitems.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                                try {
                                    SongPickerFragment.this.songs.add(songitems);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e222) {
                e222.printStackTrace();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder viewHolder;
            // A recycled row already carries its holder in the tag, so the views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ListViewHolder();
                convertView = SongPickerFragment.this.inflater.inflate(R.layout.dk_mbyp_magic_adepter_lyrics, parent, false);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_lyrics_name);
                viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
                ImageView pausebtn = (ImageView) convertView.findViewById(R.id.iv_pause);
                viewHolder.useImage = (ImageView) convertView.findViewById(R.id.use);
                viewHolder.playImage = (ImageView) convertView.findViewById(R.id.iv_play);
                viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.imgAudio);
                RelativeLayout rele = (RelativeLayout) convertView.findViewById(R.id.rele);
                viewHolder.sizeText = (TextView) convertView.findViewById(R.id.size);
                TextView durationtext = (TextView) convertView.findViewById(R.id.duration);
                TextView percentagetext = (TextView) convertView.findViewById(R.id.tv_percentage);
                ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(AppConstants.rootPath);
            Log.d("sb2_file", "--------" + stringBuilder2.toString());
            stringBuilder2.append("/mp3/");
            File mp3Dir = new File(stringBuilder2.toString());
            if (!mp3Dir.exists()) {
                mp3Dir.mkdir();
                mp3Dir.mkdirs();
            }
            // Every field is rebound here, since a recycled row still shows the previous song's
            // data.
            viewHolder.nameText.setText(((SongItem) SongPickerFragment.this.songs.get(position)).name);
            final File file = new File(((SongItem) SongPickerFragment.this.songs.get(position)).url);
            Log.e("pathmagic", CommonUtils.newBuilder("file2----").append(file.toString()).toString());
            Log.e("songsize", "file2----" + ((SongItem) SongPickerFragment.this.songs.get(position)).size);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppConstants.rootPath);
            stringBuilder.append("/mp3/");
            stringBuilder.append(file.getName());
            File localSongFile = new File(stringBuilder.toString());
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(AppConstants.rootPath);
            stringBuilder4.append("/mp3/");
            stringBuilder4.append(new File(((SongItem) SongPickerFragment.this.songs.get(0)).url).getName());
            File mFile = new File(stringBuilder4.toString());
            viewHolder.thumbImage.setImageResource(SongPickerFragment.thumbnails[position % SongPickerFragment.thumbnails.length]);
            Log.d("akakakif", "file alre.. existbind" + mFile.getPath());
            // Cached song: show the use and play images, hide the arrow and show the duration.
            // Otherwise the inverse, with the size in MB, for example 5,242,880 bytes as "5.00
            // mb".
            if (localSongFile.exists()) {
                Log.d("akakakif", CommonUtils.newBuilder("file alre.. existif").append(mFile.getPath()).toString());
                Log.d("akakak", "file alre.. exist" + file.getPath());
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(SongPickerFragment.this.getContext(), Uri.parse(localSongFile.toString()));
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    int millSecond = Integer.parseInt(duration);
                    Log.d("DURATIONNNNNNN", "sec-- " + millSecond);
                    viewHolder.sizeText.setText("00:" + String.valueOf(millSecond / 1000));
                } catch (Exception e) {
                }
                viewHolder.useImage.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setVisibility(View.GONE);
                viewHolder.playImage.setVisibility(View.VISIBLE);
            } else {
                Log.d("akakak", "file nott.. exist");
                viewHolder.useImage.setVisibility(View.GONE);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.playImage.setVisibility(View.GONE);
                Float size_inMB = Float.valueOf((((float) Float.valueOf(((SongItem) SongPickerFragment.this.songs.get(position)).size).floatValue()) / 1024.0f) / 1024.0f);
                Log.d("bbbb", "Float" + size_inMB);
                viewHolder.sizeText.setText(String.format("%.2f", new Object[]{size_inMB}) + " mb");
            }
            // The arrow drawable follows the same rule, use for a cached song and download
            // otherwise.
            ImageView imageView = viewHolder.arrowImage;
            Activity lifecycleActivity;
            int i;
            if (localSongFile.exists()) {
                lifecycleActivity = SongPickerFragment.this.getActivity();
                i = R.drawable.btn_use_song;
            } else {
                lifecycleActivity = SongPickerFragment.this.getActivity();
                i = R.drawable.btn_download_song;
            }
            imageView.setImageDrawable(lifecycleActivity.getDrawable(i));
            Log.d("bbbb", "--2----" + ((SongItem) SongPickerFragment.this.songs.get(position)).size);
            Log.d("bbbb", "String-- " + SongPickerFragment.this.selectedIndex);
            SongBaseAdapter.this.notifyDataSetChanged();
            Log.d("tabfragment", "file12345678 " + new File(localSongFile.getAbsolutePath()));
            // Before loadSong replaces them, the click cancels the running download and deletes
            // its partial file, then stops the current player. The panel and overlay are then
            // shown, the bottom layout hidden and the tapped song's size, URL and name stored.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SongPickerFragment.this.lnrtop.setVisibility(View.GONE);
                    SongPickerFragment.this.rl_black.setVisibility(View.GONE);
                    // The play and pause buttons are hidden and the progress bar and percentage
                    // shown until loadSong or the finished download sets them again.
                    SongPickerFragment.this.playbtn.setVisibility(View.GONE);
                    SongPickerFragment.this.pausebtn.setVisibility(View.GONE);
                    SongPickerFragment.this.progressBar.setVisibility(View.VISIBLE);
                    SongPickerFragment.this.percentagetext.setVisibility(View.VISIBLE);
                    try {
                        if (SongPickerFragment.this.downloadTask != null) {
                            try {
                                if (SongPickerFragment.this.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    try {
                                        // sourceFile still names the previously selected song
                                        // here, since loadSong only replaces it afterwards, so
                                        // this deletes the earlier download's partial file.
                                        File partialFile = new File(AppConstants.rootPath + "/mp3/" + SongPickerFragment.this.sourceFile.getName());
                                        if (partialFile.exists()) {
                                            try {
                                                partialFile.delete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                SongPickerFragment.this.downloadTask.cancel(true);
                            } catch (Exception e22) {
                                e22.printStackTrace();
                            }
                        }
                        if (SongPickerFragment.audioPlayer != null) {
                            try {
                                SongPickerFragment.audioPlayer.stop();
                            } catch (Exception e222) {
                                e222.printStackTrace();
                            }
                        }
                    } catch (Exception e2222) {
                        e2222.printStackTrace();
                    }
                    SongPickerFragment.this.lnrtop.setVisibility(View.VISIBLE);
                    SongPickerFragment.this.rl_black.setVisibility(View.VISIBLE);
                    if (MainLayoutHolder.bottomLayout != null) {
                        MainLayoutHolder.bottomLayout.setVisibility(View.GONE);
                    }
                    // audioSize and audioPath must be set before loadSong, which reads audioPath
                    // to build sourceFile and hands audioSize to the download.
                    SongPickerFragment.this.audioSize = Integer.valueOf(((SongItem) SongPickerFragment.this.songs.get(position)).size).intValue();
                    SongPickerFragment.this.audioPath = ((SongItem) SongPickerFragment.this.songs.get(position)).url;
                    Log.d("audiosoze", CommonUtils.newBuilder("helllll-- ").append(SongPickerFragment.this.audioSize).toString());
                    SongPickerFragment.this.songName = ((SongItem) SongPickerFragment.this.songs.get(position)).name;
                    SongPickerFragment.this.audioname.setText(((SongItem) SongPickerFragment.this.songs.get(position)).name);
                    SongPickerFragment.loadSong(SongPickerFragment.this, position);
                }
            });
            return convertView;
        }
    }


    // Streams url into path on a background thread, publishing a percentage against the expected
    // size. On success it marks the song ready and plays it; on failure it deletes the file and
    // shows a toast; on cancel it deletes the file.
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {
        /**
         * Starts true and becomes false on any exception in doInBackground; onPostExecute checks
         * it to choose between playing and the error toast.
         */
        public Boolean success;
        public String url;
        public int size;
        public String path;

        public DownloadTask(String audiourl, int audiosize, String path) {
            Log.d("doinback", "doinback--  " + audiourl);
            Log.d("doinback", "doinback-- " + audiosize);
            Log.d("doinback", "doinback-- " + path);
            this.success = Boolean.valueOf(true);
            this.url = audiourl;
            this.size = audiosize;
            this.path = path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... f_url) {
            try {
                Log.d("doinback", "doinback");
                URL url = new URL(this.url);
                url.openConnection().connect();
                long total = 0;
                // The percentage's denominator is the size passed in, not a length reported by the
                // server.
                long lenghtOfFile = (long) this.size;
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(this.path);
                // Reads in 1024-byte chunks through an 8192-byte buffered stream, writing each
                // chunk to the file as it arrives.
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        total += (long) count;
                        // Integer percentage computed in long arithmetic: 524,288 of 2,097,152
                        // bytes gives 25. With a size of 0 the division throws
                        // ArithmeticException, which ends in the failure path below; more bytes
                        // than the expected size push the value past 100.
                        publishProgress("" + ((int) ((100 * total) / lenghtOfFile)));
                        // Only count bytes are written, since the final read may fill the buffer
                        // only partly.
                        output.write(data, 0, count);
                    } else {
                        output.flush();
                        output.close();
                        input.close();
                        // Reaching the end of the input flushes and closes both streams; returning
                        // null leaves success true.
                        return null;
                    }
                }
            } catch (Exception e) {
                CommonUtils.logException(e, CommonUtils.newBuilder("doinback catch--"), "doinback");
                try {
                    this.success = Boolean.valueOf(false);
                } catch (Exception e2) {
                    e.printStackTrace();
                }
                // Deleting the partial file keeps loadSong and the adapters from later taking it
                // for a complete cached copy.
                new File(this.path).delete();
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread; the published string is parsed back to an int and shown
            // with a trailing "%", such as "25%".
            SongPickerFragment.this.percentagetext.setText(CommonUtils.newBuilder("").append(Integer.parseInt(progress[0])).append("%").toString());
        }

        @Override
        public void onPostExecute(String one) {
            super.onPostExecute(one);
            try {
                Log.d("doinback", "doinback post--  " + this.url);
                Log.d("doinback", "doinback post-- " + this.size);
                Log.d("doinback", "doinback post-- " + this.path);
                // On failure the toast shows the URL and playback is skipped; ready stays false as
                // loadSong set it, so the create button does nothing. 0 is the short toast
                // duration.
                if (!this.success.booleanValue()) {
                    Toast.makeText(SongPickerFragment.this.getContext(), "Can't Play Audio" + this.url, 0).show();
                    return;
                }
                File file = new File(this.path);
                try {
                    // ready is set before the duration is read, so a file whose duration cannot be
                    // parsed still passes the create button.
                    SongPickerFragment.this.ready = Boolean.valueOf(true);
                    SongPickerFragment.this.progressBar.setVisibility(View.GONE);
                    SongPickerFragment.this.percentagetext.setVisibility(View.GONE);
                    SongPickerFragment.this.pausebtn.setVisibility(View.VISIBLE);
                    AppConstants.selectedAudioPath = file.getAbsolutePath();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(SongPickerFragment.this.getContext(), Uri.parse(file.toString()));
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    int millSecond = Integer.parseInt(duration);
                    Log.d("DURATIONNNNNNN", "sec-- " + millSecond);
                    SongPickerFragment.this.durationtext.setText("00:" + String.valueOf(millSecond / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Plays only if the file exists, through the same shared player as the cached
                    // path, wired to the fragment's seek bar and buttons.
                    if (file.exists()) {
                        try {
                            AudioPlayer audioPlayer = AudioPlayer.getInstance();
                            audioPlayer.prepare(SongPickerFragment.this.getActivity(), Uri.fromFile(file));
                            audioPlayer.setSeekBar(SongPickerFragment.this.seekBar);
                            audioPlayer.setPlayButton(SongPickerFragment.this.playbtn);
                            audioPlayer.setPauseButton(SongPickerFragment.this.pausebtn);
                            // Stored in the static field so that later selections, the cancel
                            // button and the lifecycle methods can stop it.
                            SongPickerFragment.audioPlayer = audioPlayer;
                            audioPlayer.play();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                CommonUtils.logException(exception, new StringBuilder().append("doinback postcatch--  "), "doinback");
            }
        }

        /**
         * Runs instead of onPostExecute once the task is cancelled, removing whatever was written
         * to this task's own path.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            File file = new File(this.path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // One song from the list: name is displayed and filtered on, id becomes SelectedSong.songId,
    // url is both the download address and the source of the cached file name, and size is a byte
    // count used for the MB text and the percentage.
    public static class SongItem {
        public String name;
        public String id;
        public String url;
        public int size;

        public SongItem(int svdid, String nname, String idd, String pathh, int sizeP) {
            this.name = nname;
            this.id = idd;
            this.url = pathh;
            this.size = sizeP;
        }
    }

    // Delegates to SongBaseAdapter.filter; before onCreateView has created listAdapter the call
    // throws and is caught, leaving the list unchanged.
    public void searchSongs(String query) {
        try {
            this.listAdapter.filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same teardown as onPause: stop any preview, cancel a running download and delete its partial
    // file, then stop the shared player.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (previewPlayer != null) {
            previewPlayer.stop();
        }
        try {
            if (this.downloadTask != null) {
                try {
                    if (this.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        // Drop the partially downloaded file
                        try {
                            // sourceFile names the song whose download is running, so this is the
                            // half-written cache file.
                            File file = new File(AppConstants.rootPath + "/mp3/" + this.sourceFile.getName());
                            if (file.exists()) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // Cancelling triggers the task's onCancelled, which also deletes the file at
                    // its own path.
                    this.downloadTask.cancel(true);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
            if (audioPlayer != null) {
                try {
                    audioPlayer.stop();
                } catch (Exception e222) {
                    e222.printStackTrace();
                }
            }
        } catch (Exception e2222) {
            e2222.printStackTrace();
        }
    }

    // Leaving the screen stops audio and abandons a running download; the download does not resume
    // on return, so the song has to be tapped again.
    @Override
    public void onPause() {
        super.onPause();

        if (previewPlayer != null) {
            previewPlayer.stop();
        }
        try {
            if (this.downloadTask != null) {
                try {
                    if (this.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        // Drop the partially downloaded file
                        try {
                            File file = new File(AppConstants.rootPath + "/mp3/" + this.sourceFile.getName());
                            if (file.exists()) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // The static task is cancelled even if another instance started it, since all
                    // instances share this field.
                    this.downloadTask.cancel(true);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
            if (audioPlayer != null) {
                try {
                    audioPlayer.stop();
                } catch (Exception e222) {
                    e222.printStackTrace();
                }
            }
        } catch (Exception e2222) {
            e2222.printStackTrace();
        }
    }
}

/*
 * Lists the audio files found on the device and returns the chosen one to the calling screen.
 * initViews creates the empty audioItems list and the adapter. LocalAudioLoader then runs, and its
 * listener appends the loaded items and refreshes the adapter. The select button returns the name,
 * path, duration and formatted duration as result extras with RESULT_OK. The back button only
 * finishes, which leaves the default canceled result.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdsHelper;
import com.ads.AudioItem;
import com.ads.BaseActivity;
import com.ads.LocalAudioAdapter;
import com.app.common.LocalAudioLoader;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class SelectAudioFromLocalActivitySMF extends BaseActivity {

    public LinearLayout backButton;
    public TextView selectMusicButton;
    public RecyclerView audioList;
    public ArrayList<AudioItem> audioItems;
    public LocalAudioAdapter adapter;

    public String selectedPath = "";
    public String selectedName = "";
    public long duration;
    public String durationConvert;

    /**
     * Created by a field initializer before onCreate, so it is ready when initViews hands it to
     * the adapter.
     */
    public LocalAudioAdapter.ItemSelectListener itemListener = new AudioSelectListener();

    public final void initViews() {
        // Must exist before the loader starts, because the load listener appends into this list
        // and then notifies the adapter.
        audioItems = new ArrayList<>();

        backButton = findViewById(R.id.actionBack);
        selectMusicButton = findViewById(R.id.actionSelectMusic);
        audioList = findViewById(R.id.rcvMusicLocal);
        // Orientation 1 is vertical, and false means the items are not in reverse order.
        audioList.setLayoutManager(new LinearLayoutManager(this, 1, false));

        adapter = new LocalAudioAdapter(this, audioItems, itemListener);
        audioList.setAdapter(adapter);

        backButton.setOnClickListener(clickListener);
        selectMusicButton.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new DoneClickListener();

    public class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the select button sets a result, but a click on either button finishes the
            // screen.
            if (view == selectMusicButton) {
                Intent intent = new Intent();
                intent.putExtra("audio_local_name", selectedName);
                intent.putExtra("audio_local_selected", selectedPath);
                intent.putExtra("audio_local_duration", duration);
                intent.putExtra("audio_local_duration_convert", durationConvert);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    public class LocalAudioLoadListener implements LocalAudioLoader.LoadListener {
        @Override
        public void onLoaded(ArrayList<AudioItem> items) {
            // Appends to whatever the list already holds rather than replacing it, then redraws
            // every row.
            audioItems.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    public class AudioSelectListener implements LocalAudioAdapter.ItemSelectListener {
        /**
         * Holds the enclosing activity instance.
         */
        public final SelectAudioFromLocalActivitySMF activity = SelectAudioFromLocalActivitySMF.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbitf_activity_select_audio_from_local);

        // Loads a banner ad into the llbanner container.
        AdsHelper.loadBannerAd(this, findViewById(R.id.llbanner));

        initViews();

        // Started after initViews, so the list and adapter exist by the time results arrive.
        new LocalAudioLoader(this, new LocalAudioLoadListener()).execute();
    }

}

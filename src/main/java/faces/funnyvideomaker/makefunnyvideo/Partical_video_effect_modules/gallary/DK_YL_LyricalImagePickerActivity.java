/*
 * Lets the user pick one gallery image, sends it to a crop screen, and returns the cropped path to
 * the caller. onCreate builds the layout and shows an album list. openAlbum swaps in the chosen
 * album's pictures, and toggleImageSelection adds or removes a picture while keeping the selected
 * flags, the horizontal strip of picked images and the count label in step. Selecting a picture
 * immediately starts the crop activity with request code 201, and its OK result is passed back as
 * this activity's result. Some views and the activity itself are held in static fields that
 * onDestroy clears.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.gallary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AlbumAdapter;
import com.ads.CommonUtils;
import com.ads.GalleryImageLoader;
import com.ads.ImageAdapter;
import com.ads.ImageListFragment;
import com.ads.PickedImage;
import com.ads.PickedImageAdapter;
import com.ads.SongAlbumFragment;
import com.ads.TitleClickListener;
import com.ads.ViewUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_BMYP_ActivityCrop123;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class DK_YL_LyricalImagePickerActivity extends AppCompatActivity implements View.OnClickListener, PickedImageAdapter.ItemClickListener, AlbumAdapter.ItemClickListener, ImageAdapter.ItemClickListener {
    /**
     * Static handles to the current picker and its title views, reachable without an instance
     * reference.
     */
    public static TextView titleView;
    public static Activity activityInstance;
    public static ImageView albumIcon;
    public static ImageView downArrow;

    public RelativeLayout songLayout;
    public ImageView backButton;
    public TextView nextText;
    public TextView selectedCountText;
    public TextView titleText;
    public ImageView clearButton;
    public ImageView nextButton;


    public RecyclerView rv_picked_image ;
    /**
     * selectedImages is the list object given to pickedImageAdapter, so it is changed in place and
     * each change is followed by notifyDataSetChanged. currentImages is the open album's list and
     * stays null until openAlbum runs.
     */
    public ArrayList<PickedImage> selectedImages;
    public ArrayList<PickedImage> allImages;
    public ArrayList<PickedImage> currentImages;
    public GalleryImageLoader loader;
    public PickedImageAdapter pickedImageAdapter;
    public SongAlbumFragment albumFragment;
    public ImageListFragment imageFragment;
    public String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_lyrical_activity_image_picker);

        activityInstance = this;
        LinearLayout llBanne = (LinearLayout) findViewById(R.id.llBanner);
        selectedCountText = (TextView) findViewById(R.id.tv_count_selected_img);
        nextText = (TextView) findViewById(R.id.tv_next);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        nextButton = (ImageView) findViewById(R.id.iv_next);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
        // titleText and titleView both refer to the R.id.title view, so this listener is replaced
        // by the TitleClickListener set at the end of onCreate.
        titleText.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        rv_picked_image = (RecyclerView) findViewById(R.id.rv_picked_image);
        // Orientation 0 means horizontal, not reversed.
        rv_picked_image.setLayoutManager(new LinearLayoutManager(this, 0, false));
        selectedImages = new ArrayList<>();
        pickedImageAdapter = new PickedImageAdapter(selectedImages, this, this);

        Log.e("onclick_get", CommonUtils.newBuilder("size-----").append(selectedImages.size()).toString());

        pickedImageAdapter.setHasStableIds(true);
        rv_picked_image.setAdapter(pickedImageAdapter);


        ((TextView) findViewById(R.id.title)).setText("Gallery");
        loader = new GalleryImageLoader(this);
        // allImages is the loader's own list, and the album fragment receives the same object.
        // Selected flags set on its items are therefore seen by both.
        allImages = loader.images;

        albumFragment = new SongAlbumFragment();
        albumFragment.selectionListener = this;
        albumFragment.trackItems = this.allImages;
        songLayout = (RelativeLayout) findViewById(R.id.rl_song);
        downArrow = (ImageView) findViewById(R.id.iv_image_down);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("Select Album");
        // The album list fills the picker frame first. openAlbum and the title handler later swap
        // this frame's content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_image_picker, this.albumFragment);
        transaction.commit();


        ViewUtils.animateButton(this, nextButton);
        titleView.setOnClickListener(new TitleClickListener(this));
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_clear:

                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                // Each selected image is looked up in allImages by equals. If one is missing,
                // indexOf gives -1, get throws, and the handler returns before clearing the list
                // or resetting the label.
                for (int i = 0; i < this.selectedImages.size(); i++) {
                    try {
                        ((PickedImage) this.allImages.get(this.allImages.indexOf(this.selectedImages.get(i)))).selected = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // imageFragment is null until an album has been opened, so the grid refresh is
                // skipped in that case.
                if (this.imageFragment != null) {
                    this.imageFragment.updateImages(this.currentImages);
                }
                this.selectedImages.clear();
                this.pickedImageAdapter.notifyDataSetChanged();
                this.selectedCountText.setText(getString(R.string.selected_0_image_s));
                return;
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_next:

                Log.d("clickeditem","success");
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));

                // mUrl holds the last added path; it is used only while an image is selected.
                if (mUrl == null || this.selectedImages.isEmpty()) {
                    Toast.makeText(activityInstance, "Please Select Image", Toast.LENGTH_SHORT).show();
                } else if (mUrl != null) {
                    try {
                        Log.d("clickeditem","pathnotget");

                        // Request code 201 is the only one onActivityResult acts on.
                        Intent in = new Intent(DK_YL_LyricalImagePickerActivity.this, DK_BMYP_ActivityCrop123.class);
                        in.putExtra("mUrl", mUrl);
                        startActivityForResult(in, 201);

                    } catch (Exception e) {
                        Log.d("clickeditem", "catch-" + e.getMessage());
                        e.printStackTrace();
                    }

                } else {
                    Log.d("clickeditem", "else");
                    Intent in = new Intent(DK_YL_LyricalImagePickerActivity.this, DK_BMYP_ActivityCrop123.class);
                    in.putExtra("mUrl", mUrl);
                    startActivityForResult(in, 201);

                }


                return;
            case R.id.titleappbar:

                // While the picture grid is visible, a title click goes back to the album list.
                // Otherwise it closes the picker with the right-to-left transition.
                if (imageFragment != null && imageFragment.isVisible()) {
                    try {
                        albumIcon.setImageDrawable(getDrawable(R.drawable.ic_gallery));
                        downArrow.setVisibility(View.GONE);
                        titleView.setText("Select Album");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_image_picker, this.albumFragment);
                        transaction.commit();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                return;
            default:
                return;
        }
    }

    @Override
    public void toggleImageSelection(int position) {
        CommonUtils.appendAndLogError(CommonUtils.newBuilder("get-----"), ((PickedImage) currentImages.get(position)).path, "onclick_getddd");
        int selectedCount = this.selectedImages.size();
        // Any exception, such as a null imageFragment before an album is open or a bad position,
        // is logged, and the remaining steps of that branch are skipped.
        try {
            // At most one image can be selected through this path. When one is already chosen,
            // tapping another only shows a toast, and tapping the chosen one deselects it.
            if (selectedCount == 1) {
                if (!isImageSelected((PickedImage) this.currentImages.get(position)).booleanValue()) {
                    Toast.makeText(getApplicationContext(), "Select Only 1 Images", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // remove matches by equals, whereas isImageSelected compares references.
                    this.selectedImages.remove(this.currentImages.get(position));
                    ((PickedImage) this.currentImages.get(position)).selected = false;
                    this.imageFragment.updateImages(this.currentImages);
                    this.pickedImageAdapter.notifyDataSetChanged();
                    this.selectedCountText.setText("Selected Images : " + this.selectedImages.size());
                    this.rv_picked_image.smoothScrollToPosition(this.selectedImages.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This branch runs when the selection is empty or holds more than one image.
                // Tapping an unselected picture here selects it and opens the crop screen at once.
                boolean alreadySelected = isImageSelected((PickedImage) this.currentImages.get(position)).booleanValue();
                try {
                    if (alreadySelected) {
                        this.selectedImages.remove(this.currentImages.get(position));
                        ((PickedImage) this.currentImages.get(position)).selected = false;

                        this.imageFragment.updateImages(this.currentImages);
                        this.pickedImageAdapter.notifyDataSetChanged();
                        this.selectedCountText.setText("Selected Images : " + this.selectedImages.size());
                        this.rv_picked_image.smoothScrollToPosition(this.selectedImages.size() - 1);
                        return;
                    }
                    Log.e("onclick_getddd", "get-----22--" + ((PickedImage) this.currentImages.get(position)).path);

                    // mUrl is recorded from the tapped picture before the lists change, so both
                    // the crop launch below and the Next button use it.
                    mUrl  = ((PickedImage) this.currentImages.get(position)).path;
                    this.selectedImages.add(this.currentImages.get(position));
                    ((PickedImage) this.currentImages.get(position)).selected = true;
                    this.imageFragment.updateImages(this.currentImages);
                    this.pickedImageAdapter.notifyDataSetChanged();
                    this.selectedCountText.setText("Selected Images : " + this.selectedImages.size());
                    this.rv_picked_image.smoothScrollToPosition(this.selectedImages.size() - 1);

                    // If the picture's path is null, no crop is started and a toast is shown
                    // instead.
                    if (mUrl != null) {
                        try {

                            Intent in = new Intent(DK_YL_LyricalImagePickerActivity.this, DK_BMYP_ActivityCrop123.class);
                            in.putExtra("mUrl", mUrl);
                            startActivityForResult(in, 201);

                        } catch (Exception e) {
                            Log.d("clickeditem", "catch-" + e.getMessage());
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(),"Please select Image",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap in the picked strip, where position indexes selectedImages rather than the
     * album. The flag is cleared through the item's entry in allImages. If any step throws, for
     * example because imageFragment is still null, the item is not removed.
     */
    @Override
    public void onItemSelected(int position) {
        try {
            ((PickedImage) this.allImages.get(this.allImages.indexOf(this.selectedImages.get(position)))).selected = false;
            this.imageFragment.updateImages(this.currentImages);
            this.selectedImages.remove(this.selectedImages.get(position));
            this.pickedImageAdapter.notifyDataSetChanged();
            this.selectedCountText.setText("Selected Images : " + this.selectedImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAlbum(int position) {
        try {
            titleView.setText("Pictures");
            // The chosen album's image list becomes currentImages and is handed to a new grid
            // fragment, which reports taps back through this activity.
            this.currentImages = this.albumFragment.songItems.get(position).songs;
            this.imageFragment = new ImageListFragment();
            this.imageFragment.images = this.currentImages;
            this.imageFragment.listener = this;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_image_picker, this.imageFragment);
            transaction.commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    /**
     * Compares references, not equals, so only the same PickedImage objects that were placed in
     * selectedImages count as selected.
     */
    public Boolean isImageSelected(PickedImage image) {
        for (int i = 0; i < this.selectedImages.size(); i++) {
            try {
                if (this.selectedImages.get(i) == image) {
                    return Boolean.valueOf(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.valueOf(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. The crop screen's "imgpath" extra is passed back under the key
        // "imgspath". A cancelled crop or missing data leaves the picker open.
        if (requestCode == 201 && resultCode == -1) {
            if (data != null) {
                String s = data.getStringExtra("imgpath");
                Log.d("opopop", "----" + s);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("imgspath", s);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The identity check means an older picker being destroyed does not wipe the static
        // references of a newer one.
        if (activityInstance == this) {
            activityInstance = null;
            titleView = null;
            albumIcon = null;
            downArrow = null;
        }
        super.onDestroy();
    }


}

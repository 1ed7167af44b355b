// Photo picker of the lyrical video: gallery photos in a grid (ImageCardAdapter), picked ones in a strip
// (SelectedImagesAdapter); Next hands the picked list to EditLyricalSwapAndEditActivity as Bundle "IMAGE".
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.ImageCardAdapter;
import com.ads.ImageItem;
import com.ads.SelectedImagesAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class EditLyricalImagePickerActivity extends AppCompatActivity implements ImageCardAdapter.ItemClickListener {

    /**
     * Gallery photos, newest first; a grid position is an index into this list.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Picked photos in the order they were picked. These are the same ImageItem objects as in
     * images, marked by their checked flag.
     */
    public ArrayList<ImageItem> selected = new ArrayList<>();
    public ImageCardAdapter imageAdapter;
    public SelectedImagesAdapter selectedAdapter;
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_picker);
        countText = findViewById(R.id.tv_count_selected_img);
        // Filled before the adapter is created, because the adapter is given this list.
        loadImages();
        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageCardAdapter(images, this, this);
        rvImages.setAdapter(imageAdapter);
        RecyclerView rvSelected = findViewById(R.id.rv_picked_image);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedImagesAdapter(selected, this, new SelectedImagesAdapter.OnItemClickListener() {
            // Cancel icon of a picked photo: drops it.
            @Override
            public void onItemClick(int position) {
                // Maps a strip position to the photo's grid index and reuses the grid toggle, so
                // the checked flag, both adapters and the count change together.
                ImageItem item = selected.get(position);
                EditLyricalImagePickerActivity.this.onItemClick(images.indexOf(item));
            }
        });
        rvSelected.setAdapter(selectedAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo picked, Next only shows a warning.
                if (selected.isEmpty()) {
                    Toast.makeText(EditLyricalImagePickerActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // A copy of the picked list goes into the inner Bundle, so later picks or drops on
                // this screen do not change what is passed on.
                bundle.putParcelableArrayList("IMAGE", new ArrayList<>(selected));
                startActivity(new Intent(EditLyricalImagePickerActivity.this, EditLyricalSwapAndEditActivity.class).putExtra("IMAGE", bundle));
            }
        });
        updateCount();
    }

    public void loadImages() {
        // Column 0 is the row _ID and column 1 is the file path (DATA), sorted by newest
        // DATE_TAKEN first; try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a path are skipped, and so are names ending in lowercase ".gif";
                // the check is case-sensitive.
                if (path != null && !path.endsWith(".gif")) images.add(new ImageItem(cursor.getString(0), path));
            }
        } catch (Exception e) {
            // On any failure, such as a refused query, the list keeps the rows read so far, and
            // the grid may then be empty.
            e.printStackTrace();
        }
    }

    // Grid tap: picks the photo, or drops it when it is already picked.
    @Override
    public void onItemClick(int i) {
        ImageItem item = images.get(i);
        // Picking appends to the end of selected, and dropping removes the first equal item, so
        // the strip keeps the picking order.
        item.checked = !item.checked;
        if (item.checked) selected.add(item);
        else selected.remove(item);
        // Only the tapped grid cell is rebound, but the strip is rebuilt whole, because a drop
        // shifts the positions after it.
        imageAdapter.notifyItemChanged(i);
        selectedAdapter.notifyDataSetChanged();
        updateCount();
    }

    public void updateCount() {
        // Runs on every toggle and once at the end of onCreate, where it shows 0.
        countText.setText("Selected Images : " + selected.size());
    }
}

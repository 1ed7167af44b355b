// Face photo chooser of the face flow: picks the face photo from the gallery, keeps it as a PNG, hands the downloaded
// style and the face to FACE_CreateActivity through DownloadState.
package faces.funnyvideomaker.FaceEdit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.DownloadState;
import com.app.shared.FileHelper;
import com.app.shared.StoragePaths;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.InputStream;

/**
 * Create is allowed only once DownloadState.face points at a saved photo; it also copies zipName
 * into sviewPathDir, since the next screen gets no intent extras.
 */
public class FACEChooseActivity extends Activity {
    public static final int PICK_FACE = 101;
    public ImageView imgFace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_choose);
        imgFace = findViewById(R.id.imgFace);
        // Cleared on entry so a face saved on an earlier visit cannot pass the Create check.
        DownloadState.face = null;
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFace();
            }
        });
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still null means no pick has been saved yet, either because the picker was
                // cancelled or because every attempt failed.
                if (DownloadState.face == null) {
                    Toast.makeText(FACEChooseActivity.this, "Please choose a face photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hands the chosen style on through the shared static, copied here just before the
                // next screen starts.
                DownloadState.sviewPathDir = DownloadState.zipName;
                startActivity(new Intent(FACEChooseActivity.this, FACE_CreateActivity.class));
                // Finished so that Back from the create screen does not return to this chooser.
                finish();
            }
        });
        // The gallery opens straight away on entry; the buttons let the user pick again or
        // continue.
        pickFace();
    }

    public void pickFace() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FACE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and other request codes leave the current face unchanged.
        if (requestCode != PICK_FACE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Each pick is re-encoded as PNG to the same basePath/face.png, overwriting the
            // previous face.
            FileHelper.saveBitmap(bitmap, StoragePaths.basePath, "face.png");
            // Set only after saveBitmap returns, so a failed save keeps the previous value.
            DownloadState.face = StoragePaths.basePath + "/face.png";
            imgFace.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Reached when opening, decoding or saving fails; the face and preview stay as they
            // were.
            Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
        }
    }
}

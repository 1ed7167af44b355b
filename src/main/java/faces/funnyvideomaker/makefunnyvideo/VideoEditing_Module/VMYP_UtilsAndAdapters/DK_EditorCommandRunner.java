package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a tool's FFmpeg command (Video to GIF, slow motion, crop, rotate; compressor, mute and mirror from the video
 * list) behind the processing dialog; on success the output is scanned and the next screen (player or preview) opens,
 * in place of the tool (the video list stays). Also builds the tools' option choices (a row of radio buttons in the
 * layout's options bar, the first one checked).
 */
public class DK_EditorCommandRunner {

    public static RadioGroup addChoices(LinearLayout options, String... labels) {
        RadioGroup group = new RadioGroup(options.getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (String label : labels) {
            RadioButton button = new RadioButton(options.getContext());
            button.setId(View.generateViewId());
            button.setText(label);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
        options.addView(group);
        return group;
    }

    /** Index of the checked choice. */
    public static int choice(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    /** Milliseconds as ffmpeg seconds ("1.500"). */
    public static String seconds(int millis) {
        return String.format(java.util.Locale.US, "%.3f", millis / 1000f);
    }

    /** The tool screen's toolbar: its title and the up arrow. */
    public static void setupToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /** A new output file in the tool's folder under Documents/VEditor: prefix, "_yyyyMMdd_HHmmss", extension. */
    public static String outputPath(Activity activity, int folder, String prefix, String extension) {
        File dir = new File(MainMagicFragmnet.vEditorPath, activity.getString(folder));
        dir.mkdirs();
        return new File(dir, prefix + new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + extension).getAbsolutePath();
    }

    public static Dialog processingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void run(Activity activity, Dialog dialog, String[] command, String output, Intent next) {
        run(activity, dialog, command, output, next, true);
    }

    /** finish false keeps the calling screen (the video list of the tools with no screen of their own). */
    public static void run(final Activity activity, final Dialog dialog, String[] command, final String output, final Intent next, final boolean finish) {
        dialog.show();
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, final int returnCode) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (returnCode != 0) {
                            Toast.makeText(activity, "Failed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{output}, null, null);
                        activity.startActivity(next);
                        if (finish) {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}

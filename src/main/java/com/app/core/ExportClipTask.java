// Writes the marked part of the song (whole MP3 frames startFrame..endFrame) to the output file, then hands it to
// the song editor's saveToMediaStore on the main thread.
package com.app.core;

import java.io.File;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

/**
 * This runs on its own thread; the dialog and the activity are only touched through posts to
 * activity.handler.
 */
public class ExportClipTask extends Thread {
    public final EditMagicalSongsListActivity activity;
    public final String outputPath;
    public final int startFrame;
    public final int endFrame;
    public final int seconds;
    public final String title;

    public ExportClipTask(EditMagicalSongsListActivity activity, String outputPath, int startFrame, int endFrame, int seconds, String title) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.seconds = seconds;
        this.title = title;
    }

    @Override
    public void run() {
        File outFile = new File(outputPath);
        try {
            // writeFile takes a start frame and a frame count, hence endFrame - startFrame; frames
            // 100 to 400 write 300 frames.
            activity.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
        } catch (Exception e) {
            // On failure the dialog is closed and the str23 error is shown on the main thread. The
            // return skips the save step.
            activity.handler.post(() -> {
                activity.progressDialog.dismiss();
                activity.showError(e, R.string.str23);
            });
            return;
        }
        // Only after a successful write does saveToMediaStore receive the file, with the title and
        // the clip length in seconds.
        activity.handler.post(() -> {
            activity.progressDialog.dismiss();
            activity.saveToMediaStore(title, outputPath, outFile, seconds);
        });
    }
}

// Face video folders: basePath = <external>/MyPic (face zips, extracted styles in .tempfold), temp output and command
// folders = <external>/Android/output_temp and /cmd_ext (as EditMagicalMainActivity's face card prepares them).
package com.app.shared;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static String basePath = new File(Environment.getExternalStorageDirectory(), "MyPic").getAbsolutePath();

    public static String styleDirFor(String stylePath) {
        return basePath + "/.tempfold/" + stylePath;
    }

    public static String tempOutputDir() {
        return Environment.getExternalStorageDirectory() + "/Android/output_temp";
    }

    public static String commandDir() {
        return Environment.getExternalStorageDirectory() + "/Android/cmd_ext";
    }

    /** Creates the temp output and command folders again (after they were deleted). */
    public static void resetTempDir() {
        new File(tempOutputDir()).mkdirs();
        new File(commandDir()).mkdirs();
    }
}

// Stand-in for libp7zip's com.hzy.libp7zip.P7ZipApi (not served): executeCommand hands a "7z ..." command line on to
// Debian's /usr/bin/7z (p7zip-full) and returns its exit code (0 = ok, as p7zip's ExitCode).
package com.hzy.libp7zip;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class P7ZipApi {
    public static int executeCommand(String command) {
        // The command line splits as mobile-ffmpeg splits its own (the FFmpeg stand-in beside this one).
        List<String> args = new ArrayList<>(Arrays.asList(FFmpeg.parseArguments(command.trim())));
        args.set(0, "/usr/bin/7z");
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            byte[] buffer = new byte[8192];
            while (process.getInputStream().read(buffer) != -1) {
            }
            return process.waitFor();
        } catch (Exception e) {
            return 2;
        }
    }
}

// Stand-in for libp7zip's com.hzy.libp7zip.P7ZipApi (not served): executeCommand hands a "7z ..." command line on to
// Debian's /usr/bin/7z (p7zip-full) and returns its exit code (0 = ok, as p7zip's ExitCode).
package com.hzy.libp7zip;

import java.util.ArrayList;
import java.util.List;

public class P7ZipApi {
    public static int executeCommand(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean any = false;
        for (char c : command.trim().toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                any = true;
            } else if (c == ' ') {
                if (any || current.length() > 0) args.add(current.toString());
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
            }
        }
        if (any || current.length() > 0) args.add(current.toString());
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

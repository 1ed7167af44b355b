// Stand-in for mobile-ffmpeg 4.4 com.arthenica.mobileffmpeg.FFmpeg (library not served): runs Debian's /usr/bin/ffmpeg
// with the same arguments (stdin closed, so an existing output is not overwritten unless the command says -y, as in the
// library); progress lines ("frame= .. time= ..") go to Config's statistics callback; executeAsync calls back from its own thread.
package com.arthenica.mobileffmpeg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    /**
     * The program path can be changed with the ffmpeg.program system property, whereas the library
     * runs the ffmpeg built into its own native code, inside the app process.
     */
    static String program = System.getProperty("ffmpeg.program", "/usr/bin/ffmpeg");
    private static final AtomicLong executionIdCounter = new AtomicLong(3000);
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern FPS = Pattern.compile("fps=\\s*([\\d.]+)");
    private static final Pattern Q = Pattern.compile("q=\\s*(-?[\\d.]+)");
    private static final Pattern SIZE = Pattern.compile("size=\\s*(\\d+)kB");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern BITRATE = Pattern.compile("bitrate=\\s*([\\d.]+)kbits/s");
    private static final Pattern SPEED = Pattern.compile("speed=\\s*([\\d.]+)x");

    public static int execute(String[] arguments) {
        return run(executionIdCounter.incrementAndGet(), arguments);
    }

    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback executeCallback) {
        final long executionId = executionIdCounter.incrementAndGet();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int returnCode = FFmpeg.run(executionId, arguments);
                if (executeCallback != null) {
                    executeCallback.apply(executionId, returnCode);
                }
            }
        }, "ffmpeg-" + executionId);
        thread.setDaemon(true);
        thread.start();
        return executionId;
    }

    public static long executeAsync(String command, ExecuteCallback executeCallback) {
        return executeAsync(parseArguments(command), executeCallback);
    }

    public static void cancel() {
        for (Long id : running.keySet()) cancel(id);
    }

    public static void cancel(long executionId) {
        Process process = running.get(executionId);
        if (process != null) process.destroy();
    }

    /** Splits on spaces, keeping '...' or "..." quoted parts together (quotes removed). */
    public static String[] parseArguments(String command) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean any = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                any = true;
            } else if (c == ' ') {
                if (any || current.length() > 0) list.add(current.toString());
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
            }
        }
        if (any || current.length() > 0) list.add(current.toString());
        return list.toArray(new String[0]);
    }

    static int run(long executionId, String[] arguments) {
        StringBuilder output = new StringBuilder();
        int returnCode;
        List<String> cmd = new ArrayList<>();
        cmd.add(program);
        for (String a : arguments) cmd.add(a);
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            running.put(executionId, process);
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                output.append((char) c);
                if (c == '\r' || c == '\n') {
                    statisticsLine(executionId, line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            statisticsLine(executionId, line.toString());
            returnCode = process.waitFor();
            if (returnCode > 128 && returnCode != Config.RETURN_CODE_CANCEL) returnCode = Config.RETURN_CODE_CANCEL;
        } catch (Exception e) {
            // If the program cannot be started, this run ends with return code 1 and the
            // exception's text as the command output, a case the in-process library does not have.
            output.append(e);
            returnCode = 1;
        } finally {
            running.remove(executionId);
        }
        Config.finished(returnCode, output.toString());
        return returnCode;
    }

    /**
     * Statistics come from parsing ffmpeg's text progress lines, so one arrives only when a line
     * holds both size= and time=, while the library receives them straight from its native code.
     */
    private static void statisticsLine(long executionId, String line) {
        Matcher time = TIME.matcher(line);
        if (!line.contains("size=") || !time.find()) return;
        int ms = (Integer.parseInt(time.group(2)) * 3600 + Integer.parseInt(time.group(3)) * 60 + Integer.parseInt(time.group(4))) * 1000
                + Integer.parseInt((time.group(5) + "00").substring(0, 3));
        if (!time.group(1).isEmpty()) ms = -ms;
        Config.statistics(new Statistics(executionId, (int) number(FRAME, line), (float) number(FPS, line), (float) number(Q, line),
                (long) number(SIZE, line) * 1024, ms, number(BITRATE, line), number(SPEED, line)));
    }

    private static double number(Pattern pattern, String line) {
        Matcher m = pattern.matcher(line);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }
}

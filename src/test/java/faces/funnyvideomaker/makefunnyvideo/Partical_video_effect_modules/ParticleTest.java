package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.AdManager;
import com.arthenica.mobileffmpeg.FFmpeg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Particle videos (J20-J22) and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) out.append(l).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString().trim();
    }

    /** The save screen captures 675x1200 frames named Image-0.jpg, Image-1.jpg...; the service encodes them at
     *  frames/30 per second with the music: the command must take the odd-width frames and give video + audio. */
    @Test
    public void buildCommandEncodesCapturedFramesWithMusic() throws Exception {
        File dir = tmp.newFolder("frames");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=675x1200:d=1", "-r", "30", "-start_number", "0",
                new File(dir, "Image-%d.jpg").getPath());
        File mp3 = new File(tmp.getRoot(), "m.mp3");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=5", mp3.getPath());
        File out = new File(tmp.getRoot(), "out.mp4");

        int rc = FFmpeg.execute(AdManager.buildCommand("10", new File(dir, "Image-%d.jpg").getAbsolutePath(), mp3.getPath(), out.getPath()));

        assertEquals(0, rc);
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", out.getPath());
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out.getPath()));
        assertTrue("30 frames at 10 fps (the 5 s music is cut to the video): " + seconds, seconds > 2.5 && seconds < 3.5);
    }
}

// Waveform of the song loaded in the song editor (Ringdroid-style): draws the frame gains with the marked range and
// the play position, converts between pixels, seconds and frames at the current zoom, and reports touches/flings.
package faces.funnyvideomaker.makefunnyvideo.magical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ads.PermissionHandler;
import com.app.core.WaveformListener;

/**
 * Draws one vertical line per pixel column and keeps the selection, scroll offset and play marker
 * as pixel positions at the current zoom, so callers convert to and from time through the methods
 * below. setSoundFileEditingMagical must run before any conversion method, because they all read
 * the sound file.
 */
public class EditMagicalWaveformView extends View {
    // pixels per sound frame at each zoom level
    private static final double[] ZOOM_FACTORS = {2.0, 1.0, 0.5, 0.25, 0.125};

    public WaveformListener listener;
    public PermissionHandler soundFile;
    public double[] heights;
    /**
     * Index into ZOOM_FACTORS. Level 0 is the closest zoom at 2 pixels per frame and level 4 the
     * widest at 0.125; the view starts at level 1, one pixel per frame.
     */
    public int zoomLevel = 1;
    /**
     * Waveform pixel shown at the view's left edge.
     */
    public int offset;
    /**
     * Start of the highlighted range in waveform pixels. The range is half-open: onDraw colours x
     * only when selectionStart <= x < selectionEnd.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Waveform pixel of the play marker. At -1 it matches no drawn column, so no marker appears.
     */
    public int playbackPos = -1;
    public float density = 1f;
    public boolean initialized;
    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;

    public EditMagicalWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(150, 150, 150));
        selectedPaint.setColor(Color.rgb(255, 87, 34));
        playbackPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The listener must be set before the first touch arrives, because this callback
                // and onTouchEvent call it directly.
                listener.waveformFling(velocityX);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onFling returns true, so the ACTION_UP that ends a fling is consumed here and
        // waveformTouchEnd is not called for that gesture. The other SimpleOnGestureListener
        // callbacks return false, so down and move events fall through to the switch.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        // Returning true for every event keeps the gesture's later move and up events coming to
        // this view.
        return true;
    }

    public void setListenerEditingMagical(WaveformListener listener) {
        this.listener = listener;
    }

    /** Takes the song's frame gains, smoothed and scaled to 0..1. */
    public void setSoundFileEditingMagical(PermissionHandler soundFile) {
        this.soundFile = soundFile;
        int[] gains = soundFile.getFrameGains();
        int n = soundFile.getNumFrames();
        double[] smoothed = new double[n];
        double min = Double.MAX_VALUE, max = 0;
        for (int i = 0; i < n; i++) {
            // Each gain is averaged with its neighbours, and the first and last frames reuse
            // themselves for the missing side. For example, gains {0,3,6} smooth to {1,3,5}.
            smoothed[i] = (gains[Math.max(0, i - 1)] + gains[i] + gains[Math.min(n - 1, i + 1)]) / 3.0;
            min = Math.min(min, smoothed[i]);
            max = Math.max(max, smoothed[i]);
        }
        heights = new double[n];
        for (int i = 0; i < n; i++) {
            // Min-max scaling maps the smoothed values to 0..1, so {1,3,5} becomes {0,0.5,1}. If
            // every smoothed value is equal, each height is 0.5; with zero frames both arrays are
            // empty.
            heights[i] = max > min ? (smoothed[i] - min) / (max - min) : 0.5;
        }
        initialized = true;
    }

    public void recomputeHeights(float density) {
        this.density = density;
        invalidate();
    }

    public boolean isInitialized() {
        return initialized;
    }

    private double zoom() {
        return ZOOM_FACTORS[zoomLevel];
    }

    /**
     * Full waveform width in pixels; 1000 frames at level 0 give 2000. It returns 0 before a sound
     * file is set.
     */
    public int maxPos() {
        return soundFile == null ? 0 : (int) (soundFile.getNumFrames() * zoom());
    }

    public int secondsToFrames(double seconds) {
        // Seconds times the sample rate divided by the samples per frame, rounded by adding 0.5
        // before truncating. For example, 2 s at 44100 Hz with 1024 samples per frame is 86.13,
        // which gives 86.
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Same as secondsToFrames scaled by the zoom factor, so the 2 s example at level 0 gives
        // 172.
        return (int) (zoom() * seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Inverse of secondsToPixels, with no rounding.
        return pixels * (double) soundFile.getSamplesPerFrame() / (soundFile.getSampleRate() * zoom());
    }

    public int millisecsToPixels(int msecs) {
        // Multiplying msecs by 1.0 turns the product into a double before the sample rate
        // multiplies it.
        return (int) (msecs * 1.0 * soundFile.getSampleRate() * zoom() / (1000.0 * soundFile.getSamplesPerFrame()) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * soundFile.getSamplesPerFrame()) / (soundFile.getSampleRate() * zoom()) + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public void setPlaybackEditingMagical(int pos) {
        playbackPos = pos;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    public boolean canZoomIn() {
        return zoomLevel > 0;
    }

    public boolean canZoomOut() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel--;
            selectionStart *= 2;
            selectionEnd *= 2;
            // Doubling every pixel value keeps the same frames selected, and the offset keeps the
            // centre column on the same audio. Offset 100 in a 400-wide view has centre pixel 300,
            // which becomes 600; the new offset 2·100+200 = 400 puts 600 back in the centre.
            offset = Math.max(0, offset * 2 + getMeasuredWidth() / 2);
            invalidate();
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel++;
            selectionStart /= 2;
            selectionEnd /= 2;
            // Reverses zoomIn: offset 400 with width 400 gives (400-200)/2 = 100, clamped at 0
            // near the start. Halving truncates odd values, so zooming out and back in can shift
            // the selection by one pixel.
            offset = Math.max(0, (offset - getMeasuredWidth() / 2) / 2);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int width = getMeasuredWidth();
        int center = getMeasuredHeight() / 2;
        int max = maxPos();
        // Stops at the view's width or at the waveform's end, whichever comes first.
        for (int i = 0; i < width && offset + i < max; i++) {
            int x = offset + i;
            // Pixel x reads frame x/zoom, clamped to the last frame; at 0.5 pixels per frame,
            // pixel 10 reads frame 20. Scaling by center-1 keeps the line inside the view, and a
            // height of 0 still draws one pixel.
            int h = (int) (heights[Math.min(heights.length - 1, (int) (x / zoom()))] * (center - 1));
            Paint paint = x >= selectionStart && x < selectionEnd ? selectedPaint : wavePaint;
            canvas.drawLine(i, center - h, i, center + 1 + h, paint);
            if (x == playbackPos) {
                canvas.drawLine(i, 0, i, getMeasuredHeight(), playbackPaint);
            }
        }
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}

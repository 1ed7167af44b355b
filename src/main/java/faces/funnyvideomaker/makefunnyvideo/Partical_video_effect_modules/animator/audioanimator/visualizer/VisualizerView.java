/*
 * Draws an audio spectrum as bars from a MediaPlayer's output. linkMediaPlayer attaches an Android
 * Visualizer and an Equalizer to the player's audio session. The Visualizer's capture callbacks
 * store the latest waveform and FFT bytes and invalidate the view, so each onDraw works from the
 * newest capture. Drawing goes into an offscreen bitmap that persists between frames. New bars are
 * added first and then the whole bitmap is dimmed, so earlier bars fade into trails before the
 * bitmap is copied to the screen.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.animator.audioanimator.visualizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ads.AudioRenderer;
import com.ads.BarAudioRenderer;
import com.ads.CommonUtils;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;

import java.util.HashSet;
import java.util.Set;

public class VisualizerView extends View {
    /**
     * Latest capture arrays, each replaced wholesale by a Visualizer callback. Each stays null
     * until its first capture arrives, and onDraw skips the matching stage while it is null.
     */
    public byte[] waveform ;
    public byte[] fft ;
    public Set<AudioRenderer> renderers;
    /**
     * Translucent white (alpha 122), drawn normally over the bitmap on a frame where
     * clearOnNextDraw is set, to wash out the accumulated trails.
     */
    public Paint fadePaint;
    /**
     * Under MULTIPLY the white colour leaves hues unchanged, and the alpha of 238 scales every
     * pixel's alpha by about 238/255 each frame. A bar drawn once therefore drops to roughly half
     * opacity after about ten frames (0.933^10 ≈ 0.50).
     */
    public Paint multiplyPaint;
    public Rect bounds ;
    public Visualizer visualizer;
    /**
     * One-shot public flag: setting it makes the next onDraw apply fadePaint once and then reset
     * the flag.
     */
    public boolean clearOnNextDraw ;
    /**
     * The offscreen canvas and bitmap are created lazily on the first onDraw and kept afterwards,
     * so drawn bars survive between frames. Their size stays fixed at the canvas size of that
     * first draw.
     */
    public Canvas drawCanvas;
    public Bitmap bitmap;
    private Equalizer equalizer;


    public VisualizerView(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        this.clearOnNextDraw = false;
        this.bounds = new Rect();
        this.fadePaint = new Paint();
        this.multiplyPaint = new Paint();
        this.waveform = null;
        this.fft = null;
        this.fadePaint.setColor(Color.argb(122, 255, 255, 255));
        this.multiplyPaint.setColor(Color.argb(238, 255, 255, 255));
        this.multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        this.renderers = new HashSet<>();

    }

    public void clearRenderers() {
        this.renderers.clear();
    }

    /**
     * Rebinds capture to a new player. Any earlier Equalizer and Visualizer are released first, so
     * relinking does not leave a previous pair of native effects held by this view.
     */
    public void linkMediaPlayer(final MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            throw new NullPointerException("Cannot link to null MediaPlayer");
        } else {
            if (this.equalizer != null) {
                this.equalizer.release();
            }
            Equalizer mEqualizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            mEqualizer.setEnabled(true);
            this.equalizer = mEqualizer;

            if (this.visualizer != null) {
                this.visualizer.release();
            }
            this.visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // The capture size can only be changed while the Visualizer is disabled, which is why
            // it is set here, before setEnabled(true). Index 1 of the range is the largest size
            // supported.
            this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // The capture rate is given in milliHertz and set to half the maximum. The two true
            // flags request both waveform and FFT callbacks.
            this.visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    VisualizerView.this.setWaveformData(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    VisualizerView.this.setFftData(bytes);
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, true);
            this.visualizer.setEnabled(true);
            // This replaces any completion listener already set on the player. Capture stops when
            // playback ends, so no further redraws are requested from here.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    VisualizerView.this.visualizer.setEnabled(false);
                }
            });
        }
    }

    /**
     * The native capture engines are released with the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.visualizer != null) {
            this.visualizer.release();
        }
        if (this.equalizer != null) {
            this.equalizer.release();
        }
    }

    /**
     * Null renderers are ignored. Because the collection is a set, adding the same object twice
     * keeps a single entry.
     */
    public void addRenderer(AudioRenderer renderer) {
        if (renderer != null) {
            this.renderers.add(renderer);
        }

    }

    /**
     * Keeps the array reference and requests a redraw. onDraw reads whichever array was stored
     * last.
     */
    public void setWaveformData(byte[] waveform) {
        this.waveform = waveform;
        this.invalidate();
    }

    public void setFftData(byte[] fft) {
        this.fft = fft;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds follows the view's current size on every frame and is used to anchor bars to the
        // bottom edge.
        this.bounds.set(0, 0, this.getWidth(), this.getHeight());
        if(this.bitmap == null){
            this.bitmap =  Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),  Bitmap.Config.ARGB_8888);
        }
        if(this.drawCanvas == null){
            this.drawCanvas = new Canvas(this.bitmap);
        }

        // Point buffers only grow: each is reallocated when it is missing or shorter than needed,
        // and otherwise reused.
        if(this.waveform != null) {
            for (AudioRenderer renderer : this.renderers) {
                // four line coordinates per captured sample
                if (renderer.waveformPoints == null || renderer.waveformPoints.length < this.waveform.length * 4) {
                    renderer.waveformPoints = new float[this.waveform.length * 4];
                }
            }
        }

        if(this.fft != null) {
            for (AudioRenderer renderer : this.renderers) {
                if (renderer.fftPoints == null || renderer.fftPoints.length < this.fft.length * 4) {
                    renderer.fftPoints = new float[this.fft.length * 4];
                }
                // Every renderer in the set is treated as a BarAudioRenderer here.
                BarAudioRenderer barRenderer = (BarAudioRenderer) renderer;
                // Three sine waves offset by 0, 1 and 7 radians give the red, green and blue
                // channels. For example, at colorCounter 0 the colour is red 128, green
                // floor(1.841*128)=235 and blue floor(1.657*128)=212. The counter then advances by
                // 0.03 on each frame that has FFT data.
                if (barRenderer.cycleColor) {
                    barRenderer.paint.setColor(Color.argb(128,
                            (int) Math.floor((Math.sin(barRenderer.colorCounter) + 1.0) * 128.0),
                            (int) Math.floor((Math.sin(barRenderer.colorCounter + 1.0F) + 1.0) * 128.0),
                            (int) Math.floor((Math.sin(barRenderer.colorCounter + 7.0F) + 1.0) * 128.0)));
                    barRenderer.colorCounter = (float) (barRenderer.colorCounter + 0.03);
                }
                // one vertical bar per FFT bin, its height taken from the log of the bin's magnitude
                for (int bar = 0; bar < this.fft.length / barRenderer.divisions; bar++) {
                    int index = bar * 4;
                    float[] points = barRenderer.fftPoints;
                    points[index + 2] = points[index] = barRenderer.divisions * index;
                    // With 1024 FFT bytes and divisions of 16, the loop draws 64 bars, reading
                    // byte pairs 0/1, 16/17, and so on up to 1008/1009. divisions must be
                    // positive, and the read of sample + 1 stays in range only while divisions is
                    // at least 2.
                    int sample = barRenderer.divisions * bar;
                    byte real = this.fft[sample];
                    byte imaginary = this.fft[sample + 1];
                    // Height is log10 of twice the squared magnitude, scaled by the activity's
                    // barHeight. For real 3 and imaginary 4 this is log10(50) ≈ 1.699, which with
                    // a barHeight of 50 gives 84 and a drawn bar length of 84*2-10 = 158 pixels.
                    int magnitude = (int) (Math.log10((float) ((imaginary * imaginary + real * real) * 2)) * DK_VideoMakerActivity.barHeight);
                    Log.i("ZZZ", CommonUtils.newBuilder("onRender: ").append(DK_VideoMakerActivity.barHeight).toString());
                    // Top bars hang down from y = 0. Otherwise the bar rises from the bottom edge
                    // by the same length.
                    if (barRenderer.top) {
                        points[index + 1] = 0.0F;
                        points[index + 3] = magnitude * 2 - 10;
                    } else {
                        points[index + 1] = this.bounds.height();
                        points[index + 3] = this.bounds.height() - (magnitude * 2 - 10);
                    }
                }
                // Bars are drawn onto the persistent bitmap, not the screen canvas, so they build
                // up across frames.
                this.drawCanvas.drawLines(barRenderer.fftPoints, barRenderer.paint);
            }
        }

        // Dimming runs after this frame's bars are drawn, so even the newest bars reach the screen
        // at about 93% of their opacity.
        this.drawCanvas.drawPaint(this.multiplyPaint);
        if(this.clearOnNextDraw) {
            this.clearOnNextDraw = false;
            this.drawCanvas.drawPaint(this.fadePaint);
        }

        // Copies the accumulated bitmap to the screen at the origin, unscaled.
        canvas.drawBitmap(this.bitmap, new Matrix(), null);
    }
}

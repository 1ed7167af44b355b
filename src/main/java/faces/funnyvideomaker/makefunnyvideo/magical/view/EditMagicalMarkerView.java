/*
 * Shows an image marker that reports drawing, focus, keys and touches to a MarkerListener, and
 * moves nothing itself. The listener drives the marker: left and right keys pass a step size that
 * grows while the key is held, and touches pass raw screen X positions.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.core.MarkerListener;

public class EditMagicalMarkerView extends AppCompatImageView {
    public MarkerListener listener = null;
    public int keyRepeatCount = 0;

    public EditMagicalMarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Focusable so it can receive D-pad keys and focus callbacks.
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            markerListener.markerDraw();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect rect) {
        if (gainFocus) {
            MarkerListener markerListener = this.listener;
            if (markerListener != null) {
                // The listener hears about focus before the base class handles it.
                markerListener.markerFocus(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, rect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The step grows the longer the key is held.
        this.keyRepeatCount++;
        // Integer division then square root: repeat counts 1 and 2 give step 1, 6 gives 2 and 16
        // gives 3.
        int step = (int) Math.sqrt(this.keyRepeatCount / 2 + 1);
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            // Key codes 21, 22 and 23 are D-pad left, right and center. Other keys, or any key
            // while no listener is set, go to the base class.
            if (keyCode == 21) {
                markerListener.markerLeft(this, step);
                return true;
            } else if (keyCode == 22) {
                markerListener.markerRight(this, step);
                return true;
            } else if (keyCode == 23) {
                markerListener.markerEnter(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Any key release resets the repeat count, so the next press starts again at step 1.
        this.keyRepeatCount = 0;
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            markerListener.markerKeyUp();
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Actions 0, 1 and 2 are down, up and move. Unlike the draw and key paths, the listener is
        // not checked here, so one must be set before the marker is touched.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    this.listener.markerTouchMove(this, motionEvent.getRawX());
                }
            } else {
                this.listener.markerTouchEnd(this);
            }
        } else {
            // Taking focus on touch down also fires markerFocus through onFocusChanged.
            requestFocus();
            this.listener.markerTouchStart(this, motionEvent.getRawX());
        }
        // Every touch is consumed, whatever its action.
        return true;
    }

    public void setListenerEditingMagical(MarkerListener listener) {
        this.listener = listener;
    }
}

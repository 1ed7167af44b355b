/*
 * A framed photo slot for the story editor that shows a placeholder until a file image is loaded
 * and clips the photo to a chosen border shape. While selected, it draws a ring and a delete badge
 * in its top-right corner. A MojooAnimator attached through setAnimate drives playback, and both
 * startAnimation and seekAnimation end with a 500 ms fade that begins 1500 ms after the animator's
 * duration. Taps on the photo reach notifySelected through EmptyCallback, which selects the slot
 * and reports it to the MojooViewListener; removeSelection reports removal. loadImagePreview and
 * resetImage move the shared EditMagicalMainActivity.selectedIndex up and down.
 */
package com.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

import java.io.File;

public class StoryImageView extends MojooBaseView {

    /**
     * Top-right 70 by 70 square that holds the delete badge and is tested by isTouchInside; it is
     * filled in on the first layout.
     */
    public Rect touchBounds;
    public int viewWidth, viewHeight;
    public ClippedPhotoView photoView;
    public ImageView borderView;
    /**
     * Field initializers run before the constructor body calls initViews, so the photo view gets
     * this listener rather than null.
     */
    public OnPhotoViewClickListener defaultListener = new EmptyCallback();
    /**
     * Set on the first onLayout so that the size, touchBounds and clipPath are computed only once;
     * later size changes don't update them.
     */
    public boolean sizeInitialized;
    public Paint strokePaint;
    /**
     * paint to draw the delete button background
     */
    public Paint fillPaint;
    public Bitmap deleteIcon;
    /**
     * Selection ring outline, a rectangle inset 35 px from each edge, stroked while showOverlay is
     * true.
     */
    public Path clipPath;
    /**
     * Height at which the straight sides of the chamfered border shapes end; drawBorder sets it
     * for each shape.
     */
    public float borderWidth;
    public String currentImage = "";
    public CreateVideoStoryActivitySMF activity;
    /**
     * True between select and deselect; dispatchDraw draws the ring and badge only then.
     */
    public boolean showOverlay = false;
    public MojooAnimator animator;
    public MojooViewListener listener;

    public StoryImageView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void startAnimation() {
        if (animator != null) {
            // Deselecting first keeps the ring and badge out of playback; the animator is then
            // cancelled, reset and restarted from its initial state.
            deselect();
            animator.cancel();
            animator.reset();
            animator.start();
            // fade the view out once the display time is over
            if (animator.fadeAnimator == null) {
                // Created on the first call and reused afterwards; the update listener is an inner
                // class of the animator.
                animator.fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.fadeAnimator.addUpdateListener(animator.new FadeUpdateListener());
            }
            // Example: a duration of 3000 ms fades the view from 4500 to 5000 ms, the same window
            // that seekAnimation uses.
            animator.fadeAnimator.setStartDelay(animator.duration + 1500);
            animator.fadeAnimator.setDuration(500L);
            animator.fadeAnimator.start();
        }
    }

    @Override
    public int getTotalDuration() {
        // Zero when no animator is attached; otherwise the animator's base duration plus its extra
        // duration.
        return animator != null ? animator.baseDuration + animator.extraDuration : 0;
    }

    @Override
    public void resetAnimation() {
        if (animator != null) {
            animator.reset();
        }
    }

    /**
     * photoView is added before borderView, so the border is drawn over the photo. The placeholder
     * is loaded with no disk cache, and the photo stays disabled until select enables it.
     */
    public final void initViews() {
        photoView = new ClippedPhotoView(getContext());
        Log.e("testingggg", "bView7 testing");
        Drawable fallback = getResources().getDrawable(R.drawable.gallarypluse);
        Glide.with(getContext()).load(fallback).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(photoView);
        photoView.setEnable(false);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setOnPhotoViewClickListener(defaultListener);
        FrameLayout.LayoutParams BImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(photoView, BImageLayoutParams);
        borderView = new ImageView(getContext());
        borderView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams BSecondaryImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(borderView, BSecondaryImageLayoutParams);
        // Hidden until a border is chosen through setBorderImage or drawBorder.
        borderView.setVisibility(View.GONE);
        touchBounds = new Rect();
        clipPath = new Path();

        strokePaint = new Paint();
        // The ring is 10 px wide, anti-aliased and in the selected_ring color.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(10);
        strokePaint.setColor(getResources().getColor(R.color.selected_ring));
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // fillPaint copies the ring paint's color and anti-aliasing and changes only its style to
        // fill, so the badge circle matches the ring.
        fillPaint.set(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.delete_nwbtn);
    }

    /**
     * Must be called before the animation methods, which do nothing while animator is null; the
     * target and photo views are wired in before setup runs.
     */
    public void setAnimate(MojooAnimator mojooAnimator) {
        Log.e("setAnimate-----", "setAnimate");
        this.animator = mojooAnimator;
        this.animator.targetView = this;
        this.animator.photoView = photoView;
        this.animator.setup();
    }

    @Override
    public void setDuration(int time) {
        Log.e("mojjjoooo", "setDuration" + time);
        // A duration set before setAnimate is dropped.
        if (this.animator != null) {
            this.animator.duration = time;
        }
    }

    @Override
    public void seekAnimation(int animTime) {
        if (this.animator != null) {
            // Seeking to zero first cancels and resets, so playback starts again from the initial
            // state.
            if (animTime == 0) {
                this.animator.cancel();
                this.animator.reset();
            }
            this.animator.seekTo(animTime);
            // fade the view out during the last 500 ms
            int fadeTime = animTime - (this.animator.duration + 1500);
            // Example: a duration of 3000 and animTime 4750 give fadeTime 250, progress 0.5 and
            // alpha 0.5; before 4500 ms the alpha is left as it is.
            if (fadeTime >= 0) {
                float fadeProgress = fadeTime / 500.0F;
                if (fadeProgress >= 0.0F && fadeProgress <= 1.0F) {
                    this.animator.targetView.setAlpha(1.0F - fadeProgress);
                }
            }
        }

    }

    @Override
    public void pauseAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public void setImagePreview(int prevId) {
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Log.e("mojjjoooo", "setImagePreview" + prevId);
        Glide.with(getContext()).load(prevId).into(photoView);
    }

    public void loadImagePreview(String ImageProvider, File prevId, CreateVideoStoryActivitySMF activity) {
        // Raises the shared index by one for each loaded image but stops at the image list size:
        // once it is equal, it is reassigned the same value.
        if (EditMagicalMainActivity.selectedIndex == CreateVideoStoryActivitySMF.imageList.size())
            EditMagicalMainActivity.selectedIndex = CreateVideoStoryActivitySMF.imageList.size();
        else
            EditMagicalMainActivity.selectedIndex++;
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path string is kept for getCurrentImage while Glide loads the File, with the request
        // tied to the given activity.
        currentImage = ImageProvider;
        this.activity = activity;
        Log.e("mojjjooooafedfdasfads", "setImagePreview" + prevId);
        Glide.with(this.activity).load(prevId).into(photoView);
        Log.d("PhotoviewProp", "height--" + photoView.getLayoutParams().height);
    }

    public void setOnMojooViewActionListener(MojooViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void deselect() {
        showOverlay = false;
        photoView.setEnable(false);
        invalidate();
    }

    @Override
    public void select() {
        showOverlay = true;
        photoView.setEnable(true);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The animator draws before the children, and the overlay is drawn after them so the ring
        // and badge sit on top.
        if (animator != null) {
            animator.drawFrame(canvas);
        }
        super.dispatchDraw(canvas);
        if (showOverlay) {
            canvas.drawPath(clipPath, strokePaint);
            // The badge circle is centered on the touch square; with a width of 600 it sits at
            // (565, 35) with radius 35, which is the ring's top-right corner.
            canvas.drawCircle(touchBounds.centerX(), touchBounds.centerY(), touchBounds.width() / 2, fillPaint);
            canvas.drawBitmap(deleteIcon, touchBounds.centerX() - deleteIcon.getWidth() / 2,
                    touchBounds.centerY() - deleteIcon.getHeight() / 2, null);
        }
    }

    public void notifySelected(StoryImageView view) {
        select();
        if (listener != null) {
            listener.onViewSelected(view);
        }
    }

    public final boolean isTouchInside(MotionEvent event) {
        // Uses the first pointer only; points on the edges count as inside.
        Rect touchBounds = this.touchBounds;
        return ((event.getX(0) >= touchBounds.left) && (event.getX(0) <= touchBounds.right) && (event.getY(0) >= touchBounds.top)
                && event.getY(0) <= touchBounds.bottom);
    }

    public void setBorderImage(String categoryitemName, final int bWidth, final int bHeight) {
        // The clip shape is set before the border drawable request, and the Glide load fills
        // borderView with the drawable named categoryitemName from this package.
        drawBorder(categoryitemName, bWidth, bHeight);
        borderView.setVisibility(View.VISIBLE);
        int borderID = getResources().getIdentifier(categoryitemName, "drawable", getContext().getPackageName());

        Glide.with(getContext())
                .load(getResources().getIdentifier(categoryitemName, "drawable", getContext().getPackageName()))
                .into(borderView);

    }

    /**
     * Sets the photo's clip path for the named border. border02 and border03 build chamfered
     * outlines that are closed at the end of the method. circle and circle_white build a circle
     * and return early, and any other name also returns early without changing the clip.
     */
    public final void drawBorder(String categoryitemName, int width, int height) {
        borderWidth = height;
        Path cPath;
        Log.e("border02", "border02_in");
        if (categoryitemName.equals("border02")) {
            Log.e("border0222", "border02");
            cPath = new Path();
            borderWidth = height;
            cPath.moveTo(5, borderWidth);
            // Example for border02 with width 900 and height 1700: chamferY is 100 because the
            // integer division happens before the float, giving points (5,1700), (5,100), (100,5),
            // (800,5), (895,100), (895,1700) and a closing line back to (5,1700).
            float chamferY = height / 17;
            cPath.lineTo(5, chamferY);
            cPath.lineTo(width / 9, 5);

            cPath.lineTo((width * 8) / 9, 5);
            float rightX = width - 5;
            cPath.lineTo(rightX, chamferY);

            cPath.lineTo(rightX, borderWidth);
        } else if (categoryitemName.equals("border03")) {
            cPath = new Path();
            // border03 mirrors border02 vertically: the top edge is flat at y 0 and the bottom
            // corners are chamfered; borderWidth 0 makes the closing line return to (5,0).
            borderWidth = 0;
            cPath.moveTo(5, 0);
            float rightX = width - 5;
            cPath.lineTo(rightX, 0);

            float chamferY = (height * 16) / 17;
            cPath.lineTo(rightX, chamferY);
            cPath.lineTo((width * 8) / 9, height - 5);

            cPath.lineTo(width / 9, height - 5);
            cPath.lineTo(5, chamferY);

        } else {
            if (categoryitemName.equals("circle_white")) {
                Log.e("border02", "circle_white");
                cPath = new Path();

                int centerX = width / 2;
                float centerY = height / 2;
                int padding = 100;
                // Example: a width of 900 gives center x 450 and radius 350, so the circle is
                // inset 100 px from each side.
                float radius = centerX - padding;
                cPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
                Log.e("border02", "----i3---" + centerX + "----i2---" + centerY + " ----fi3---" + radius);
                photoView.setPathes(cPath);
            } else if (categoryitemName.equals("circle")) {
                Log.e("border02", "circle");
                cPath = new Path();

                cPath.addCircle(width / 2, height / 2, (width / 2) - 100, Path.Direction.CCW);
                photoView.setPathes(cPath);
            }

            borderView.setVisibility(View.VISIBLE);

            // Every name except circle_white gets a drawn black oval instead of a drawable
            // resource.
            if (!categoryitemName.equals("circle_white")) {
                FrameLayout.LayoutParams params;
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                Log.e("xzxzxzxzxzxzxz", "" + height);
                Log.e("border02", "circle_white222");
                // borderWidth is set to zero here. The border view is inset by it on the left and
                // top and shrinks by twice it in each dimension.
                borderWidth = 0;
                params.leftMargin = (int) borderWidth;
                params.topMargin = (int) borderWidth;
                params.width = width - ((int) borderWidth * 2);
                params.height = height - ((int) borderWidth * 2);
                borderView.setLayoutParams(params);
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                // The stroke is a thirtieth of the width, for example 30 px for a width of 900.
                g.setStroke(params.width / 30, Color.BLACK);
                borderView.setImageDrawable(g);
            } else {
                // circle_white uses the drawable resource of the same name.
                Glide.with(getContext())
                        .load(getResources().getIdentifier(categoryitemName, "drawable", getContext().getPackageName()))
                        .into(borderView);
            }
            return;
        }
        // Shared ending for border02 and border03: the line back to x 5 at height borderWidth
        // returns to the start point, and close seals the outline.
        cPath.lineTo(5, borderWidth);
        cPath.close();
        photoView.setPathes(cPath);

        borderView.setVisibility(View.VISIBLE);
    }

    public void setBorderScaleX(float scale) {
        borderView.setScaleX(scale);
    }

    public void setBorderScaleY(float scale) {
        borderView.setScaleY(scale);
    }

    public String getCurrentImage() {
        Log.e("getCurrentImage", "---->" + currentImage.toString());
        // An empty string when no image has been loaded or after resetImage.
        return currentImage;

    }

    public void removeSelection() {
        // The image is cleared and the slot deselected before the listener is told about the
        // removal.
        resetImage();
        deselect();
        if (listener != null)
            listener.onViewRemoved(this);
    }

    public final void resetImage() {
        // Counterpart of the increment in loadImagePreview.
        EditMagicalMainActivity.selectedIndex--;
        Glide.with(getContext()).load(R.drawable.gallarypluse).into(photoView);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        currentImage = "";
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onViewDetached();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only on the first layout pass.
        if (!sizeInitialized) {
            sizeInitialized = true;
            viewWidth = getWidth();
            viewHeight = getHeight();
            touchBounds.right = viewWidth;
            touchBounds.top = 0;
            // Example with width 600 and height 900: touchBounds spans left 530, top 0, right 600,
            // bottom 70, and the ring runs from (35,35) to (565,865).
            touchBounds.left = (int) (viewWidth - 70f);
            touchBounds.bottom = 70;
            clipPath.reset();
            clipPath.moveTo(35, 35);
            clipPath.lineTo(viewWidth - 35, 35);
            clipPath.lineTo(viewWidth - 35, viewHeight - 35);
            clipPath.lineTo(35, viewHeight - 35);
            clipPath.lineTo(35, 35);
            invalidate();
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Reports a tap on the photo as the selection of this slot.
     */
    public class EmptyCallback implements OnPhotoViewClickListener {
        @Override
        public void onPhotoClick() {
            // Passes the outer view, so the listener receives this slot.
            notifySelected(StoryImageView.this);
        }
    }
}

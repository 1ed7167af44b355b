/*
 * Builds and later updates a MaterialButton's background. loadFromAttributes reads the insets,
 * corner radius, stroke, tint and ripple color. From these it creates a tinted filled shape and a
 * transparent stroke shape, stacks them inside a RippleDrawable or under a ripple-tinted layer,
 * installs the result and adds the insets to the padding. The getters find those layers again by
 * their index in rippleLayers, so setShapeAppearance and updateStrokeColors reach the drawables
 * only after loadFromAttributes has run.
 */
package com.ads;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;

public class MaterialButtonHelper {
   /**
    * Selects the RippleDrawable branch in loadFromAttributes and tells getShapeDrawable whether to
    * unwrap an InsetDrawable first.
    */
   public static final boolean rippleSupported;
   public final MaterialButton button;
   public ShapeAppearanceModel shapeAppearance;
   public int insetLeft;
   public int insetTop;
   public int insetRight;
   public int insetBottom;
   public int cornerRadius;
   public int strokeWidth;
   /**
    * When true, the stroke layer draws with the theme's colorSurface instead of transparent 0.
    */
   public boolean useSurfaceColor = false;
   public boolean isChecked = false;
   public ColorStateList strokeColor;
   public ColorStateList backgroundTint;
   public PorterDuff.Mode tintMode;
   public ColorStateList rippleColor;
   public Drawable rippleMask;
   public LayerDrawable rippleLayers;
   /**
    * Records that the attributes supplied an explicit corner radius.
    */
   public boolean cornerRadiusSet = false;
   public boolean checkable;

   static {
      int version = Build.VERSION.SDK_INT;
      rippleSupported = true;
   }

   public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
      this.button = button;
      this.shapeAppearance = shapeAppearanceModel;
   }

   public void loadFromAttributes(TypedArray attributes) {
      this.insetLeft = attributes.getDimensionPixelOffset(StyleableIds.MaterialButton_android_insetLeft, 0);
      this.insetRight = attributes.getDimensionPixelOffset(StyleableIds.MaterialButton_android_insetRight, 0);
      this.insetTop = attributes.getDimensionPixelOffset(StyleableIds.MaterialButton_android_insetTop, 0);
      this.insetBottom = attributes.getDimensionPixelOffset(StyleableIds.MaterialButton_android_insetBottom, 0);

      if (attributes.hasValue(StyleableIds.MaterialButton_cornerRadius)) {
         this.cornerRadius = attributes.getDimensionPixelSize(StyleableIds.MaterialButton_cornerRadius, -1);
         // rippleLayers is still null at this point, so this only stores the new model, which the
         // drawables built below pick up.
         this.setShapeAppearance(this.shapeAppearance.withCornerSize(this.cornerRadius));
         this.cornerRadiusSet = true;
      }

      this.strokeWidth = attributes.getDimensionPixelSize(StyleableIds.MaterialButton_strokeWidth, 0);
      this.tintMode = Assertions.parseTintMode(attributes.getInt(StyleableIds.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
      this.backgroundTint = Assertions.getColorStateList(this.button.getContext(), attributes, StyleableIds.MaterialButton_backgroundTint);
      this.strokeColor = Assertions.getColorStateList(this.button.getContext(), attributes, StyleableIds.MaterialButton_strokeColor);
      this.rippleColor = Assertions.getColorStateList(this.button.getContext(), attributes, StyleableIds.MaterialButton_rippleColor);
      this.checkable = attributes.getBoolean(StyleableIds.MaterialButton_android_checkable, false);
      int elevation = attributes.getDimensionPixelSize(StyleableIds.MaterialButton_elevation, 0);
      // Padding is read before the background is replaced, because a background's own padding can
      // overwrite it; the insets are added back at the end.
      int paddingStart = ViewCompat.getPaddingStart(this.button);
      int paddingTop = this.button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(this.button);
      int paddingBottom = this.button.getPaddingBottom();
      MaterialButton target = this.button;
      MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
      materialShapeDrawable.initializeElevationOverlay(this.button.getContext());
      ColorStateList tintList = this.backgroundTint;
      int version = Build.VERSION.SDK_INT;
      materialShapeDrawable.setTintList(tintList);
      PorterDuff.Mode tintMode = this.tintMode;
      if (tintMode != null) {
         version = Build.VERSION.SDK_INT;
         materialShapeDrawable.setTintMode(tintMode);
      }

      materialShapeDrawable.setStroke((float) this.strokeWidth, this.strokeColor);
      MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
      // The fill is transparent, so this layer shows only its stroke.
      maskDrawable.setTint(0);
      maskDrawable.setStroke((float) this.strokeWidth, this.useSurfaceColor ? Assertions.getThemeColor(this.button, ThemeAttrs.colorSurface) : 0);
      Drawable rippleDrawable;
      if (rippleSupported) {
         this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance);
         Drawable maskLayer = this.rippleMask;
         version = Build.VERSION.SDK_INT;
         // -1 is opaque white; the ripple uses this mask's shape to bound its effect.
         maskLayer.setTint(-1);
         ColorStateList rippleColor = RippleColorUtil.sanitizeRippleColor(this.rippleColor);
         Drawable[] layers = new Drawable[]{maskDrawable, materialShapeDrawable};
         // Only the content layers are inset; the mask layer is not.
         InsetDrawable content = this.wrapInset(new LayerDrawable(layers));
         Drawable rippleMaskLayer = this.rippleMask;
         this.rippleLayers = new RippleDrawable(rippleColor, content, rippleMaskLayer);
         rippleDrawable = this.rippleLayers;
      } else {
         ShapeAppearanceModel model = this.shapeAppearance;
         MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
         GradientShapeDrawable.GradientShapeBuilder builder = new GradientShapeDrawable.GradientShapeBuilder(shapeDrawable);
         // Without ripple support, a shape layer tinted with the ripple colors sits on top of the
         // two shapes, and the whole stack is inset.
         this.rippleMask = new GradientShapeDrawable(builder);
         Drawable maskLayer = this.rippleMask;
         ColorStateList rippleColor = RippleColorUtil.sanitizeRippleColor(this.rippleColor);
         version = Build.VERSION.SDK_INT;
         maskLayer.setTintList(rippleColor);
         Drawable[] layers = new Drawable[]{maskDrawable, materialShapeDrawable, this.rippleMask};
         this.rippleLayers = new LayerDrawable(layers);
         rippleDrawable = this.wrapInset(this.rippleLayers);
      }

      target.setInternalBackground(rippleDrawable);
      // getBackgroundDrawable can find the filled shape only now that rippleLayers exists.
      MaterialShapeDrawable background = this.getBackgroundDrawable();
      if (background != null) {
         background.setElevation((float) elevation);
      }

      View paddedView = this.button;
      // Example: paddingStart 16 and insetLeft 4 give a start padding of 20.
      int start = paddingStart + this.insetLeft;
      int top = paddingTop + this.insetTop;
      int end = paddingEnd + this.insetRight;
      int bottom = paddingBottom + this.insetBottom;
      version = Build.VERSION.SDK_INT;
      paddedView.setPaddingRelative(start, top, end, bottom);
   }

   public void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
      this.shapeAppearance = shapeAppearance;
      // Each layer is changed in place and invalidated so that the new shape is redrawn.
      if (this.getBackgroundDrawable() != null) {
         MaterialShapeDrawable background = this.getBackgroundDrawable();
         background.drawableState.shapeAppearanceModel = shapeAppearance;
         background.invalidateSelf();
      }

      if (this.getStrokeDrawable() != null) {
         MaterialShapeDrawable strokeBackground = this.getStrokeDrawable();
         strokeBackground.drawableState.shapeAppearanceModel = shapeAppearance;
         strokeBackground.invalidateSelf();
      }

      if (this.getRippleLayer() != null) {
         this.getRippleLayer().setShapeAppearanceModel(shapeAppearance);
      }
   }

   public final InsetDrawable wrapInset(Drawable drawable) {
      return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
   }

   // With ripple support the shape layers sit inside the inset drawable at layer 0.
   public final MaterialShapeDrawable getShapeDrawable(boolean forStroke) {
      // In both layouts index 1 is the tinted filled shape and index 0 the stroke-only shape; the
      // result is null until loadFromAttributes builds rippleLayers.
      LayerDrawable layers = this.rippleLayers;
      if (layers != null && layers.getNumberOfLayers() > 0) {
         return (MaterialShapeDrawable) (rippleSupported
                 ? (LayerDrawable) ((InsetDrawable) this.rippleLayers.getDrawable(0)).getDrawable()
                 : this.rippleLayers).getDrawable(!forStroke ? 1 : 0);
      }

      return null;
   }

   public RippleShapeDrawable getRippleLayer() {
      RippleShapeDrawable layer = null;
      LayerDrawable layers = this.rippleLayers;
      // In the ripple layout, rippleLayers holds the content and the mask, so index 1 is taken;
      // the plain stack has three layers, so index 2, the ripple-tinted one, is taken.
      if (this.rippleLayers != null && layers.getNumberOfLayers() > 1) {
         layer = layers.getNumberOfLayers() > 2 ? (RippleShapeDrawable) layers.getDrawable(2) : (RippleShapeDrawable) layers.getDrawable(1);
      }

      return layer;
   }

   public MaterialShapeDrawable getBackgroundDrawable() {
      return this.getShapeDrawable(false);
   }

   public final MaterialShapeDrawable getStrokeDrawable() {
      return this.getShapeDrawable(true);
   }

   public final void updateStrokeColors() {
      MaterialShapeDrawable background = this.getBackgroundDrawable();
      MaterialShapeDrawable strokeBackground = this.getStrokeDrawable();
      if (background != null) {
         background.setStroke((float)this.strokeWidth, this.strokeColor);
         // The stroke-only layer is updated only when the filled layer exists.
         if (strokeBackground != null) {
            strokeBackground.setStroke((float)this.strokeWidth, this.useSurfaceColor ? Assertions.getThemeColor(this.button, ThemeAttrs.colorSurface) : 0);
         }
      }

   }

}

/*
 * Paints a rectangle split into two quadrilaterals by a slanted band, filling each part with one
 * parsed colour or with its own bitmap. The nested builder collects the settings, and build hands
 * it to the private constructor, which copies every value through BuilderImpl's static getters and
 * creates one anti-aliased fill Paint. draw paints the base RectShape first. It then builds a top
 * and bottom pair of paths when orientation is 1, or a left and right pair otherwise, and fills
 * the first path before the second.
 */
package com.mbridge.msdk.video.dynview.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import unnamed.StringDecoder;

public final class SlantDrawable extends ShapeDrawable {
   /**
    * When true, both parts get the single colour and the bitmaps are ignored, even if set.
    */
   private boolean useColor = false;
   private Bitmap topBitmap;
   private Bitmap bottomBitmap;
   private Paint paint;
   /**
    * Half the offset between the dividing line's two ends, measured from the centre line; always
    * 100 because the builder has no setter for it.
    */
   private int slant;
   /**
    * Half the width of the empty band between the two parts; always 10, for the same reason as
    * slant.
    */
   private int gap;
   private int orientation;
   /**
    * Fixed at build time and not read from getBounds, so the drawing does not follow later bounds
    * changes; unset values stay 0.
    */
   private float width;
   private float height;

   /**
    * The CLAMP shader has no local matrix, so the bitmap's top-left sits at the canvas origin, its
    * edge pixels stretch past its size, and the path limits what is painted.
    */
   private void fillWithBitmap(Canvas canvas, Path path, Bitmap bitmap) {
      BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      this.paint.setShader(shader);
      canvas.drawPath(path, this.paint);
   }

   // Splits the bounds into two parts along a slanted line, leaving a gap between them.
   @Override
   public final void draw(Canvas canvas) {
      // ShapeDrawable paints the RectShape with its own paint, and the halves are drawn over that
      // result.
      super.draw(canvas);
      if(this.orientation == 1) {
         // With height 400, width 300, slant 100 and gap 10, half is 200 and the top path is
         // (0,0), (0,290), (300,90), (300,0).
         float half = this.height / 2.0F;
         Path topPath = new Path();
         topPath.moveTo(0.0F, 0.0F);
         topPath.lineTo(0.0F, (float)this.slant + half - (float)this.gap);
         topPath.lineTo(this.width, half - (float)this.slant - (float)this.gap);
         topPath.lineTo(this.width, 0.0F);
         Path bottomPath;
         // Colour wins over bitmaps, and a null or recycled bitmap leaves this part unpainted;
         // exceptions are caught so the other part is still drawn.
         if(this.useColor) {
            try {
               this.fillWithColor(canvas, topPath);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if(this.topBitmap != null && !this.topBitmap.isRecycled()) {
            try {
               this.fillWithBitmap(canvas, topPath, this.topBitmap);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         bottomPath = new Path();
         // Continuing the example, the bottom path is (0,310), (0,400), (300,400), (300,110),
         // leaving a 20-pixel vertical band between the parts.
         bottomPath.moveTo(0.0F, (float)this.slant + half + (float)this.gap);
         bottomPath.lineTo(0.0F, this.height);
         bottomPath.lineTo(this.width, this.height);
         bottomPath.lineTo(this.width, half - (float)this.slant + (float)this.gap);
         if(this.useColor) {
            try {
               this.fillWithColor(canvas, bottomPath);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }

         if(this.bottomBitmap != null && !this.bottomBitmap.isRecycled()) {
            try {
               this.fillWithBitmap(canvas, bottomPath, this.bottomBitmap);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }
      } else {
         // With width 300, the left path ends at (40,height) and (240,0), and the right path spans
         // (260,0) to (60,height), leaving a 20-pixel band.
         float half = this.width / 2.0F;
         Path leftPath = new Path();
         leftPath.moveTo(0.0F, 0.0F);
         leftPath.lineTo(0.0F, this.height);
         leftPath.lineTo(half - (float)this.slant - (float)this.gap, this.height);
         leftPath.lineTo((float)this.slant + half - (float)this.gap, 0.0F);
         Path rightPath;
         if(this.useColor) {
            try {
               this.fillWithColor(canvas, leftPath);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if(this.topBitmap != null && !this.topBitmap.isRecycled()) {
            try {
               this.fillWithBitmap(canvas, leftPath, this.topBitmap);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         rightPath = new Path();
         rightPath.moveTo((float)this.slant + half + (float)this.gap, 0.0F);
         rightPath.lineTo(this.width, 0.0F);
         rightPath.lineTo(this.width, this.height);
         rightPath.lineTo(half - (float)this.slant + (float)this.gap, this.height);
         if(this.useColor) {
            try {
               this.fillWithColor(canvas, rightPath);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }

         if(this.bottomBitmap != null && !this.bottomBitmap.isRecycled()) {
            try {
               this.fillWithBitmap(canvas, rightPath, this.bottomBitmap);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }
      }

   }

   /**
    * Color.parseColor throws IllegalArgumentException on an unparseable string; draw catches it,
    * so that part stays blank.
    */
   private void fillWithColor(Canvas canvas, Path path) {
      this.paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
      canvas.drawPath(path, this.paint);
   }

   public static SlantDrawable.BuilderImpl builder() {
      return new SlantDrawable.BuilderImpl();
   }

   private SlantDrawable(SlantDrawable.BuilderImpl builder) {
      super(SlantDrawable.BuilderImpl.getShape(builder));
      this.topBitmap = SlantDrawable.BuilderImpl.getTopBitmap(builder);
      this.bottomBitmap = SlantDrawable.BuilderImpl.getBottomBitmap(builder);
      this.useColor = SlantDrawable.BuilderImpl.isUseColor(builder);
      this.orientation = SlantDrawable.BuilderImpl.getOrientation(builder);
      this.slant = SlantDrawable.BuilderImpl.getSlant(builder);
      this.gap = SlantDrawable.BuilderImpl.getGap(builder);
      this.width = SlantDrawable.BuilderImpl.getWidth(builder);
      this.height = SlantDrawable.BuilderImpl.getHeight(builder);
      // One Paint serves both parts and every fill, so a colour or shader set by one fill stays on
      // it for the next.
      this.paint = new Paint();
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
   }

   // PixelFormat.TRANSLUCENT
   @Override
   public final int getOpacity() {
      return -3;
   }

   /**
    * build exists only here and not on the Builder interface, and every setter returns Builder, so
    * a caller must keep the BuilderImpl reference returned by builder() to reach build after
    * chaining.
    */
   public static final class BuilderImpl implements SlantDrawable.Builder {
      private RectShape shape;
      private Bitmap topBitmap;
      private Bitmap bottomBitmap;
      private boolean useColor;
      private int orientation;
      private int slant;
      private int gap;
      private float width;
      private float height;

      /**
       * These static accessors read the builder's private fields for the constructor.
       */
      public static RectShape getShape(SlantDrawable.BuilderImpl builder) {
         return builder.shape;
      }

      public static Bitmap getTopBitmap(SlantDrawable.BuilderImpl builder) {
         return builder.topBitmap;
      }

      public static Bitmap getBottomBitmap(SlantDrawable.BuilderImpl builder) {
         return builder.bottomBitmap;
      }

      public static boolean isUseColor(SlantDrawable.BuilderImpl builder) {
         return builder.useColor;
      }

      public static int getOrientation(SlantDrawable.BuilderImpl builder) {
         return builder.orientation;
      }

      public static int getSlant(SlantDrawable.BuilderImpl builder) {
         return builder.slant;
      }

      public static int getGap(SlantDrawable.BuilderImpl builder) {
         return builder.gap;
      }

      public static float getWidth(SlantDrawable.BuilderImpl builder) {
         return builder.width;
      }

      public static float getHeight(SlantDrawable.BuilderImpl builder) {
         return builder.height;
      }

      /**
       * The slant and gap defaults are the only values these two fields ever get.
       */
      private BuilderImpl() {
         this.slant = 100;
         this.gap = 10;
         this.shape = new RectShape();
      }

      @Override
      public final Builder setTopBitmap(Bitmap bitmap) {
         this.topBitmap = bitmap;
         return this;
      }

      @Override
      public final Builder setBottomBitmap(Bitmap bitmap) {
         this.bottomBitmap = bitmap;
         return this;
      }

      @Override
      public final Builder setUseColor(boolean useColor) {
         this.useColor = useColor;
         return this;
      }

      @Override
      public final Builder setHeight(float height) {
         this.height = height;
         return this;
      }

      /**
       * 1 selects the horizontal split; any other value selects the vertical split. This setter is
       * not on the Builder interface.
       */
      public final SlantDrawable.Builder setOrientation(int orientation) {
         this.orientation = orientation;
         return this;
      }

      public final SlantDrawable.Builder setWidth(float width) {
         this.width = width;
         return this;
      }

      /**
       * Each call returns a new drawable from the builder's current values, so one builder can
       * produce several drawables.
       */
      public final SlantDrawable build() {
         return new SlantDrawable(this);
      }
   }

   public interface Builder {
      SlantDrawable.Builder setTopBitmap(Bitmap bitmap);

      SlantDrawable.Builder setBottomBitmap(Bitmap bitmap);

      SlantDrawable.Builder setUseColor(boolean useColor);

      SlantDrawable.Builder setHeight(float height);
   }
}

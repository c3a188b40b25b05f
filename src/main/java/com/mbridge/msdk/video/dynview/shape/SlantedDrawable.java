/*
 * Draws two four-sided pieces separated by a slanted band, each filled with its own bitmap or, in
 * solid mode, one decoded color. Builder gathers the settings and the private constructor copies
 * them through Builder's static getters. draw lays the paths out from the stored width and height
 * with the origin at (0,0), using slope 100 and gap 10 from Builder defaults, which have no
 * setters. Orientation 1 stacks the pieces with a slanted horizontal split; any other value puts
 * them side by side with a slanted vertical split. A single Paint is shared by both pieces.
 */
package com.mbridge.msdk.video.dynview.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import unnamed.StringDecoder;

public final class SlantedDrawable extends ShapeDrawable {
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private boolean solid = false;
    private int orientation;
    /**
     * 斜率
     */
    private int slope;
    /**
     * 左右 两个多边形 之间的 大小
     */
    private int gap;

    private float height;
    private float width;
    private Paint paint;

    private SlantedDrawable(Builder builder) {
        super(Builder.getShape(builder));
        firstBitmap = Builder.getFirstBitmap(builder);
        secondBitmap = Builder.getSecondBitmap(builder);
        solid = Builder.isSolid(builder);
        orientation = Builder.getOrientation(builder);
        slope = Builder.getSlope(builder);
        gap = Builder.getGap(builder);
        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);

        // One Paint serves both pieces, so a shader set for the first piece stays on it until the
        // second piece replaces it.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // The RectShape is drawn first with ShapeDrawable's own paint, underneath both pieces.
        super.draw(canvas);
        if (orientation == 1) {
            // Example with width 300 and height 400: half_height is 200, the first piece runs
            // (0,0), (0,290), (300,90), (300,0) and the second (0,310), (0,400), (300,400),
            // (300,110), leaving a band 20 units tall whose left end lies 200 units lower than its
            // right. All vertices stay within 0..height only when height is at least
            // 2·(slope+gap), which is 220.
            float half_height = height / 2;
            //draw the first path
            Path firstPath = new Path();
            firstPath.moveTo(0, 0);
            firstPath.lineTo(0, half_height + slope - gap);
            firstPath.lineTo(width, half_height - slope - gap);
            firstPath.lineTo(width, 0);
            if (solid) {
                try {
                    drawColorPath(canvas, firstPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null or recycled bitmap leaves this piece undrawn, and the other piece is
                // still drawn.
                if (firstBitmap != null && !firstBitmap.isRecycled()) {
                    try {
                        drawBitmapPath(canvas, firstPath, firstBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


            //draw the second path
            Path secondPath = new Path();
            secondPath.moveTo(0, half_height + slope + gap);
            secondPath.lineTo(0, height);
            secondPath.lineTo(width, height);
            secondPath.lineTo(width, half_height - slope + gap);
            if (solid) {
                try {
                    drawColorPath(canvas, secondPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (secondBitmap != null && !secondBitmap.isRecycled()) {
                    try {
                        drawBitmapPath(canvas, secondPath, secondBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        } else {
            // Example with width 600 and height 300: half_width is 300, the first piece runs
            // (0,0), (0,300), (190,300), (390,0) and the second (410,0), (600,0), (600,300),
            // (210,300), so the band is 20 units wide and leans right toward the top.
            float half_width = width / 2;
            //draw the first path
            Path firstPath = new Path();
            firstPath.moveTo(0, 0);
            firstPath.lineTo(0, height);
            firstPath.lineTo(half_width - slope - gap, height);
            firstPath.lineTo(half_width + slope - gap, 0);
            if (solid) {
                try {
                    drawColorPath(canvas, firstPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (firstBitmap != null && !firstBitmap.isRecycled()) {
                    try {
                        drawBitmapPath(canvas, firstPath, firstBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


            //draw the second path
            Path secondPath = new Path();
            secondPath.moveTo(half_width + slope + gap, 0);
            secondPath.lineTo(width, 0);
            secondPath.lineTo(width, height);
            secondPath.lineTo(half_width - slope + gap, height);
            if (solid) {
                try {
                    drawColorPath(canvas, secondPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (secondBitmap != null && !secondBitmap.isRecycled()) {
                    try {
                        drawBitmapPath(canvas, secondPath, secondBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Only the color changes here; solid is fixed for each instance, so in solid mode the paint
     * never carries a shader.
     */
    private void drawColorPath(Canvas canvas, Path firstPath) {
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        canvas.drawPath(firstPath, paint);
    }

    private void drawBitmapPath(Canvas canvas, Path path, Bitmap bitmap) {
        // The shader is anchored at the canvas origin, not at the corner of the path, so each
        // piece shows the part of its bitmap lying under it. CLAMP repeats edge pixels wherever
        // the path extends past the bitmap.
        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * setOrientation, setWidth and build are not declared in ShapeOptions, so they must be called
     * on a Builder reference. Once a chain has passed through a ShapeOptions setter, those methods
     * can no longer be reached without a cast. Width and height default to 0, which leaves every
     * path with no area.
     */
    public static final class Builder implements ShapeOptions {
        private int orientation;
        private Bitmap firstBitmap;
        private Bitmap secondBitmap;
        private boolean solid;
        private float height;
        private float width;
        private int slopeValue = 100;
        private int gap = 10;
        private RectShape mRectShape = new RectShape();

        private Builder() {
        }

        public ShapeOptions setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public ShapeOptions setFirstBitmap(Bitmap bitmap) {
            this.firstBitmap = bitmap;
            return this;
        }

        @Override
        public ShapeOptions setSecondBitmap(Bitmap bitmap) {
            this.secondBitmap = bitmap;
            return this;
        }

        @Override
        public ShapeOptions setSolid(boolean solid) {
            this.solid = solid;
            return this;
        }

        public SlantedDrawable build() {
            return new SlantedDrawable(this);
        }

        public ShapeOptions setWidth(float width) {
            this.width = width;
            return this;
        }

        @Override
        public ShapeOptions setHeight(float height) {
            this.height = height;
            return this;
        }


        /**
         * These static getters let the outer constructor read the builder's private fields one by
         * one.
         */
        public static RectShape getShape(Builder builder) {
            return builder.mRectShape;
        }

        public static Bitmap getFirstBitmap(Builder builder) {
            return builder.firstBitmap;
        }

        public static Bitmap getSecondBitmap(Builder builder) {
            return builder.secondBitmap;
        }

        public static boolean isSolid(Builder builder) {
            return builder.solid;
        }

        public static int getOrientation(Builder builder) {
            return builder.orientation;
        }

        public static int getSlope(Builder builder) {
            return builder.slopeValue;
        }

        public static int getGap(Builder builder) {
            return builder.gap;
        }

        public static float getWidth(Builder builder) {
            return builder.width;
        }

        public static float getHeight(Builder builder) {
            return builder.height;
        }

    }

    /**
     * Each setter returns ShapeOptions so that calls can be chained.
     */
    public interface ShapeOptions {

        ShapeOptions setFirstBitmap(Bitmap bitmap);

        ShapeOptions setSecondBitmap(Bitmap bitmap);

        ShapeOptions setSolid(boolean solid);

        ShapeOptions setHeight(float height);
    }

}

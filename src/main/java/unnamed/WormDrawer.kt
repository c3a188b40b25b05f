/*
 * Draws an indicator row on a Canvas: first every dot in the unselected color and size, then the
 * selected indicator in the style chosen by the config's animation type. Dot centres come from
 * IndicatorMath using the inherited coordinate, and drawDot shifts each one by an offset of 3 on
 * both axes. The animated styles read the selected position and progress from the config. They
 * blend colors with argbEvaluator, so progress 0 shows the selected dot and 1 shows the next one.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

internal class WormDrawer(config: IndicatorConfig) : IndicatorDrawer(config) {
    private val rectF = RectF()

    override fun draw(canvas: Canvas) {
        // Since && binds tighter than ||, the row is drawn for two or more dots, or for exactly
        // one when the config asks for it; zero dots draws nothing.
        if (config.getCount() > 1 || config.isShowIndicatorWhenSingle() && config.getCount() == 1) {
            drawInactiveDots(canvas)
            drawIndicator(canvas)
        }
    }

    override fun getPreferredWidth(): Int {
        // The 6 covers the offset of 3 that drawDot applies on each side.
        return coordinate.toInt() + 6
    }

    private fun drawDot(canvas: Canvas, x: Float, y: Float, radius: Float) {
        canvas.drawCircle(x + 3, y + 3, radius, paint)
    }

    private fun drawInactiveDots(canvas: Canvas) {
        val radius = config.getUnselectedDotSize()
        paint.setColor(config.getUnselectedColor())
        val count = config.getCount()
        // Config sizes are used as diameters, so each one is halved into a radius.
        for (i in 0..<count) {
            drawDot(
                canvas,
                IndicatorMath.xCoordinate(
                    config,
                    coordinate,
                    i
                ),
                IndicatorMath.yCoordinate(coordinate),
                radius / 2
            )
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        paint.setColor(config.getSelectedColor())
        // Animation types other than 0, 2, 3, 4 and 5 draw no selected indicator, which leaves
        // only the inactive dots.
        when (config.getAnimationType()) {
            4 -> drawWorm(canvas)
            0, 2 -> drawMovingDot(
                canvas
            )

            3 -> drawScale(canvas)
            5 -> drawSwapDot(canvas)
        }
    }

    private fun drawWorm(canvas: Canvas) {
        val selectedPosition = config.getSelectedPosition()
        val progress = config.getProgress()

        val x = IndicatorMath.xCoordinate(config, coordinate, selectedPosition)
        val y = IndicatorMath.yCoordinate(coordinate)

        // While progress is below 1, the selected dot shrinks and fades toward unselected. With
        // selected size 10, unselected size 6 and progress 0.5, the radius is 5 - (5 - 3) * 0.5 =
        // 4.
        if (progress < 1) {
            val value = argbEvaluator?.evaluate(
                progress,
                config.getSelectedColor(),
                config.getUnselectedColor()
            )
            paint.setColor(value as Int)

            var radius = config.getSelectedDotSize().toFloat()
            radius /= 2f
            radius -= ((config.getSelectedDotSize() / 2f) - (config.getUnselectedDotSize() / 2f)) * progress

            drawDot(canvas, x, y, radius)
        }

        // On the last position the growing dot sits at x = coordinate / 2, with a radius running
        // from minDotSize / 2 at progress 0 to coordinate / 2 at progress 1.
        if (selectedPosition == config.getCount() - 1) {
            val value = argbEvaluator?.evaluate(
                progress,
                config.getUnselectedColor(),
                config.getSelectedColor()
            )
            paint.setColor(value as Int)

            val radius =
                minDotSize / 2f + ((coordinate / 2f) - (minDotSize / 2f)) * progress
            drawDot(canvas, coordinate / 2f, y, radius)
        } else if (progress > 0) {
            val value = argbEvaluator?.evaluate(
                progress,
                config.getUnselectedColor(),
                config.getSelectedColor()
            )
            paint.setColor(value as Int)

            var radius = config.getUnselectedDotSize().toFloat()
            radius /= 2f
            radius += ((config.getSelectedDotSize() / 2f) - (config.getUnselectedDotSize() / 2f)) * progress

            drawDot(canvas, x + config.getSpacing() + config.getUnselectedDotSize(), y, radius)
        }
    }

    /**
     * The current dot blends from the selected color to the unselected one, and the target dot
     * does the reverse, so at progress 0.5 both get the same mixed color.
     */
    private fun drawSwapDot(canvas: Canvas) {
        val selectedPosition = config.getSelectedPosition()
        val progress = config.getProgress()

        val x = IndicatorMath.xCoordinate(config, coordinate, selectedPosition)
        val y = IndicatorMath.yCoordinate(coordinate)

        paint.setColor(
            argbEvaluator?.evaluate(
                progress,
                config.getSelectedColor(),
                config.getUnselectedColor()
            ) as Int
        )
        drawDot(canvas, x, y, config.getUnselectedDotSize() / 2)

        paint.setColor(
            argbEvaluator?.evaluate(
                1 - progress,
                config.getSelectedColor(),
                config.getUnselectedColor()
            ) as Int
        )
        // From the last position the target wraps to dot 0; otherwise it is the next slot, spacing
        // plus unselected size to the right.
        val dotX = if (selectedPosition == config.getCount() - 1) {
            IndicatorMath.xCoordinate(config, coordinate, 0)
        } else {
            x + config.getSpacing() + config.getUnselectedDotSize()
        }
        drawDot(canvas, dotX, y, config.getSelectedDotSize() / 2)
    }

    private fun drawMovingDot(canvas: Canvas) {
        val selectedPosition = config.getSelectedPosition()
        val progress = config.getProgress()

        val x = IndicatorMath.xCoordinate(config, coordinate, selectedPosition)
        var nextX = IndicatorMath.xCoordinate(
            config, coordinate,
            (selectedPosition + 1) % config.getCount()
        )
        val y = IndicatorMath.yCoordinate(coordinate)
        val radius = config.getSelectedDotSize() / 2
        // Linear interpolation: with x 20, next dot 40 and progress 0.25, the dot is drawn at 25.
        nextX = (x + ((nextX - x) * progress))
        drawDot(canvas, nextX, y, radius)
    }

    // Stretches a rounded rect from the selected dot toward the next one as progress grows
    private fun drawScale(canvas: Canvas) {
        val dotSize = config.getUnselectedDotSize()
        val progress = config.getProgress()
        val selectedPosition = config.getSelectedPosition()
        val dotAndSpacing = config.getSpacing() + config.getUnselectedDotSize()
        val x = IndicatorMath.xCoordinate(config, coordinate, selectedPosition)
        // The left edge stays at x for the first half of progress and then catches up; with
        // dotAndSpacing 20 and progress 0.75, it moves by 0.25 * 40 = 10.
        val left = MathUtils.max(
            (progress - 0.5f) * dotAndSpacing * 2.0f,
            0.0f
        ) + x
        // The right edge moves twice as fast but is capped at one slot: progress 0.25 gives 10,
        // and 0.5 or more gives 20.
        val right = x + MathUtils.min(
            progress * dotAndSpacing * 2.0f,
            dotAndSpacing
        ) + config.getUnselectedDotSize() / 2 + 3
        val bottom = dotSize + 3
        // Adding 3 and half a dot on each side lines the rect up with the edges of the shifted
        // dots, and its vertical span 3 to dotSize + 3 matches them too.
        rectF.set(left - config.getUnselectedDotSize() / 2 + 3, 3.0f, right, bottom)
        canvas.drawRoundRect(rectF, dotSize, dotSize, paint)
    }
}

/*
 * Draws one filled arrowhead whose path is rebuilt from the bounds centre on each bounds change,
 * so draw only replays the stored path.
 */
package compass

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import fr.brirorio.compass.R

class ArrowDrawable(context: Context) : Drawable() {

    private val path = Path()
    /**
     * Arrow half-height in pixels: 42% of the image size, truncated.
     */
    private val size = (context.resources.getDimensionPixelOffset(R.dimen.design_fab_image_size) * 0.42).toInt()
    private val color = context.resources.getColor(R.color.text)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.compass_stroke_width).toFloat();
        paint.color = color
        // Stroking as well as filling widens the arrow by half the stroke width, and the round
        // joins soften its corners.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(filter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    override fun onBoundsChange(newBounds: Rect) {
        super.onBoundsChange(newBounds)
        // Rebuild the arrow for the new bounds instead of adding another one
        path.reset()
        // With size 20, the tail notch sits at centerY+7.58 (20/1.32/2), the side points at ±15.15
        // horizontally and centerY+20, and the tip at centerY-20.
        path.moveTo(newBounds.exactCenterX(), newBounds.exactCenterY() + size/1.32f/2)
        path.lineTo(newBounds.exactCenterX() - size/1.32f, newBounds.exactCenterY() + size)
        path.lineTo(newBounds.exactCenterX(), newBounds.exactCenterY() - size)
        path.lineTo(newBounds.exactCenterX() + size/1.32f, newBounds.exactCenterY() + size)
        path.close()
    }

    companion object

}

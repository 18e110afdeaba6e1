/*
 * Paints a white disc at the bounds centre with eight rounded beams, switching the shared paint
 * between fill and stroke on every draw.
 */
package compass

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import fr.brirorio.compass.R

class SunDrawable(context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokeWidth: Int

    init {
        paint.color = context.resources.getColor(android.R.color.white)
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.sun_beam_stroke)
    }

    override fun draw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        // The radius is just under a quarter of the width: 25 for a width of 100.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), bounds.width() * 0.49999997f / 2, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        // Eight beams at 45° steps; save/restore undoes each rotation, so angles don't accumulate.
        for (i in 0 until 360 step 45) {
            canvas.save()
            canvas.rotate(i.toFloat(), bounds.centerX().toFloat(), bounds.centerY().toFloat())
            // With left 0, width 100 and stroke 4, a beam runs from x=4 to x=13.5, i.e. 36.5–46 px
            // from the centre, outside the disc.
            canvas.drawLine(strokeWidth.toFloat(), bounds.centerY().toFloat(), (bounds.width() * 0.35f) * 0.5f - strokeWidth, bounds.centerY().toFloat(), paint)
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {}

    /**
     * Forwards to the four-int overload.
     */
    override fun setBounds(bounds: Rect) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    companion object
}

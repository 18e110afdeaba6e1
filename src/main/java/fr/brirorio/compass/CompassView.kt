package fr.brirorio.compass

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.View
import compass.ArrowDrawable
import compass.CompassNeedleDrawable
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The compass dial: a ring with the cardinal letters turned by the heading, the needle pointing
 * north, the arrow pointing at the chosen place (bearing) and the heading or the field strength in
 * the middle.
 */
class CompassView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val needle = CompassNeedleDrawable(context)
    private val arrow = ArrowDrawable(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resources.getColor(R.color.text)
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.compass_stroke_width).toFloat()
        textAlign = Paint.Align.CENTER
    }

    var azimuth = 0f
        private set
    private var magneticField: Float? = null
    private var bearing: Float? = null
    private var showMagneticField = false
    private var indicator = false
    private var paused = true

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun setShowMagneticField(show: Boolean) {
        showMagneticField = show
        invalidate()
    }

    fun setIndicator(show: Boolean) {
        indicator = show
        invalidate()
    }

    /** Bearing to the chosen place in degrees from north, null for none. */
    fun setBearing(bearing: Float?) {
        this.bearing = bearing
        invalidate()
    }

    @Suppress("UNUSED_PARAMETER")
    fun updateOrientation(azimuth: Float, inclination: Float, magneticField: Float?, r: FloatArray, headingAccuracy: Float) {
        if (!paused) {
            this.azimuth = azimuth
            this.magneticField = magneticField
            needle.setRotation(azimuth)
            invalidate()
        }
    }

    /** An unreliable sensor turns the needle into four marks until it is calibrated again. */
    fun updateAccuracy(accuracy: Int) {
        needle.setSpinning(accuracy <= SensorManager.SENSOR_STATUS_UNRELIABLE)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = min(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        needle.setBounds(0, 0, w, h)
        val a = w / 10
        arrow.setBounds(w / 2 - a, a, w / 2 + a, 3 * a)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) - paint.strokeWidth
        // ring and letters turn with the heading
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(cx, cy, radius * 0.8f, paint)
        paint.style = Paint.Style.FILL
        paint.textSize = radius / 6
        canvas.save()
        canvas.rotate(-azimuth, cx, cy)
        for (letter in listOf("N", "E", "S", "W")) {
            canvas.drawText(letter, cx, cy - radius * 0.55f, paint)
            canvas.rotate(90f, cx, cy)
        }
        canvas.restore()
        canvas.save()
        needle.draw(canvas)
        canvas.restore()
        bearing?.let {
            canvas.save()
            canvas.rotate(it - azimuth, cx, cy)
            arrow.draw(canvas)
            canvas.restore()
        }
        if (indicator) {
            // fixed mark for the direction the device points to
            canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.85f, paint)
        }
        val centre = if (showMagneticField) magneticField?.let { "${it.roundToInt()} µT" } else String.format(Locale.getDefault(), "%d°", azimuth.roundToInt() % 360)
        centre?.let { canvas.drawText(it, cx, cy + paint.textSize / 3, paint) }
    }
}

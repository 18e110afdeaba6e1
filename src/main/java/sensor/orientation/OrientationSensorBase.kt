/*
 * Turns rotation-vector events into a heading, a pitch and a rotation matrix for one callback,
 * with the axes swapped to match the activity's current screen rotation. It also keeps the latest
 * magnetic-field strength from the magnetometer. Instances come only from create, which returns
 * null when there is no rotation-vector sensor. startListening registers both sensors at UI rate
 * on this one listener, and stopListening removes both. The r, remapped and orientation buffers
 * are reused for every event, so the matrix handed to the callback is overwritten by the next
 * event and must be copied if it is kept.
 */
package sensor.orientation

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import kotlin.math.sqrt

/**
 * Device heading from the rotation-vector sensor, turned to the screen rotation of the activity;
 * the magnetic-field sensor adds the field strength and the calibration accuracy.
 */
class OrientationSensorBase private constructor(
    private val activity: Activity,
    private val sensorManager: SensorManager,
    private val rotationSensor: Sensor
) : SensorEventListener {

    /**
     * azimuth is in degrees from 0 to 360 with the offset added. inclination is the pitch in
     * degrees. r is the remapped 3×3 matrix in nine floats. headingAccuracy is in degrees, or -1
     * when the sensor gives none.
     */
    interface OrientationCallback {
        fun onOrientationChanged(azimuth: Float, inclination: Float, magneticField: Float?, r: FloatArray, headingAccuracy: Float)
        fun onAccuracyUpdated(accuracy: Int)
    }

    private var callback: OrientationCallback? = null
    private var azimuthOffset = 0f
    /**
     * Null until the first magnetic event arrives, and always null on a device without a
     * magnetometer.
     */
    private var magneticField: Float? = null
    private val r = FloatArray(9)
    private val remapped = FloatArray(9)
    private val orientation = FloatArray(3)

    /**
     * Passing null stops delivery, but the sensors stay registered until stopListening is called.
     */
    fun setCallback(callback: OrientationCallback?) {
        this.callback = callback
    }

    /** Degrees added to the magnetic azimuth, the declination to get the true heading. */
    fun setAzimuthOffset(offset: Float) {
        azimuthOffset = offset
    }

    fun startListening() {
        // Both sensors report to this same listener, and onSensorChanged tells them apart by
        // sensor type.
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI)
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stopListening() {
        // One call unregisters this listener from every sensor it was registered with.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            // Length of the field vector; for example, components (30, 40, 0) give 50.
            magneticField = event.values.let { sqrt(it[0] * it[0] + it[1] * it[1] + it[2] * it[2]) }
            return
        }
        // Fills r as a 3×3 matrix, because r holds nine values.
        SensorManager.getRotationMatrixFromVector(r, event.values)
        @Suppress("DEPRECATION")
        when (activity.windowManager.defaultDisplay.rotation) {
            // Each rotation swaps the axes so that the azimuth follows the top of the screen as
            // displayed, not the device's natural top. At ROTATION_0 the matrix is only copied.
            Surface.ROTATION_90 -> SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remapped)
            Surface.ROTATION_180 -> SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remapped)
            Surface.ROTATION_270 -> SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remapped)
            else -> r.copyInto(remapped)
        }
        SensorManager.getOrientation(remapped, orientation)
        // Adding 360 keeps the sum from going negative before the modulo. For example, -90° with
        // an offset of 0 gives 270 % 360 = 270.
        val azimuth = (Math.toDegrees(orientation[0].toDouble()).toFloat() + azimuthOffset + 360f) % 360f
        // the 5th value, when the sensor gives it, is the heading accuracy in radians
        val headingAccuracy = if (event.values.size > 4 && event.values[4] >= 0) Math.toDegrees(event.values[4].toDouble()).toFloat() else -1f
        // The pitch is orientation[1], converted from radians to degrees.
        callback?.onOrientationChanged(azimuth, Math.toDegrees(orientation[1].toDouble()).toFloat(), magneticField, remapped, headingAccuracy)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Only the magnetometer's accuracy is forwarded; accuracy changes from the rotation-vector
        // sensor are ignored.
        if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            callback?.onAccuracyUpdated(accuracy)
        }
    }

    companion object {
        /** Null when the device has no rotation-vector sensor. */
        @JvmStatic
        fun create(activity: Activity): OrientationSensorBase? {
            val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Returns before building anything, so a caller that gets null has nothing to start or
            // stop.
            val rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return null
            return OrientationSensorBase(activity, sensorManager, rotation)
        }
    }
}

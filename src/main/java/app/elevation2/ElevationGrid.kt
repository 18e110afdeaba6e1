package app.elevation2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import java.io.InputStream
import util.SingletonHolder
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Grid of elevation data
 */
internal class ElevationGrid private constructor(assetStream: InputStream) {

    /**
     * Decoded grid bitmap
     */
    val bitmap: Bitmap = BitmapFactory.decodeStream(assetStream)

    /**
     * Repack a RGB pixel in big endian to a 16-bit short, wrapping positions past the edges
     */
    fun pixelAt(x: Int, y: Int): Short {
        // A column past the right edge wraps round to the left side; at most one width of
        // overshoot is handled.
        var column = x
        var row = y
        if (column >= bitmap.width) {
            column -= bitmap.width
        }
        // A row past the bottom reflects back onto the last rows, so row height maps to height -
        // 1, and the column is mirrored.
        if (row >= bitmap.height) {
            row = bitmap.height - 1 - (row - bitmap.height)
            column = bitmap.width - 1 - column
        }
        // Green becomes the high byte and blue the low byte, while red and alpha are ignored.
        // toShort turns values from 0x8000 upward negative.
        return bitmap.getPixel(column, row).packColor()
    }

    fun elevationAt(location: Location) =
        interpolateElevation(location.latitude, location.longitude)

    /**
     * With 0.25° cells, latitude 45.1 and longitude -10.3 become 44.9 and 349.7. That gives row
     * 179 and column 1398, with fractions of about 0.6 and 0.8.
     */
    fun interpolateElevation(latitude: Double, longitude: Double): Double {
        val lat = 90 - latitude
        val long = if (longitude < 0) longitude + 360 else longitude

        // Truncate the latitude/longitude to find the resolution bucket
        val latFloor = (lat.div(resolution)).toInt()
        val longFloor = (long.div(resolution)).toInt()

        // Get the values surrounding
        val value1 = pixelAt(longFloor, latFloor)
        val value2 = pixelAt(longFloor + 1, latFloor)
        val value3 = pixelAt(longFloor, latFloor + 1)
        val value4 = pixelAt(longFloor + 1, latFloor + 1)

        // Blend along the longitude within each row, then between the two rows
        val rowElevation = (value2 - value1) * (long % resolution).div(resolution) + value1
        val nextRowElevation = (value4 - value3) * (long % resolution).div(resolution) + value3

        // Grid values are divided by 100, so a stored 300 yields 3.0.
        return ((nextRowElevation - rowElevation) * (lat % resolution).div(resolution) + rowElevation)
            .div(100.0)
    }

    /* Shared holder that decrypts and loads the grid */
    companion object : SingletonHolder<ElevationGrid, Context>({ context ->

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            // The key and IV must match those used to encrypt the raw resource. Bytes are
            // decrypted as the bitmap decodes them.
            init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(KeyMaterial.instance.key(), "AES"),
                IvParameterSpec(KeyMaterial.instance.iv())
            )
        }

        val assetStream = CipherInputStream(
            context.resources.openRawResource(ElevationResources.GRID), cipher
        )

        assetStream.use { ElevationGrid(it) }
    }) {

        /**
         * Size of a grid cell in degrees
         */
        private const val resolution = 0.25

        /**
         * Pack the green and blue channels of an ARGB color into a 16-bit value
         */
        private fun Int.packColor(): Short =
            ((Color.green(this) shl 8) or Color.blue(this)).toShort()
    }

}

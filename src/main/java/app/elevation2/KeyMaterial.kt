package app.elevation2

import java.security.GeneralSecurityException

/**
 * Key and IV of the encrypted geoid grid. They are hidden material of the published app that
 * this source does not carry, so asking for them fails and the grid does not load.
 */
internal class KeyMaterial private constructor() {

    fun key(): ByteArray = throw GeneralSecurityException("no geoid grid key in this build")

    fun iv(): ByteArray = throw GeneralSecurityException("no geoid grid key in this build")

    companion object {
        val instance = KeyMaterial()
    }
}

/**
 * Raw resources of the geoid grid. No grid ships with this build, so GRID names no resource.
 */
internal object ElevationResources {
    const val GRID = 0
}

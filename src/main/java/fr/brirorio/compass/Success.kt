package fr.brirorio.compass

/** A value that was obtained. */
data class Success(val value: Double)

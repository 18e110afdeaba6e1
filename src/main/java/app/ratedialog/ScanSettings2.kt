package app.ratedialog

import fr.brirorio.compass.R

/** Icon of the rate and feedback dialogs' close button when the theme sets no ratingIcon. */
object ScanSettings2 {
    val defaultIcon = R.drawable.vector_close
}

package launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the device's ads settings (advertising id reset and opt-out), pointing the settings app at
 * [key]; without Google's ads settings the system privacy settings open instead.
 */
object SettingsLauncher {

    fun open(context: Context, key: String) {
        try {
            context.startActivity(
                Intent("com.google.android.gms.settings.ADS_PRIVACY").putExtra(":settings:fragment_args_key", key)
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Settings.ACTION_PRIVACY_SETTINGS))
        }
    }
}

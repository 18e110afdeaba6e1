/*
 * Configures app-wide flags and registers default remote configuration values when started by
 * androidx.startup. create sets AppConfig fields, builds a map of defaults grouped by feature,
 * installs it on the RemoteConfig singleton and returns that instance as the initializer's result.
 * These defaults apply until remote values override them.
 */
package fr.brirorio.compass.init

import android.content.Context
import config.RemoteConfig
import core.AppConfig
import androidx.startup.Initializer
import java.util.concurrent.TimeUnit

class CompassConfigInitializer : Initializer<RemoteConfig> {

    override fun create(context: Context): RemoteConfig {

        // These AppConfig fields are set before RemoteConfig.get(), so anything that singleton
        // reads at creation sees them.
        AppConfig.debugMode = false
        AppConfig.applicationId = "com.example.compass"

        // Values are mixed Int, Boolean and String, so the map's value type is inferred as a
        // common supertype.
        val values = hashMapOf(
                "settings_threshold" to 2,
                "rate_threshold" to 4,
                "rate_auto_threshold" to 5,
                "rate_install_days" to 7,
                "rate_launch_times" to 5,
                "rate_show_at_launch" to true,
                "chain_permission" to true,
                "force_enable" to false,
                // get elevation
                "elevation_retry" to 3,
                "elevation_interval" to 1000,
                // ad
                "consent_btn_purpose" to true,
                "consent_btn_optout" to true,
                "buyer_scope_cuebiq" to true,
                "buyer_scope_jungle" to true,
                "buyer_scope_weplan" to true,
                "buyer_scope_huq" to true,
                "buyer_scope_umlaut" to true,
                "show_ad_on_quit" to false,
                "ad_unit_native_settings" to "",
                "interstitial_quit_unit" to "",
                "interstitial_show" to false,
                "ad_unit_banner" to "",
                "ad_unit_native" to "",
                // billing
                "require_upgrade" to false,
                "billing_consider_lifetime" to true,
                "billing_consider_trial" to true,
                "billing_consider_packages" to true,
                "billing_subscription_ids" to "[\"pro_subscription_3\", \"pro_subscription_6\", \"pro_subscription\"]",
                "billing_lifetime_id" to "pro",
                "use_collapsible_banner" to false
        )

        // Returning the configured instance lets androidx.startup cache it as this initializer's
        // result.
        return RemoteConfig.get().apply {
            setDefaults(values)
        }

    }

    /**
     * No dependencies, so androidx.startup does not need to run any other initializer first.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    companion object {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val dayMillis = TimeUnit.DAYS.toMillis(1)
    }

}

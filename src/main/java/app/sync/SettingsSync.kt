/*
 * Suspend action, ignoring its l0_2 argument, that asks the cached service to fetch names and
 * then, if that service is enabled, reads local forecasts for the summary's models.
 */
package app.sync

import app.callback.ForecastReadCallback
import li.l0_2

internal class SettingsSync(
    private val engine: SyncEngine
) : suspend (l0_2) -> Unit {
    override suspend fun invoke(scope: l0_2) {
        with(engine) {
            config.cachedService?.fetchNames()

            // The cached service is read again, so each of the two steps is skipped independently
            // when it is null.
            config.cachedService?.let { service ->
                if (service.isEnabled()) {
                    // Comma separated list, trimmed and without blank entries
                    label.summary().models.split(",").map {
                        it.trim()
                    }
                        .filter { it.isNotBlank() }.let {
                            // Models " a, ,b" give [a, b], and an empty string gives an empty list
                            // that is still passed on, along with the current time and the
                            // summary's position, timezone and units.
                            label.readLocalForecasts(
                                System.currentTimeMillis(),
                                label.summary().latitude,
                                label.summary().longitude,
                                label.summary().elevation,
                                label.summary().timezone,
                                label.summary().units,
                                it, ForecastReadCallback)
                    }
                }
            }
        }
    }
}

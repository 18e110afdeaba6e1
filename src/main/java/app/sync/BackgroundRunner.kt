/*
 * Suspend action passing l2_2.d and a fresh SettingsSync to i_2.g.
 */
package app.sync

import li.i_2
import li.l2_2

internal class BackgroundRunner(
    private val engine: SyncEngine
) : suspend () -> Unit {
    override suspend fun invoke() {
        i_2.g(l2_2.d, SettingsSync(engine))
    }
}

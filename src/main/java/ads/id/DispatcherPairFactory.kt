/*
 * Builds a LocationDispatcher from two fresh CancellableHolder.create() results.
 */
package ads.id

import jobs.CancellableHolder
import location.LocationDispatcher

internal val DispatcherPairFactory = { LocationDispatcher(CancellableHolder.create(), CancellableHolder.create()) }

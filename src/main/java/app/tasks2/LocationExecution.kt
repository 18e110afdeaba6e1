/*
 * Turns one location request into an RxJava stream. subscribe registers the observer with an
 * internal subject, arms a one-shot timer for non-continuous requests bounded by a timeout or
 * deadline, and starts the subclass's provider. Provider callbacks feed batches into
 * emitLocations, which emits at most one fix per batch while counting down remainingCount. Timer,
 * exhausted count and cancelled start all end through finish. finish stops the provider and
 * completes the subject only after that stop succeeds.
 */
package app.tasks2

import android.location.Location
import android.os.Looper
import app.elevation2.ElevationGrid
import app.logging.Logger
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.Observer
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

abstract class LocationExecution internal constructor(
        val request: LocationRequest2,
        private val looper: Looper, private val client: Single<ElevationGrid>,
        private val subject: Subject<Location> = PublishSubject.create()
) : Observer<Location>, ObservableSource<Location> {

    companion object {

        private fun logStopError(e: Exception) {
            Logger.get().log("CommonsLocationExecution : error while stopping execution", e)
        }
    }

    /**
     * Shared no-op for doOnError; it observes a grid failure without handling it, so the error
     * still reaches onErrorReturnItem.
     */
    internal class IgnoreErrorFunction : Function1<Throwable, Unit> {

        override fun invoke(e: Throwable) {
        }

        companion object {

            val IGNORE = IgnoreErrorFunction()
        }
    }

    /**
     * -1 means unbounded: the request is continuous, or only its timeout or deadline ends it.
     * Otherwise this is the number of fixes still wanted. With no count and no time bound it is 1,
     * so the first batch finishes the request.
     */
    private var remainingCount: Int = if (request.continuous) {
        -1
    } else {
        request.count ?: if (request.timeout != null || request.deadline != null) -1 else 1
    }
    private var lastLocation: Location? = request.lastLocation
    private var timer: Timer? = null

    override fun onSubscribe(disposable: Disposable) {
        subject.onSubscribe(disposable)
    }

    override fun subscribe(observer: Observer<in Location>) {
        subject.subscribe(observer)
        // A timeout takes precedence over a deadline. A deadline 3000 ms from now gives a 3000 ms
        // delay; one already past gives 0 and fires at once.
        if (!request.continuous && (request.timeout != null || request.deadline != null)) {
            val timeout = request.timeout ?: (request.deadline!! - System.currentTimeMillis()).coerceAtLeast(0L)

            val newTimer = Timer()
            newTimer.schedule(object : TimerTask() {
                override fun run() {
                    onComplete()
                    cancel()
                }
            }, timeout)

            timer = newTimer
        }

        // A failed start surfaces as a stream error, while a cancelled start ends the stream
        // normally.
        startProvider(looper)
                .addOnFailureListener { e -> onError(e) }
                .addOnCanceledListener { onComplete() }
    }

    abstract fun startProvider(looper: Looper): Task<LocationExecution>

    abstract fun stopProvider(): Task<Unit>

    fun completeIfDone() {
        if (remainingCount == 0) {
            onComplete()
        }
    }

    /**
     * remainingCount is zeroed before stopping, so batches still in flight route their
     * completeIfDone back here. A failed stop is only logged and leaves the subject open.
     */
    fun finish(): Task<Unit> {
        if (subject.hasComplete()) return Tasks.forResult(Unit)

        remainingCount = 0
        if (timer != null) {
            timer!!.cancel()
        }

        return stopProvider()
                .addOnFailureListener { e -> logStopError(e) }
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        remainingCount = 0
                        subject.onComplete()
                    }
                }
    }

    override fun onComplete() {
        finish()
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun onNext(value: Location) {
        emitLocation(value)
    }

    fun emitLocations(locations: List<Location>) {
        if (locations.isEmpty()) return
        // The count drops by the raw batch size before the altitude filter, so rejected fixes
        // still use up the quota: 3 remaining with a batch of 5 gives 0.
        if (remainingCount > 0) {
            remainingCount = Math.max(0, remainingCount - locations.size)
        }

        val filtered = locations.filter { !request.requireAltitude || it.hasAltitude() }.toMutableList()
        // A batch emptied by the filter returns here without reaching completeIfDone.
        if (filtered.isEmpty()) return
        val comparator = request.comparator
        if (comparator != null) {
            Collections.sort(filtered, comparator)
        }
        val location = filtered.first()
        // The provider name records the correction: "raw" here, replaced by "egm" when a grid
        // value applies.
        location.provider = "raw"
        val correctedLocation = if (request.correctAltitude) {
            // A grid that cannot load leaves the fix uncorrected ("raw") instead of dropping it.
            client.doOnError(IgnoreErrorFunction.IGNORE::invoke)
                    .map(AltitudeCorrector(location)::invoke)
                    .onErrorReturnItem(location)
        } else {
            Single.just(location)
        }

        // A copy is emitted, so subscribers never hold the instance kept in lastLocation. A fix
        // the duplicate comparator scores 0 against the last one is not emitted, but it still
        // counts toward completion.
        correctedLocation.doOnSuccess { corrected ->
            val selected = selectLocation(corrected, lastLocation)
            val duplicates = request.duplicateComparator
            if (duplicates == null || duplicates.compare(selected, lastLocation) != 0) {
                emitLocation(Location(selected))
                lastLocation = selected
            }

            completeIfDone()
        }
                .subscribe()
    }

    open fun emitLocation(location: Location) {
        subject.onNext(location)
    }

    /**
     * Mutates the fix in place, and a NaN grid value leaves it raw. Altitude 120 with a grid value
     * of 35 becomes 85 with provider "egm".
     */
    private class AltitudeCorrector(private val location: Location) : Function1<ElevationGrid, Location> {

        fun applyAltitudeCorrection(grid: ElevationGrid): Location {
            val correction = grid.elevationAt(location)
            if (!correction.isNaN()) {
                location.provider = "egm"
                location.altitude -= correction
            }
            return location
        }

        override fun invoke(grid: ElevationGrid): Location {
            return applyAltitudeCorrection(grid)
        }
    }

    // Keeps the previous fix if it ranks better and one accuracy circle contains the other.
    fun selectLocation(location: Location, previous: Location?): Location {
        val comparator = request.comparator
        if (previous != null && comparator != null && previous.hasAccuracy() && location.hasAccuracy()
                && comparator.compare(previous, location) < 0) {
            // Previous accuracy 5 and new accuracy 20 at 10 m apart: 20 > 10 + 5, so previous is
            // kept. At 20 m apart neither test holds, so the new fix wins.
            val distance = previous.distanceTo(location)
            if (!(previous.accuracy > location.accuracy + distance)
                    && !(location.accuracy > distance + previous.accuracy)) {
                return location
            }
            return previous
        }
        return location
    }
}

/*
 * Keeps one shared state value for a device constraint and pushes it to subscribed listeners. The
 * subclass's tracking starts when the first listener joins and stops when the last one leaves.
 * Subclasses supply the initial state and the start and stop hooks, and call setState on changes.
 * All access to listeners and state is guarded by one lock, while change notifications run on the
 * main thread through the task executor.
 */
package app.constraints

import android.content.Context
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.utils.taskexecutor.TaskExecutor

abstract class ConstraintTracker(context: Context, private val taskExecutor: TaskExecutor) {
    val appContext: Context

    /**
     * Protected so subclasses can synchronize on the same monitor.
     */
    protected val lock = Any()

    private val listeners = mutableSetOf<ConstraintListener<Any?>>()

    /**
     * Last known value; null until the first listener subscribes.
     */
    private var state: Any? = null

    protected abstract fun getInitialState(): Any?

    /**
     * Starts tracking the state for the ConstraintTracker.
     */
    protected abstract fun startTracking()

    /**
     * Stops tracking the state for the ConstraintTracker.
     */
    protected abstract fun stopTracking()

    /**
     * Subscribes `listener` to changes in this constraint.
     */
    fun addListener(listener: ConstraintListener<Any?>) {
        synchronized(lock) {
            // A duplicate add returns false and does nothing, so a listener is not notified twice
            // on subscribe.
            if (listeners.add(listener)) {
                if (listeners.size == 1) {
                    // The initial state is read again each time the listener count rises from zero
                    // to one.
                    state = getInitialState()
                    Logger.get().debug(ConstraintTrackerUtils.tag(), "${javaClass.simpleName}: initial state = $state")
                    startTracking()
                }
                // A new subscriber gets the current state at once, on the calling thread, while
                // the lock is held.
                listener.onConstraintChanged(state)
            }
        }
    }

    /**
     * Removes `listener` from this constraint.
     */
    fun removeListener(listener: ConstraintListener<Any?>) {
        synchronized(lock) {
            // Tracking stops only when the last listener leaves; the stored state is kept.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking()
            }
        }
    }

    /**
     * Set the state and notifies listeners.
     */
    protected fun setState(newState: Any?) {
        synchronized(lock) {
            val previousState = state
            // A repeated non-null value is ignored. A null previous state always lets the new
            // value through, even another null.
            if (previousState != null && previousState == newState) {
                return
            }
            state = newState
            // Snapshot, so adds and removes made before the posted task runs do not change who
            // gets this notification.
            val deepCopy: List<ConstraintListener<Any?>> = listeners.toList()
            taskExecutor.mainThreadExecutor.execute { notifyListeners(deepCopy, this@ConstraintTracker) }
        }
    }

    companion object {
        protected fun notifyListeners(listenersList: List<ConstraintListener<Any?>>, tracker: ConstraintTracker) {
            // Reads tracker.state when the task runs, not the value passed to setState, so a later
            // setState can overtake an earlier one.
            listenersList.forEach { it.onConstraintChanged(tracker.state) }
        }
    }

    init {
        // Holding the application context keeps the tracker from retaining whatever component
        // built it.
        this.appContext = context.applicationContext
    }
}

/*
 * Groups one tracker each for battery, storage, network and memory. All are built on the
 * application context and share one task executor unless other trackers are passed in. The storage
 * tracker keeps its concrete StorageConstraintTracker type, while the others are exposed only as
 * ConstraintTracker.
 */
package app.constraints

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor

class ConstraintTrackers(
    context: Context,
    taskExecutor: TaskExecutor,
    batteryConstraintTracker: ConstraintTracker = BatteryConstraintTracker(context.applicationContext, taskExecutor),
    storageConstraintTracker: StorageConstraintTracker = StorageConstraintTracker(context.applicationContext, taskExecutor),
    networkStateTracker: ConstraintTracker = NetworkStateUtils.create(context.applicationContext, taskExecutor),
    memoryTracker: ConstraintTracker = MemoryConstraintTracker(context.applicationContext, taskExecutor)
) {
    val context: Context = context
    val batteryTracker: ConstraintTracker = batteryConstraintTracker
    val storageTracker: StorageConstraintTracker = storageConstraintTracker
    val networkTracker: ConstraintTracker = networkStateTracker
    val memoryTracker: ConstraintTracker = memoryTracker
}

package consent.ui;

import java.util.concurrent.Executor;

/**
 * Dispatches tasks to an executor.
 */
public final class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public final Executor getExecutor() {
      return executor;
    }

    /** Sends a task to the executor for async completion. */
    public final void execute(String key1, String key2, ConsentTask... tasks) {
        ExecuteTask task = new ExecuteTask(key1, key2, tasks);
        executor.execute(task);
    }
}

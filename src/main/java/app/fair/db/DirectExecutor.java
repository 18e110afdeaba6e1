/*
 * Runs each command at once on the calling thread, so its exceptions reach the caller; one shared
 * instance.
 */
package app.fair.db;

import java.util.concurrent.Executor;

/**
 * Direct/sync executor.
 */
public final class DirectExecutor implements Executor {

  public static final DirectExecutor instance = new DirectExecutor();

  @Override
  public void execute(Runnable command) {
    command.run();
  }
}

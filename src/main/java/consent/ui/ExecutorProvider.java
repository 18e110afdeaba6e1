package consent.ui;

/**
 * {@link Provider} that creates a {@link TaskDispatcher}.
 */
public final class ExecutorProvider implements Provider {
    public ExecutorProvider(Dependency dependency)
    {
    }

    /**
     * Each call wraps InterfaceBinder's executor in a new TaskDispatcher.
     */
    @Override
    public final Object get() {
      return new TaskDispatcher(InterfaceBinder.getExecutor());
    }
}

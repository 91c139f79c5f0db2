// Stand-in for the ad library's internal direct executor: runs each task at once on the caller's thread (the rest of the library is not here).
package app.core;

public enum ExecutorHolder implements SyncExecutor {
    INSTANCE;

    public static SyncExecutor direct() {
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable task) {
        task.run();
    }
}

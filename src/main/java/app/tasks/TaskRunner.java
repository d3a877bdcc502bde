package app.tasks;

/**
 * Static only, with no scheduling of its own; the work runs on the caller's thread.
 */
final class TaskRunner {

    /**
     * Runs the host's deferred work; DeferredTask calls it when it is executed.
     */
    static void runDeferredWork(TaskHost host) {
        host.runDeferredWork();
    }
}

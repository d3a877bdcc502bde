package app.tasks;

/**
 * Owner of the work that a DeferredTask runs later.
 */
interface TaskHost {
    /**
     * Runs on the thread that calls TaskRunner.runDeferredWork.
     */
    void runDeferredWork();
}

package co.ronash.pushe.task;

/**
 * A job that TaskManager runs: it supplies the task to run.
 */
public abstract class PusheJob {
    /**
     * Called for every run, each retry included.
     */
    public abstract PusheTask createTask();
}

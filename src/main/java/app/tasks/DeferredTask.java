/*
 * Runnable that hands its stored TaskHost to TaskRunner.runDeferredWork when run.
 */
package app.tasks;

final class DeferredTask implements Runnable {
    final TaskHost owner;
    DeferredTask(TaskHost host) {
        owner = host;
    }

    @Override
    public void run() {
        TaskRunner.runDeferredWork(owner);
    }
}

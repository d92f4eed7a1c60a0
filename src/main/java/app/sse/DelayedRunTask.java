/*
 * Wraps a task together with the client generation it was posted for.
 */
package app.sse;

public final class DelayedRunTask implements Runnable {
    public final CouponClient client;
    public final int generation;
    public final Runnable task;

    public DelayedRunTask(CouponClient client, int generation, Runnable task) {
        this.client = client;
        this.generation = generation;
        this.task = task;
    }

    @Override
    public final void run() {
        CouponClient client;
        client = this.client;
        // Runs the task only if the client is still running and no newer generation has replaced
        // the captured one; otherwise the task is dropped without notice.
        if (!client.stopped && generation == client.generation) {
            task.run();
        }
    }
}

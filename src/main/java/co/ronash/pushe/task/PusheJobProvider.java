package co.ronash.pushe.task;

import com.google.android.gms.gcm.Task;

/**
 * A job with parameters of its own; TaskManager starts it at the start of their execution window.
 */
public interface PusheJobProvider {
    /**
     * TaskManager casts the built task to OneoffTask and uses only its window start.
     */
    Task.Builder createJobParams();
}

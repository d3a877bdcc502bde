package co.ronash.pushe.notification;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for PendingIntents. Each call gives a code not given before in this process.
 */
public class RequestCodes {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int nextCode() {
        // Starts at 0 in each process. Atomic, so callers on different threads never get the same
        // code.
        return NEXT.getAndIncrement();
    }
}

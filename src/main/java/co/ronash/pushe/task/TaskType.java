package co.ronash.pushe.task;

/**
 * The kinds of task.
 */
public enum TaskType {
    /**
     * Intents carry these names as strings, so renaming a constant changes what they carry.
     */
    GCM_REGISTER,
    NOTIFICATION_BUILD,
    SUBSCRIBE,
    NOTIFICATION_HANDLE,
    IMMEDIATE,
    DELAYED,
    RETRY,
    FALLBACK
}

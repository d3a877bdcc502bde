package co.ronash.pushe.notification;

/**
 * Configuration the library needs is missing or wrong.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        // The message names what is missing or wrong.
        super(message);
    }
}

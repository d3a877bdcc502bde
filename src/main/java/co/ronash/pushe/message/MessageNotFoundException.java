package co.ronash.pushe.message;

/**
 * No message is kept under the given id.
 */
public class MessageNotFoundException extends Exception {
    public MessageNotFoundException(String messageId) {
        // The id goes into the text as it is, so a null id reads "null".
        super("No message with id " + messageId);
    }
}

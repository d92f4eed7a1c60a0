package json.error;

/**
 * Thrown when JSON cannot be bound to an object.
 */
public class JsonException extends RuntimeException {

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}

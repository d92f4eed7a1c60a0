package core;

/**
 * Turns the body of an app.http response into the object a request asks for; HttpConfig keeps
 * the factory its requests use.
 */
public interface Converter {

    /** Makes the converter of a request. */
    interface Factory {
    }

    /** The factory HttpConfig takes: responses stay as they come. */
    Factory DEFAULT = new Factory() {
    };
}

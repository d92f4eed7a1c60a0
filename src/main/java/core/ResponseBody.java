package core;

import java.io.Closeable;

/**
 * The body of an app.http response; closing it releases the connection's stream.
 */
public interface ResponseBody extends Closeable {
}

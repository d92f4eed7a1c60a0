/*
 * Wraps a single public, raw-typed ConcurrentHashMap that callers read and write directly.
 */
package app.http;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}

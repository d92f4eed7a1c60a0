package retry;

/**
 * How often an app.http request is tried again after a failed connection (HttpConfig keeps one).
 */
public final class RetryPolicy {
}

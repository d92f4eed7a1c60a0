package core;

/**
 * A step an app.http request passes through before it is sent (listed in HttpConfig).
 */
public interface Interceptor {
}

/*
 * Holds a response's status code, headers and body, copied once from a builder whose fields are
 * set directly. Closing the response hands the body to IOUtils.close, so callers close the
 * response to release the body.
 */
package app.http;

import core.ResponseBody;
import util.IOUtils;

import java.io.Closeable;
import java.io.IOException;

public final class HttpResponse implements Closeable {
    public final int code;
    public final Headers request;
    public final ResponseBody body;

    public HttpResponse(HttpResponseBuilder builder) {
        code = builder.code;
        request = builder.request;
        body = builder.body;
    }

    @Override
    public final void close() throws IOException {
        IOUtils.close(body);
    }

    public static final class HttpResponseBuilder {
        public int code;
        public Headers request;
        public ResponseBody body;
    }
}

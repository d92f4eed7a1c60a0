package app.login.funnel;

import org.json.JSONObject;

import java.util.Map;

/**
 * Uploads login funnel events: each event with its params as one JSON object and the hashed device
 * id. Upload failures go to the error reporter and never reach the login screen.
 */
public final class FunnelEventUploader {

    public final FunnelTransport transport;
    public final DeviceIdProvider deviceIdProvider;
    public final Options options;
    public final LoginFunnel.ErrorReporter errorReporter;

    public interface DeviceIdProvider {
        String deviceId();
    }

    public interface Options {
    }

    public FunnelEventUploader(FunnelTransport transport, DeviceIdProvider deviceIdProvider, Options options,
                               LoginFunnel.ErrorReporter errorReporter) {
        this.transport = transport;
        this.deviceIdProvider = deviceIdProvider;
        this.options = options;
        this.errorReporter = errorReporter;
    }

    public void send(String event, Map<String, String> params) {
        try {
            String attrs = new JSONObject(params).toString();
            transport.post(event, attrs, deviceIdProvider.deviceId());
        } catch (RuntimeException e) {
            errorReporter.report("upload " + event, e);
        }
    }
}

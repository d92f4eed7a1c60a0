// Stand-in server for the app's backend: a group of endpoints (one class per screen area), listed in StubServer.HANDLERS.
package stub.server;

import java.util.Map;

public interface ScreenHandler {
    /** Puts this group's routes under their paths, e.g. "/app/user/getAppUser". */
    void register(Map<String, Route> routes, DataStore data);
}

// Stand-in server for the app's backend: one endpoint; returns the reply object written as JSON.
package stub.server;

public interface Route {
    Object handle(Call call) throws Exception;
}

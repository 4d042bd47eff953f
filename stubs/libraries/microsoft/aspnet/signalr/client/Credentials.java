// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.Credentials: prepares each request
// the connection sends.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}

// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.hubs.HubConnection: hands on to
// signalr4j's HubConnection (same URL rules: with useDefaultUrl, "signalr" is appended to the URL;
// the query string goes on every request).
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalR4j;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {

    private final com.github.signalr4j.client.hubs.HubConnection mConnection;
    private final Logger mLogger;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        mLogger = logger;
        mConnection = new com.github.signalr4j.client.hubs.HubConnection(url, queryString, useDefaultUrl,
                SignalR4j.logger(logger));
    }

    public Logger getLogger() {
        return mLogger;
    }

    public void setCredentials(final Credentials credentials) {
        mConnection.setCredentials(new com.github.signalr4j.client.Credentials() {
            @Override
            public void prepareRequest(com.github.signalr4j.client.http.Request request) {
                credentials.prepareRequest(new Request(request));
            }
        });
    }

    public HubProxy createHubProxy(String hubName) {
        return new HubProxy(mConnection.createHubProxy(hubName));
    }

    public void stateChanged(final StateChangedCallback callback) {
        mConnection.stateChanged(new com.github.signalr4j.client.StateChangedCallback() {
            @Override
            public void stateChanged(com.github.signalr4j.client.ConnectionState oldState,
                                     com.github.signalr4j.client.ConnectionState newState) {
                callback.stateChanged(SignalR4j.state(oldState), SignalR4j.state(newState));
            }
        });
    }

    public void start(ClientTransport transport) {
        mConnection.start(transport);
    }

    public ConnectionState getState() {
        return SignalR4j.state(mConnection.getState());
    }

    public void disconnect() {
        mConnection.disconnect();
    }
}

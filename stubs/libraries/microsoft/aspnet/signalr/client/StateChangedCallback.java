// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.StateChangedCallback.
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}

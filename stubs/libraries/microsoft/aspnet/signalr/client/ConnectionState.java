// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.ConnectionState.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}

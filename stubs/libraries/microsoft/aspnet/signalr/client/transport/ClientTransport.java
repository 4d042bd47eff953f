// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.transport.ClientTransport: a
// transport is a signalr4j one.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport extends com.github.signalr4j.client.transport.ClientTransport {
}

// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.PlatformComponent: a platform
// component is a signalr4j one (it makes the HTTP connections).
package microsoft.aspnet.signalr.client;

public interface PlatformComponent extends com.github.signalr4j.client.PlatformComponent {
}

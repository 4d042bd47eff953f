// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.Platform: hands the component on
// to signalr4j's Platform.
package microsoft.aspnet.signalr.client;

public class Platform {

    public static void loadPlatformComponent(PlatformComponent component) {
        com.github.signalr4j.client.Platform.loadPlatformComponent(component);
    }
}

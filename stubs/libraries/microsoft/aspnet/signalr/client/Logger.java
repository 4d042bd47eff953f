// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.Logger (not served here; the stand-in
// hands on to com.github.signalr4j:signalr4j, which speaks SignalR 2).
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}

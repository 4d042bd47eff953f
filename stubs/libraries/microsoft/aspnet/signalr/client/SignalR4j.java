// Stand-in for the SignalR Java client's client: the glue between the client's types and signalr4j's
// (loggers and connection states), used by the other stand-in classes.
package microsoft.aspnet.signalr.client;

public final class SignalR4j {

    public static com.github.signalr4j.client.Logger logger(final Logger logger) {
        return new com.github.signalr4j.client.Logger() {
            @Override
            public void log(String message, com.github.signalr4j.client.LogLevel level) {
                logger.log(message, LogLevel.valueOf(level.name()));
            }
        };
    }

    public static ConnectionState state(com.github.signalr4j.client.ConnectionState state) {
        return state == null ? null : ConnectionState.valueOf(state.name());
    }

    private SignalR4j() {
    }
}

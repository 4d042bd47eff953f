// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.transport.AutomaticTransport.
// Of the transports the real one tries, the stand-in always speaks long polling (signalr4j's
// LongPollingTransport), so the stand-in ChatHub only needs plain HTTP requests.
package microsoft.aspnet.signalr.client.transport;

import com.github.signalr4j.client.transport.LongPollingTransport;

import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalR4j;

public class AutomaticTransport extends LongPollingTransport implements ClientTransport {

    public AutomaticTransport(Logger logger) {
        super(SignalR4j.logger(logger));
    }
}

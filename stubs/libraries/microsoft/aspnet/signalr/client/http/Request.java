// Stand-in for the SignalR Java client's microsoft.aspnet.signalr.client.http.Request: the request signalr4j
// is about to send, as the app's Credentials see it.
package microsoft.aspnet.signalr.client.http;

public class Request {

    private final com.github.signalr4j.client.http.Request mRequest;

    public Request(com.github.signalr4j.client.http.Request request) {
        mRequest = request;
    }

    public void addHeader(String name, String value) {
        mRequest.addHeader(name, value);
    }

    public String getUrl() {
        return mRequest.getUrl();
    }
}

// Stand-in for the old SignalR Java client's Request: a request the Credentials may add headers to.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String verb, url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public String getVerb() { return verb; }

    public String getUrl() { return url; }

    public void addHeader(String name, String value) { headers.put(name, value); }

    public Map<String, String> getHeaders() { return headers; }
}

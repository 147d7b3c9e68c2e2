// Stand-in for the old SignalR Java client's Credentials: prepares each request (headers, cookies).
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}

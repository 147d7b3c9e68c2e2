// Stand-in for the old SignalR Java client's SignalRFuture: a future completed by the connection.
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;

public class SignalRFuture<V> extends CompletableFuture<V> {
}

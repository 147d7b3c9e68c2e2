// Stand-in for the old SignalR Java client's PlatformComponent.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
    String getOSName();
}

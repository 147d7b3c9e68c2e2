package ai.capitalise.android.receivers;

import ai.capitalise.android.util.ConnectionUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Registered for connectivity changes; tells its listeners when the connection comes back or goes
 * away. Only changes are reported, so repeated broadcasts with the same state stay silent.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();
    private Boolean connected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = ConnectionUtil.isConnectedToInternet(context);
        if (connected != null && connected == nowConnected) return;
        connected = nowConnected;
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }
}

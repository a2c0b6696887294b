/*
 * Passes the Wi-Fi Direct group's network name, passphrase and a fixed group owner address to a
 * three-argument callback. A null group or null field is replaced by a fixed fallback text.
 */
package app.storage;

import kotlin.jvm.functions.Function3;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

/** Forwards the Wi-Fi Direct group's network name, passphrase and group owner address to the callback. */
public final class WifiDirectInfoListener implements WifiP2pManager.GroupInfoListener {
    public final Function3 callback;

    public WifiDirectInfoListener(Function3 scanActionHandler) {
        this.callback = scanActionHandler;
    }

    @Override
    public final void onGroupInfoAvailable(WifiP2pGroup group) {
        String networkName = "DIRECT-BC-SolviNia";
        if (group != null) {
            String possible = group.getNetworkName();
            if (possible != null) {
                networkName = possible;
            }
        }

        // Fallback text pointing the user to the system settings when the passphrase is
        // unavailable.
        String pass = "(míralo en Ajustes > Wi-Fi Direct)";
        if (group != null) {
            String possible = group.getPassphrase();
            if (possible != null) {
                pass = possible;
            }
        }

        // The address argument is a constant and is never read from the group.
        callback.invoke(networkName, pass, "192.168.49.1");
    }
}

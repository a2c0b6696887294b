/*
 * Listener for a Wi-Fi Direct request. On success it asks the manager for the current group info
 * on the same channel and hands the reply to groupInfoHandler through a WifiDirectInfoListener. On
 * failure it passes a setup hint to errorHandler.
 */
package app.storage;

import android.net.wifi.p2p.WifiP2pManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class P2pGroupInfoRequest implements WifiP2pManager.ActionListener {

	public final WifiP2pManager manager;
	public final WifiP2pManager.Channel channel;
	public final Function3 groupInfoHandler;
	public final Function1 errorHandler;

	public P2pGroupInfoRequest(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, Function3 scanActionHandler, Function1 vaultActionHandler) {
		this.manager = wifiP2pManager;
		this.channel = channel;
		this.groupInfoHandler = scanActionHandler;
		this.errorHandler = vaultActionHandler;
	}

	@Override
	public final void onFailure(int reason) {
		// The message includes the numeric failure reason reported by WifiP2pManager.
		this.errorHandler.invoke("Activa Wi-Fi y permiso 'Dispositivos cercanos' (código " + reason + "). IP P2P estándar: 192.168.49.1");
	}

	@Override
	public final void onSuccess() {
		this.manager.requestGroupInfo(this.channel, new WifiDirectInfoListener(this.groupInfoHandler));
	}
}

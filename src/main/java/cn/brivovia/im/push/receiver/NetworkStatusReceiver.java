/*
 * Whenever this receiver gets a broadcast, it asks the client's network state provider for a
 * refreshed state and passes the result to the core layer through CoreApi.setNetworkType.
 */
package cn.brivovia.im.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.im.push.util.network.NetworkState;

public class NetworkStatusReceiver extends BroadcastReceiver {
	MessageContext pushClient;

	public NetworkStatusReceiver(MessageContext client) {
		pushClient = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are never read; the state comes from the provider.
		NetworkState networkType = pushClient.getNetworkStateProvider().refreshNetworkState(true);
		CoreApi.setNetworkType(networkType);
	}
}

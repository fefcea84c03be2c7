package com.jaldeza.ota.platform;

import android.content.Context;

import com.jaldeza.ota.platform.H600.Network;
import com.jaldeza.ota.platform.api.listener.NetworkStateListener;
import com.jaldeza.ota.platform.api.pInterface.INetwork;

/**
 * Delegates every INetwork call unchanged to the H600 Network. Each NetworkManager builds its own
 * Network from the given context.
 */
public class NetworkManager implements INetwork {

    private Network mNetwork = null;
    private Context mContext = null;

    public NetworkManager(Context context) {
        mContext = context;
        if (null == mNetwork) {
            mNetwork = new Network(mContext);
        }
    }

    @Override
    public void startCheckConnect() {
        mNetwork.startCheckConnect();
    }

    @Override
    public boolean isConnectInternet() {
        return mNetwork.isConnectInternet();
    }

    @Override
    public void setNetworkListener(NetworkStateListener networkListener) {
        mNetwork.setNetworkListener(networkListener);
    }
}

/*
 * Tracks whether the device has a usable Ethernet or Wi-Fi link by listening to system network
 * broadcasts, and reports the combined result through a NetworkStateListener. The constructor
 * registers one receiver, which keeps a flag per interface. When a broadcast flips either flag,
 * the receiver marks the state as changed. At the end of that onReceive call it folds both flags
 * into isNetworkConnect and calls the listener. isConnectInternet only returns that cached value,
 * so it stays false until a broadcast reports a connection. Broadcasts handled before
 * setNetworkListener update the flags but notify nobody.
 */
package com.jaldeza.ota.platform.H600;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.jaldeza.ota.platform.api.listener.NetworkStateListener;

public class Network {
	private ConnectivityManager mConnectivityManager = null;
	private WifiManager mWifiManager = null;
	/**
	 * Per-interface link flags, written only by the receiver; after the last change,
	 * isNetworkConnect is true when either of them is true.
	 */
	private boolean isEthernetConnected = false;
	private boolean isWifiConnected = false;
	private boolean isNetworkConnect = false;
    /**
     * Set by any branch of onReceive that flips an interface flag and cleared at the end of that
     * same call, so the listener fires only on transitions.
     */
    private boolean networkStateChanged = false;
    private boolean hasRegisterBroadcastReceiver = false;
    private Context mContext = null;
    private NetworkStateListener mNetworkStateListener = null;

    public Network(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        registerBroadcastReceiver();
    }

	public void startCheckConnect() {
		// Registration is guarded by hasRegisterBroadcastReceiver, so calling this after the
		// constructor does not add a second registration.
		registerBroadcastReceiver();
	}

	public boolean isConnectInternet() {
		return isNetworkConnect;
	}

	public void setNetworkListener(NetworkStateListener networkStateListener) {
		mNetworkStateListener = networkStateListener;
	}

	public void registerBroadcastReceiver() {
		if (!hasRegisterBroadcastReceiver) {
			hasRegisterBroadcastReceiver = true;
			// One filter covers the Ethernet state actions as well as the Wi-Fi and connectivity
			// actions; onReceive sorts them by action string.
			IntentFilter filter = new IntentFilter(EthernetManager.ETHERNET_STATE_CHANGED_ACTION);
	        filter.addAction("android.net.wifi.RSSI_CHANGED");
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction("android.net.ethernet.STATE_CHANGE");
			mContext.registerReceiver(rssiReceiver, filter);
		}
	}

	public void unregisterBroadcastReceiver() {
		if(rssiReceiver != null && hasRegisterBroadcastReceiver) {
			mContext.unregisterReceiver(rssiReceiver);
			// Dropping the receiver reference means a later call here skips the platform
			// unregister call instead of unregistering twice.
			rssiReceiver = null;
		}
	}	

	/**
	 * 信号状态改变的广播接收者
	 */
	public BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A null or empty action is only logged by the else branch below and never changes any
			// state.
			if (action != null && !action.equals("")) {
				// Fetched once per broadcast; only the Wi-Fi branch uses it, to confirm that the
				// active network is a connected Wi-Fi network.
				NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (action.equals(EthernetManager.ETHERNET_STATE_CHANGED_ACTION)) {
					// IP or Link state has changed
		            int message = intent.getIntExtra(EthernetManager.EXTRA_ETHERNET_STATE, -1);
					Log.d("OTAService-Check", "ethernet message=" + message);
		 			// A missing extra yields -1, which falls to default and changes nothing.
		 			// Connecting already counts as connected, so a link that later fails is
		 			// cleared by the second group of states.
		 			switch (message) {
		                case EthernetManager.ETHERNET_STATE_CONNECTING:
		                case EthernetManager.ETHERNET_STATE_CONNECTED:
		                	if (!isEthernetConnected) {
		                        Log.d("OTAService-Check", ">>>>>Ethernet connect local network<<<<<");
		                        isEthernetConnected = true;
		                        networkStateChanged = true;
		                	}
	                		break;
		
		                case EthernetManager.ETHERNET_STATE_DISCONNECTING:
		                case EthernetManager.ETHERNET_STATE_DISCONNECTED:
		                case EthernetManager.ETHERNET_STATE_FAILED:
		                case EthernetManager.ETHERNET_STATE_TIMEOUT:
		                case EthernetManager.ETHERNET_STATE_AUTHENTICATING_FAILURE:
		                	if (isEthernetConnected) {
		                        Log.d("OTAService-Check", ">>>>>Ethernet disconnect<<<<<");
		                		isEthernetConnected = false;
		                        networkStateChanged = true;
		                	}
	            			break;
	            		default:
	            			break;
		            }
				} else if (action.equals("android.net.wifi.RSSI_CHANGED") || action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) || action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) || action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
					// Signal strength has changed
					boolean iswifienabled = mWifiManager.isWifiEnabled();
					int wifistat = mWifiManager.getWifiState();
					// Wi-Fi counts as connected only when the radio is enabled, the SSID is
					// neither empty nor one of the two placeholder values, and the active network
					// is connected Wi-Fi. A placeholder SSID while connected clears the flag;
					// other combinations leave it as it was.
					if(iswifienabled && wifistat == WifiManager.WIFI_STATE_ENABLED) {
						WifiInfo wifiinfo = mWifiManager.getConnectionInfo();
						String ssid = wifiinfo.getSSID();
			            if(ssid != null && !ssid.equals("")) {
				            if(!ssid.equals("0x") && !ssid.equals("<unknown ssid>")) {
		                        if(netInfo != null && netInfo.isConnected() && (ConnectivityManager.TYPE_WIFI == netInfo.getType()) && !isWifiConnected) {
                                    Log.d("OTAService-Check", ">>>>>Wi-Fi connect local network<<<<<");
                                    isWifiConnected = true;
                                    networkStateChanged = true;
		                        }
				            } else if((ssid.equals("0x") || ssid.equals("<unknown ssid>")) && isWifiConnected) {
                        		Log.d("OTAService-Check", ">>>>>Wi-Fi disconnect<<<<<");
                        		isWifiConnected = false;
                        		networkStateChanged = true;
				            }   
			            }	
					}	
		        } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
		            // Wi-Fi state has changed
		            mWifiManager.isWifiEnabled();
		            int wifistat = mWifiManager.getWifiState();
		            switch (wifistat) {
			            case WifiManager.WIFI_STATE_DISABLED:
			            case WifiManager.WIFI_STATE_DISABLING:
	                        if(isWifiConnected) {
                                Log.d("OTAService-Check", ">>>>>Wi-Fi disconnect<<<<<");
                                isWifiConnected = false;
                                networkStateChanged = true;
	                        }                                     
			                break;
			
			            case WifiManager.WIFI_STATE_ENABLING:
			                break;
			
			            case WifiManager.WIFI_STATE_ENABLED:
			                break;
			
			            case WifiManager.WIFI_STATE_UNKNOWN:
			                break;
			            }
		        }

	            // Recomputes the overall state from both flags after any transition. Example: with
	            // Ethernet and Wi-Fi both up, losing Wi-Fi sets the change flag, but Ethernet is
	            // still true, so onConnectInternet is called again even though isNetworkConnect
	            // stays true.
	            if (networkStateChanged) {
		            networkStateChanged = false;
                    Log.d("OTAService-Check", ">>>>>isEthernetConnected:" + isEthernetConnected + "|isWifiConnected:" + isWifiConnected);
                    if (isEthernetConnected || isWifiConnected) {
                        Log.d("OTAService-Check", ">>>>>Network connect<<<<<");
                        isNetworkConnect = true;
                        if (mNetworkStateListener != null) {
                            mNetworkStateListener.onConnectInternet();
                        }
                      } else if (!isEthernetConnected && !isWifiConnected) {
                        Log.d("OTAService-Check", ">>>>>Network disconnect<<<<<");
                        isNetworkConnect = false;
                        if (mNetworkStateListener != null) {
                            mNetworkStateListener.onDisConnectInternet();
                        }
                      }
	            }
			} else {
	        	Log.d("OTAService-Check", "Receiver action error.");
			}
		}
	};	

	/**
	 * Holds the Ethernet broadcast action, extra key and state codes that onReceive matches
	 * against; they are compared exactly as written here, not read from a platform class.
	 */
	private static final class EthernetManager {
		// Ethernet set/get state
		public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
		public static final String ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGE";
		public static final int ETHERNET_STATE_DISCONNECTING = 11;
		public static final int ETHERNET_STATE_CONNECTING    = 10;
		public static final int ETHERNET_STATE_DISCONNECTED  = 12;
		public static final int ETHERNET_STATE_CONNECTED     = 14;
		public static final int ETHERNET_STATE_FAILED        = 15;
		public static final int ETHERNET_STATE_TIMEOUT       = 16;
		public static final int ETHERNET_STATE_AUTHENTICATING_FAILURE = 19;
	};
}

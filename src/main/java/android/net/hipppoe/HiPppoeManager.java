/*
 * Forwards PPPoE control and query calls to an IHiPppoeManager service object, and defines the
 * broadcast action, intent extra keys, event codes, states, modes and connect-result codes that go
 * with them. Each method calls the service once, and a RemoteException is logged and replaced by a
 * fallback value: null, false, PPPOE_STATE_UNKNOWN, PPPOE_CONNECT_RESULT_UNKNOWN or -1. Only
 * connect, disconnect, setPppoeMode and getPppoeMode are synchronized on the instance, so those
 * four never overlap on one manager; the other calls can run alongside them.
 */
package android.net.hipppoe;

import android.content.Context;
import android.net.DhcpInfo;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

/**
 * The state values 0–3 and the connect-result values 10–17 do not overlap, so a stray result code
 * is never mistaken for a state. PPPOE_STATE_CONNECT is 1 and PPPOE_STATE_DISCONNECT is 2, so the
 * order of the state values does not follow their declaration order. PPPOE_DISABLED shares the
 * value 0 with PPPOE_STATE_UNKNOWN.
 */
public class HiPppoeManager {
    public static final String TAG = "PppoeManager";

    /**  Broadcast intent action indicating that the PPPOE state changed. One extra provides PPPOE State:
     * @see #EXTRA_PPPOE_STATE
     * @see #EXTRA_PPPOE_ERRMSG
     *
     * @hide
     */
    public static final String PPPOE_STATE_CHANGED_ACTION = "PPPOE_STATE_CHANGED";
    /**
     * The lookup key for an int (pppoe) that indicates whether PPPOE is enabled, disabled, enabling,
     * disabling ,or unknown.  Retrieve it with`
     * Intent.getIntExtra(EXTRA_PPPOE_STATE)
     *
     * @see #PPPOE_STATE_UNKNOWN
     * @see #PPPOE_STATE_DISCONNECT
     * @see #PPPOE_STATE_CONNECT
     * @see #PPPOE_DISABLED
     * @see #PPPOE_ENABLED
     *
     * @hide
     */
    public static final String EXTRA_PPPOE_STATE = "pppoe_state";
    /**
     * The lookup key for the PPPOE error message.
     *
     * @hide
     */
    public static final String EXTRA_PPPOE_ERRMSG = "pppoe_errmsg";

    // Event codes
    /**
     * @hide
     */
    public static final int EVENT_CONNECT_SUCCESSED = 0;
    /**
     * @hide
     */
    public static final int EVENT_CONNECT_FAILED = 1;
    /**
     * @hide
     */
    public static final int EVENT_CONNECT_FAILED_AUTH_FAIL = 2;
    /**
     * @hide
     */
    public static final int EVENT_CONNECTING = 3;
    /**
    * @hide
    */
    public static final int EVENT_DISCONNECT_SUCCESSED = 4;
    /**
    * @hide
    */
    public static final int EVENT_DISCONNECT_FAILED = 5;
    /**
    * @hide
    */
    public static final int EVENT_AUTORECONNECTING = 6;

    // Constants for PPPOE States
    /**
     * PPPOE in an unknown state.  It should never be in a state like this
     * @hide
     */
    public static final int PPPOE_STATE_UNKNOWN = 0;
    /**
     * PPPOE is currently disconnected.
     * @hide
     */
    public static final int PPPOE_STATE_DISCONNECT = 2;
    /**
     * PPPOE is currently already connect.
     * @hide
     */
    public static final int PPPOE_STATE_CONNECT = 1;
    /**
     * PPPOE is currently is connecting.
     * @hide
     */
    public static final int PPPOE_STATE_CONNECTING = 3;
    /**
     * call this before connect.
     * @hide
     */
    public static final String PPPOE_CONNECT_MODE_MANUAL = "manual";
    /**
     * call this before connect.
     * @hide
     */
    public static final String PPPOE_CONNECT_MODE_DHCP = "dhcp";
    /**
     * PPPOE is disabled.
     * @hide
     */
    public static final int PPPOE_DISABLED = 0;
    /**
     * PPPOE is enabled.
     * @hide
     */
    public static final int PPPOE_ENABLED = 1;
   /**
     * pppoe connect result is unknown.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_UNKNOWN = 10;
   /**
     * pppoe connected.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_CONNECT = 11;
   /**
     * pppoe is connecting.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_CONNECTING = 12;
   /**
     * pppoe is disconnecting.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_DISCONNECTING = 13;
   /**
     * pppoe is disconnected.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_DISCONNECT = 14;
   /**
     * pppoe connect server is disconnected.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_SERVER_DISCONNECT = 15;
  /**
     * pppoe connect failed: authentification fails.
     * @hide
     */
   public static final int PPPOE_CONNECT_RESULT_AUTH_FAIL = 16;
  /**
     * pppoe connect failed.
     * @hide
     */
    public static final int PPPOE_CONNECT_RESULT_CONNECT_FAIL = 17;
    /**
     * DEBUG is a per-instance field fixed at false, so every Log.d call guarded by it is skipped
     * unless the initializer is changed. The Log.e calls in the catch blocks are not guarded and
     * always run on failure.
     */
    private boolean DEBUG= false;
    /**
     * Every method dereferences mService with no null check. Only RemoteException is caught, so a
     * null service throws NullPointerException out to the caller.
     */
    IHiPppoeManager mService;
    private Context mContext;
    Handler mHandler;

    /**
     * Stores the context and service; mHandler stays null with this constructor.
     */
    public HiPppoeManager(Context context, IHiPppoeManager service) {
        if (DEBUG) {
            Log.d(TAG, "init PppoeManager");
        }
        mContext = context;
        mService = service;
    }


    /**
     * @hide
     */
    public HiPppoeManager(IHiPppoeManager service,Handler handler) {
        // This constructor stores the service and handler but leaves mContext null.
        if (DEBUG) {
            Log.d(TAG, "init PppoeManager");
        }
        mService = service;
        mHandler=handler;
    }

    /**
     * A failed remote call is only logged, so the caller gets no sign that connect did not start.
     * Polling getPppoeState or getConnectResult afterwards shows the outcome. Unlike most methods
     * here, this one has no debug log, and its error message omits the arguments, so the username
     * is never written to the log.
     */
    public synchronized void connect(String interf, String username, String mode) {
        try {
            mService.connect(interf, username, mode);
        } catch (RemoteException e) {
            Log.e(TAG, "connect ERROR!!");
        }
    }

    public synchronized void disconnect(String intf) {
        try {
            if (DEBUG) {
                Log.d(TAG, "disconnect(" + intf + ")");
            }
            mService.disconnect(intf);
        } catch (RemoteException e) {
            Log.e(TAG, "disconnect(" + intf + ") ERROR!!");
        }
    }

    /**
     * The DhcpInfo is passed to the service unchanged. Both log lines print it through string
     * concatenation, so a null info appears as "null" rather than throwing.
     */
    public synchronized void setPppoeMode(String intf, DhcpInfo info) {
        try {
            if (DEBUG) {
                Log.d(TAG, "setPppoeMode(" + intf + ", " + info + ")");
            }
            mService.setPppoeMode(intf, info);
        } catch (RemoteException e) {
            Log.e(TAG, "setPppoeMode(" + intf + ", " + info + ") ERROR!");
        }
    }

    /**
     * Returns null when the remote call fails, so callers must handle null alongside
     * PPPOE_CONNECT_MODE_MANUAL, PPPOE_CONNECT_MODE_DHCP or any other string the service returns.
     */
    public synchronized String getPppoeMode() {
        String pppoe_mode = null;
        try {
            pppoe_mode = mService.getPppoeMode();
            if (DEBUG) {
                Log.d(TAG, "getPppoeMode() :" + pppoe_mode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getPppoeMode() ERROR!");
        }
        return pppoe_mode;
    }

    /**
     * On failure this returns PPPOE_STATE_UNKNOWN (0). For example, a RemoteException yields 0,
     * which is also the value of PPPOE_DISABLED, so a result of 0 cannot be told apart from that
     * constant by value alone.
     */
    public int getPppoeState() {
        int pppoeState = PPPOE_STATE_UNKNOWN;
        try {
            pppoeState = mService.getPppoeState();
            if (DEBUG) {
                Log.d(TAG, "getPppoeState(): " + pppoeState);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getPppoeState() PPPOE_STATE_UNKNOWN!");
        }
        return pppoeState;
    }

    /**
     * A failed call returns false, which looks the same as a device that is down.
     */
    public boolean isPppoeDeviceUp() {
        boolean isUp = false;

        try {
            isUp = mService.isPppoeDeviceUp();
            if (DEBUG) {
                Log.d(TAG, "isPppoeDeviceUp(): " + isUp);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "isPppoeDeviceUp() ERROR!");
        }
        return isUp;
    }

    /**
     * Returns null when the remote call throws, so callers must null-check before reading fields.
     */
    public DhcpInfo getDhcpInfo() {
        DhcpInfo info = null;

        try {
            info = mService.getDhcpInfo();
            if (DEBUG) {
                Log.d(TAG, "getDhcpInfo():" + info);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getDhcpInfo()! ERROR!");
        }
        return info;
    }

    /**
     * No log line includes the name, and a failure is only logged, so the caller cannot tell
     * whether the value was stored.
     */
    public void setPppoeUsername(String name) {
        try {
            mService.setPppoeUsername(name);
        } catch (RemoteException ex) {
            Log.e(TAG, "setPppoeUsername error");
        }
    }

    public String getPppoeUsername() {
        String username = null;

        try {
            username = mService.getPppoeUsername();
        } catch (RemoteException e) {
            Log.e(TAG, "getPppoeUsername() ERROR!");
        }
        return username;
    }

    /**
     * As with the username, the password never reaches the log, and a failed store is silent to
     * the caller.
     */
    public void setPppoePassword(String password) {
        try {
            mService.setPppoePassword(password);
        } catch (RemoteException ex) {
            Log.e(TAG, "setPppoePassword error");
        }
    }

    /**
     * Returns whatever string the service holds, or null when the remote call fails.
     */
    public String getPppoePassword() {
        String passwd = null;

        try {
            passwd = mService.getPppoePassword();
        } catch (RemoteException e) {
            Log.e(TAG, "getPppoePassword() ERROR!");
        }
        return passwd;
    }

    /**
     * The fallback is PPPOE_CONNECT_RESULT_UNKNOWN (10), the lowest value of the 10–17 result
     * range, so callers switching on results get a defined case on failure.
     */
    public int getConnectResult(String intf) {
        int result = PPPOE_CONNECT_RESULT_UNKNOWN;

        try {
            result = mService.getConnectResult(intf);
            if (DEBUG) {
                Log.d(TAG, "getConnectResult(" + intf + "): " + result);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getConnectResult(" + intf + ") ERROR PPPOE_CONNECT_RESULT_UNKNOWN!");
        }
        return result;
    }

    /**
     * getIpaddr, getGateway, getNetmask, getDns1 and getDns2 all follow one pattern: the string
     * comes from the service for the given interface, and null is returned if the call throws.
     */
    public String getIpaddr(String intf) {
        String ipaddr = null;

        try {
            ipaddr = mService.getIpaddr(intf);
            if (DEBUG) {
                Log.d(TAG, "getIpaddr(" + intf + "): " + ipaddr);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getIpaddr(" + intf + ") ERROR!");
        }
        return ipaddr;
    }

    public String getGateway(String intf) {
        String gateway = null;

        try {
            gateway = mService.getGateway(intf);
            if (DEBUG) {
                Log.d(TAG, "getGateway(" + intf + "): " + gateway);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getGateway(" + intf + ") ERROR!");
        }
        return gateway;
    }

    public String getNetmask(String intf) {
        String netmask = null;

        try {
            netmask = mService.getNetmask(intf);
            if (DEBUG) {
                Log.d(TAG, "getNetmask(" + intf + "): " + netmask);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getNetmask(" + intf + ") ERROR!");
        }
        return netmask;
    }

    public String getDns1(String intf) {
        String dns1 = null;

        try {
            dns1 = mService.getDns1(intf);
            if (DEBUG) {
                Log.d(TAG, "getDns1(" + intf + "):" + dns1);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getDns1(" + intf + ") ERROR!");
        }
        return dns1;
    }

    public String getDns2(String intf) {
        String dns2 = null;

        try {
            dns2 = mService.getDns2(intf);
            if (DEBUG) {
                Log.d(TAG, "getDns2(" + intf + "):" + dns2);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getDns2(" + intf + ") ERROR!");
        }
        return dns2;
    }

    /**
     * This logs before the remote call, so the debug line appears even when the call then fails;
     * most getters here log only the returned value.
     */
    public String getErrorMessage(String devname) {
        String msg = null;

        try {
            if (DEBUG) {
                Log.d(TAG, "getErrorMessage(" + devname + ")");
            }
            msg = mService.getErrorMessage(devname);
        } catch (RemoteException e) {
            Log.e(TAG, "getErrorMessage(" + devname + ") ERROR!");
        }
        return msg;
    }

    /**
     * The fallback -1 is not one of the declared constants, so callers can treat any negative
     * value as "status unavailable".
     */
    public int getNetlinkStatus(String intf) {
        int status = -1;

        try {
            status = mService.getNetlinkStatus(intf);
            if (DEBUG) {
                Log.d(TAG, "getNetlinkStatus(" + intf + "):" + status);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getNetlinkStatus(" + intf + ") ERROR!");
        }
        return status;
    }

    /**
     * Fire-and-forget: a failed removal is only logged, and the caller gets no result back.
     */
    public void removeNetRoute(String intf) {
        try {
            if (DEBUG) {
                Log.d(TAG, "removeNetRoute(" + intf + ")");
            }
            mService.removeNetRoute(intf);
        } catch (RemoteException e) {
            Log.e(TAG, "removeNetRoute(" + intf + ") ERROR!");
        }
    }

    /**
     * Same pattern as removeNetRoute, applied to the default route of the given interface.
     */
    public void removeDefaultRoute(String intf) {
        try {
            if (DEBUG) {
                Log.d(TAG, "removeDefaultRoute(" + intf + ")");
            }
            mService.removeDefaultRoute(intf);
        } catch (RemoteException e) {
            Log.e(TAG, "removeDefaultRoute(" + intf + ") ERROR!");
        }
    }
}

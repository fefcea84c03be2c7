/*
 * STAND-IN for the TV box vendor SDK's CusExImpl, which cannot be had here. It answers only what
 * this app calls: the board's MAC address, taken from this machine's first network interface
 * that has a hardware address.
 */
package com.selnelor.android.tvapi.impl;

import java.net.NetworkInterface;
import java.util.Collections;

public class CusExImpl {
    private static final CusExImpl INSTANCE = new CusExImpl();

    public static CusExImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The address as aa:bb:cc:dd:ee:ff, or 00:00:00:00:00:00 when no interface has one.
     */
    public String cus_get_mac_address() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    return String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                            mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }
}

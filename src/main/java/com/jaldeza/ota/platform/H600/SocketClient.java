package com.jaldeza.ota.platform.H600;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Client of the box's local command socket: one command line out, one integer reply back.
 */
public class SocketClient {
    private static final String SOCKET_NAME = "system_cmd";
    private LocalSocket mSocket = null;

    public void writeMsg(String msg) {
        try {
            mSocket = new LocalSocket();
            mSocket.connect(new LocalSocketAddress(SOCKET_NAME, LocalSocketAddress.Namespace.RESERVED));
            OutputStream out = mSocket.getOutputStream();
            out.write((msg + "\n").getBytes());
            out.flush();
        } catch (IOException e) {
            Log.d("OTAService-Update", "writeMsg error: " + e);
        }
    }

    /**
     * Blocks for the reply to the last command; -1 when there is none or it is not a number.
     */
    public int readNetResponseSync() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            Log.d("OTAService-Update", "readNetResponseSync error: " + e);
            return -1;
        } finally {
            try {
                mSocket.close();
            } catch (Exception e) {
                Log.d("OTAService-Update", "close error: " + e);
            }
        }
    }
}

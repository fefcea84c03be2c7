/*
 * Lazily created singleton that implements HdmiTx by passing each call to HitvManager as an
 * integer command code. Scalar setters and getters use excuteCommandSet and excuteCommandGet. The
 * two list queries write the code into a Parcel, call invoke, and read integers from the reply.
 * Each call logs its result under TAG.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HdmiTx;
import com.selnelor.android.tvapi.HitvManager;

import java.util.ArrayList;

public class HdmiTxImpl extends HdmiTx {
    private final static String TAG = "HiMW@HdmiTxImpl";
    private final static boolean DEBUG = false;

    /**
     * volatile makes double-checked locking in getInstance see a fully constructed instance across
     * threads.
     */
    private volatile static HdmiTxImpl hdmiTxImplinstance = null;

    private long mNativeContext;
    private HdmiTxImpl() {
        // Native context is read once, so HitvManager must be usable before the first getInstance
        // call.
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    public static HdmiTxImpl getInstance() {
        // Checked again inside the lock, so two threads racing here create only one instance.
        if (null == hdmiTxImplinstance) {
            synchronized (HdmiTxImpl.class) {
                if (null == hdmiTxImplinstance) {
                    hdmiTxImplinstance = new HdmiTxImpl();
                }
            }
        }
        return hdmiTxImplinstance;
    }

    /**
     * Formats a status suffix for logs. ret 0 reads as success; any other value reads as failed.
     * Example: -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        StringBuilder sb = new StringBuilder();
        sb.append(", execute ").append(ret == 0 ? "successed" : "failed").append("   ret = ").append(ret);
        return sb.toString();
    }

    @Override
    public int setTimmingFormat(int timingFormat) {
        // Returns HitvManager's status code unchanged; 0 counts as success in the log.
        int ret = HitvManager.getInstance().excuteCommandSet(40960, timingFormat);
        Log.i(TAG, "setTimmingFormat, format:"+timingFormat+retStatu(ret));
        return ret;
    }

    @Override
    public int getTimmingFormat() {
        int timingFormat = HitvManager.getInstance().excuteCommandGet(40961);
        Log.i(TAG, "getTimmingFormat, format:"+timingFormat);
        return timingFormat;
    }

    @Override
    public ArrayList<Integer> getTimmingFormatList() {
        int programCount = 0;

        // Pooled Parcels, recycled at the end of the method once the reply has been read.
        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();

        // The request carries only the command code, with no arguments.
        request.writeInt(40962);

        //invoke
        int ret = HitvManager.getInstance().invoke(request, response);

        ArrayList<Integer> programList = new ArrayList<Integer>();

        // Reads one int per entry until the reply is exhausted. ret is only logged, so the list is
        // whatever the reply holds.
        while (response.dataAvail() != 0) {
            int timmingFormat = response.readInt();
            programList.add(timmingFormat);
            programCount++;

            Log.i(TAG, "timming format:"+timmingFormat);
        }
        Log.i(TAG, "getTimmingFormatList"+retStatu(ret)+", programCount:"+programCount);
        request.recycle();
        response.recycle();
        return programList;
    }

    @Override
    public int setColorFormat(int colorFormat) {
        int ret = HitvManager.getInstance().excuteCommandSet(40963, colorFormat);
        Log.i(TAG, "setColorFormat, format:"+colorFormat+retStatu(ret));
        return ret;

    }

    @Override
    public int getColorFormat() {
        int colorFormat = HitvManager.getInstance().excuteCommandGet(40964);
        Log.i(TAG, "getColorFormat, format:"+colorFormat);
        return colorFormat;
    }

    @Override
    public ArrayList<Integer> getColorFormatList() {
        int programCount = 0;

        Parcel request = Parcel.obtain();
        Parcel response = Parcel.obtain();

        request.writeInt(40965);

        //invoke
        int ret = HitvManager.getInstance().invoke(request, response);

        ArrayList<Integer> programList = new ArrayList<Integer>();

        // Same reply loop as the timing list, here filled with color format codes.
        while (response.dataAvail() != 0) {
            int colorFormat = response.readInt();
            programList.add(colorFormat);
            programCount++;

            Log.i(TAG, "color format:"+colorFormat);
        }
        Log.i(TAG, "getColorFormatList"+retStatu(ret)+", programCount:"+programCount);
        request.recycle();
        response.recycle();
        return programList;
    }

    @Override
    public boolean isHdmiTxConnected() {
        int isConnected = HitvManager.getInstance().excuteCommandGet(40966);
        Log.i(TAG, "isHdmiTxConnected, connected:"+(1==isConnected));
        // Only a returned 1 means connected; any other value, including an error code, gives
        // false.
        return (1 == isConnected);
    }
}

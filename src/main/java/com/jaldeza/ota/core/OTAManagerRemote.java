/*
 * Acts as the binder-side manager of the OTA service. Clients register OTAListener callbacks and
 * ask it for sub-service objects for download, check, update, parse, common and OTA-server work.
 * Each get method builds its object on the first call, passing this manager in, and returns the
 * same cached object afterwards. Messages reach listeners through callOTAListener, which walks the
 * RemoteCallbackList in one synchronized broadcast; testFunc sends a sample message down that
 * path.
 */
package com.jaldeza.ota.core;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.jaldeza.ota.api.ICheck;
import com.jaldeza.ota.api.ICommon;
import com.jaldeza.ota.api.IDownload;
import com.jaldeza.ota.api.IOTAManager;
import com.jaldeza.ota.api.IOTAServer;
import com.jaldeza.ota.api.IParse;
import com.jaldeza.ota.api.IUpdate;
import com.jaldeza.ota.api.LParams;
import com.jaldeza.ota.api.OTAListener;
import com.jaldeza.ota.core.check.CheckRemote;
import com.jaldeza.ota.core.common.CommonRemote;
import com.jaldeza.ota.core.download.DownloadRemote;
import com.jaldeza.ota.core.otaserver.OTAServerRemote;
import com.jaldeza.ota.core.parse.ParseRemote;
import com.jaldeza.ota.core.update.UpdateRemote;

public class OTAManagerRemote extends IOTAManager.Stub {
    /**
     * Lazily filled caches, one per get method. Each stays null until its getter runs and is never
     * reset, so one instance serves every later call.
     */
    private IDownload mIDownload = null;
    private ICheck mICheck = null;
    private IUpdate mIUpdate = null;
    private IParse mIParse = null;
    private ICommon mICommon = null;
    private IOTAServer mOTAServer = null;

    /**
     * Holds the registered listeners; RemoteCallbackList drops a listener whose process dies, so
     * dead clients need no unregister call.
     */
    final RemoteCallbackList<OTAListener> mCallbacks = new RemoteCallbackList<>();
    /**
     * Sent in place of a null param, so every such broadcast passes this same instance and it must
     * not be modified.
     */
    private LParams emptylParams = new LParams();

    @Override
    public int testFunc(int val, LParams lParams) throws RemoteException {
        // lParams is read here without a null check, so a null argument ends in
        // NullPointerException before any callback is sent.
        Log.d("OTAService-Manager","testFunc val:"+val);
        Log.d("OTAService-Manager","testFunc what"+lParams.what+"|str1"+lParams.str1);
        // A fresh object, so emptylParams, which callOTAListener sends for a null param, stays
        // empty.
        LParams testParams = new LParams();
        testParams.what = 77;
        testParams.arg1= 88;
        testParams.arg2= 99;
        testParams.str1= "test str1";
        testParams.str2= "test str2";
        // Sends what 0 and msg 1 to every listener; the return value is always 100 whatever val
        // is.
        callOTAListener(0,1,"test-callback",testParams);
        return 100;
    }

    @Override
    public void registerOTAListener(OTAListener otaListener) throws RemoteException {
        // Null listeners are ignored rather than rejected with an error.
        if (otaListener != null) {
            mCallbacks.register(otaListener);
        }
    }

    @Override
    public void unregisterOTAListener(OTAListener otaListener) throws RemoteException {
        if (otaListener != null) {
            mCallbacks.unregister(otaListener);
        }
    }

    /**
     * Synchronized because RemoteCallbackList allows only one broadcast at a time: a second
     * beginBroadcast before finishBroadcast throws IllegalStateException. Every beginBroadcast
     * must be paired with finishBroadcast below, or the next broadcast fails.
     */
    public synchronized void callOTAListener(int what,int msg,String msgStr, LParams param) {
        final int N = mCallbacks.beginBroadcast();
        if(param == null)
            param = emptylParams;
        // A null or empty msgStr is sent as the text "null", so listeners always get a non-empty
        // string; callOTAListener(0, 1, "", null) delivers "null" and emptylParams.
        if(msgStr == null || msgStr.equals(""))
            msgStr = "null";
        for (int i=0; i<N; i++) {
            try {
                // A RemoteException from one listener is logged and the loop moves on, so the
                // remaining listeners still get the message.
                mCallbacks.getBroadcastItem(i).notifyMessage(what,msg,msgStr,param);
            } catch (RemoteException e) {
                Log.d("OTAService","callOTAListener ERROR.");
                // The RemoteCallbackList will take care of removing
                // the dead object for us.
            }
        }
        mCallbacks.finishBroadcast();
    }

    public IDownload getDownload(int type) throws RemoteException {
        Log.d("OTAService-Manager","getDownload API");
        if (mIDownload == null) {
            // Both branches build the same class, so type has no effect here. After the first call
            // type is ignored entirely and the cached object comes back. The other getters below
            // follow this same pattern.
            switch (type){
                case 1:
                    mIDownload = new DownloadRemote(this);
                    break;
                default:
                    mIDownload = new DownloadRemote(this);
                    break;
            }
        }
        return mIDownload;
    }

    public ICheck getCheck(int type) throws RemoteException {
        Log.d("OTAService-Manager","getCheck API");
        if (mICheck == null) {
            switch (type){
                case 2:
                    mICheck = new CheckRemote(this);
                    break;
                default:
                    mICheck = new CheckRemote(this);
                    break;
            }
        }
        return mICheck;
    }

    public IUpdate getUpdate(int type) throws RemoteException {
        Log.d("OTAService-Manager","getUpdate API");
        if (mIUpdate == null) {
            switch (type){
                case 3:
                    mIUpdate = new UpdateRemote(this);
                    break;
                default:
                    mIUpdate = new UpdateRemote(this);
                    break;
            }
        }
        return mIUpdate;
    }

    public IParse getParse(int type) throws RemoteException {
        Log.d("OTAService-Manager","getParse API");
        if (mIParse == null) {
            switch (type){
                case 0:
                    mIParse = new ParseRemote(this);
                    break;
                default:
                    mIParse = new ParseRemote(this);
                    break;
            }
        }
        return mIParse;
    }

    public ICommon getCommon(int type) throws RemoteException {
        Log.d("OTAService-Manager","getCommon API");
        if (mICommon == null) {
            switch (type){
                case 0:
                    mICommon = new CommonRemote(this);
                    break;
                default:
                    mICommon = new CommonRemote(this);
                    break;
            }
        }
        return mICommon;
    }

    public IOTAServer getOTAServer(int type) throws RemoteException {
        Log.d("OTAService-GetServerAddress", "getOTAServer API");
        if (mOTAServer == null) {
            switch (type){
                case 5:
                    mOTAServer = new OTAServerRemote(this);
                    break;
                default:
                    mOTAServer = new OTAServerRemote(this);
                    break;
            }
        }
        return mOTAServer;
    }
}

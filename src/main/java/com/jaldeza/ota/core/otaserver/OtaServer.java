/*
 * Fetches the OTA server list over HTTP and hands the outcome to one IOtaServerListener. The
 * constructor takes the ServiceInfoManager from PlatformManager once. Each getOtaServerList call
 * builds a new client, asks ServiceInfoManager for the server address and queues the request
 * asynchronously. The callback sends the trimmed body text to onGetServerListSuccess or calls
 * onGetServerListFailed. setListener must run before a response arrives, because the callbacks
 * call the listener without a null check.
 */
package com.jaldeza.ota.core.otaserver;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldeza.ota.core.tools.HttpApi;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.platform.ServiceInfoManager;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OtaServer {
    private static final int RESULT_OK = 200;
    /**
     * Receives every result; all failure paths pass error code 0, so only the reason text tells
     * them apart.
     */
    private IOtaServerListener iOtaServerListener = null;
    private Gson mGson = null;
    private Retrofit mRetrofit = null;
    private HttpApi mHttpApi = null;
    private ServiceInfoManager mServiceInfoManager = null;

    public OtaServer() {
        mServiceInfoManager = PlatformManager.getInstance().getServiceInfoManager();
    }

    public void setListener(IOtaServerListener listener) {
        iOtaServerListener = listener;
    }

    public void getOtaServerList() {
        // Rebuilt on every request, like the Retrofit instance and HttpApi below, so nothing is
        // reused between calls.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        mRetrofit = new Retrofit.Builder().baseUrl("http://ota-vendor.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();
        mHttpApi = mRetrofit.create(HttpApi.class);
        Call<ResponseBody> call = mHttpApi.getOTAServerList(mServiceInfoManager.getOTAServerUrl());
        // Returns at once; the outcome comes only through the callback, so getOtaServerList itself
        // reports nothing.
        call.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = null;
                if (response == null) {
                    Log.d("OTAService-GetServerAddress","response is null");
                    iOtaServerListener.onGetServerListFailed(0, "response is null");
                } else if (response.code() == RESULT_OK) {
                    Log.d("OTAService-GetServerAddress","response is :" + response.body());
                    try {
                        // string() reads the whole body into memory, and trim strips leading and
                        // trailing whitespace before the text reaches the listener.
                        result = response.body().string().trim();
                        Log.d("OTAService-GetServerAddress", "==onResponse==: " + result);
                    } catch (IOException e) {
                        Log.e("OTAService-GetServerAddress","response body get bytes exception!");
                        e.printStackTrace();
                        iOtaServerListener.onGetServerListFailed(0, e.toString());
                        // Return here so that a failed read is not also reported as success.
                        return;
                    }
                    iOtaServerListener.onGetServerListSuccess(result);
                } else {
                    Log.d("OTAService-GetServerAddress","response code isn't 200, current response code is " + response.code());
                    iOtaServerListener.onGetServerListFailed(0, "response code isn't 200");
                }
            }

            // Runs when no HTTP response was obtained, such as on a connection error; the reason
            // passed on is t.getMessage(), which can be null.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("OTAService-GetServerAddress", "getOtaServerList[\n" +
                    "    {\n" +
                    "        \"serviceAdress\": \"https://www.mingdao.com/\"\n" +
                    "    }\n" +
                    "] failed, besuase : " + t.getMessage());
                iOtaServerListener.onGetServerListFailed(0, t.getMessage());
                t.printStackTrace();
            }
        });
    }
}

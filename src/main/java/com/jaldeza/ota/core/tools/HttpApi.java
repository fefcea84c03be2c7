/*
 * Retrofit description of the OTA server's HTTP endpoints: fetching the update list, posting a
 * software query, downloading an update file in ranges and fetching the server list. The list
 * calls are typed as Call of JsonBeanList, the download returns an RxJava Observable of the raw
 * body, and the server list comes back as a raw ResponseBody.
 */
package com.jaldeza.ota.core.tools;

import com.jaldeza.ota.core.parse.JsonBeanList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpApi{
    @GET("{url}")
    Call<JsonBeanList> getList(@Path("url") String url);
    @Deprecated
    @GET("a/softwareRelated/upgradeSoftware")
    Call<JsonBeanList> getList(@Query("modelName") String modelName,@Query("type") int type);

    /**
     * Queries the ota path relative to the base URL, sending the model, file type, build date and
     * MAC address as query parameters.
     */
    @GET("ota")
    Call<JsonBeanList> getListThird(@Query("modelName") String modelName,@Query("fileType") int fileType,@Query("buildDate") String buildDate,@Query("mac") String mac);

    @FormUrlEncoded
    @POST("upgradeSoftware")
    Call<String> postList(@Field("modelName") String modelName, @Field("versionName") String versionName, @Field("type") int type);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

    @Headers({"Accept: */*"})
    @GET
    Call<ResponseBody> getOTAServerList(@Url String url);
}

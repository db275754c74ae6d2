/*
 * Retrofit declaration of the server calls; each returns an unstarted Call, and the caller reads
 * the raw ResponseBody itself. The FormUrlEncoded methods send form fields, and the others send a
 * Gson-serialised object as JSON. Paths have no leading slash, so they are appended to the base
 * URL's path.
 */
package com.norriren.ojoeventlite.data.remote.api;

import com.norriren.ojoeventlite.data.entities.ChatMessage;
import com.norriren.ojoeventlite.data.entities.EditPasswordModel;
import com.norriren.ojoeventlite.data.entities.Token;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("login/login/")
    Call<ResponseBody> login(@Field("username") String username, @Field("password") String password);

    @POST("token/token/")
    Call<ResponseBody> postToken(@Body Token token);

    @FormUrlEncoded
    @POST("tracking/tracking/")
    Call<ResponseBody> setTracking(@Field("id") String id, @Field("password") String password,
                                   @Field("is_tracked") String isTracked);

    @FormUrlEncoded
    @POST("tracking/location/")
    Call<ResponseBody> sendLocation(@Field("id") String id, @Field("password") String password,
                                    @Field("lat") double lat, @Field("lng") double lng);

    // posted to the full URL that the service was made for
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> getEventData(@Field("id") String id, @Field("password") String password,
                                    @Field("event_id") String eventId);

    @FormUrlEncoded
    @POST("chat/groups/")
    Call<ResponseBody> getChatGroups(@Field("id") String id, @Field("password") String password);

    /**
     * Both body methods rely on GsonConverterFactory from RetrofitWebService to turn the object
     * into JSON.
     */
    @POST("chat/message/")
    Call<ResponseBody> postChatMessage(@Body ChatMessage message);

    @POST("profile/password/")
    Call<ResponseBody> editPassword(@Body EditPasswordModel model);
}

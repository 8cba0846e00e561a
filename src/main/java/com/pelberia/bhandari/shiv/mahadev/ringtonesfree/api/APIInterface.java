/*
 * Declares the Retrofit service for the app's server calls. Every method takes the full endpoint
 * address as its first argument through @Url, so each caller chooses the URL at call time. Most
 * calls post form fields. The two updateProfile overloads send multipart parts instead, and
 * filedownload is a plain GET. Each method returns an unstarted Call that runs only when the
 * caller runs execute or enqueue on it.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api;

import app.model2.ActivityResponse;
import app.model2.ApiResponse;
import app.model2.GenericResponse;
import app.model2.UserProfileResponse;
import app.model2.UserVideoList;
import app.model2.VideoDataResponse;
import app.model2.VideoMessageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import java.util.Map;

public interface APIInterface {

    /**
     * The fields are sent as given, so a null argument is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse> getVideoList(@Url String baseurl, @Field("userid") String uid, @Field("type") String type, @Field("videoids") String videoids, @Field("actappid") String actappid);

    /**
     * Each map entry becomes one form field, so the caller decides the field names for the sign-in
     * request.
     */
    @FormUrlEncoded
    @POST
    Call<UserProfileResponse> signinsocialUser(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<UserVideoList> getLikeVideoDetails(@Url String baseurl, @Field("userid") String uid);

    @FormUrlEncoded
    @POST
    Call<GenericResponse> updateCount(@Url String baseurl, @Field("userid") String uid, @Field("videoid") String videoid, @Field("type") String type, @Field("actiontype") String actiontype);

    /**
     * Sends only the name and user id. EditProfileActivity uses this overload when it has no
     * picture bytes.
     */
    @Multipart
    @POST
    Call<UserProfileResponse> updateProfile(@Url String url, @Part("profilename") RequestBody name, @Part("userid") RequestBody id);

    /**
     * Adds the picture as an unnamed part, because a MultipartBody.Part already carries its own
     * form name and file name.
     */
    @Multipart
    @POST
    Call<UserProfileResponse> updateProfile(@Url String url, @Part MultipartBody.Part image, @Part("profilename") RequestBody name, @Part("userid") RequestBody id);


    /**
     * Returns the raw body without conversion, so the caller can stream the bytes of any file
     * type.
     */
    @GET
    Call<ResponseBody> filedownload(@Url String filePath);

    @FormUrlEncoded
    @POST
    Call<VideoMessageResponse> getMessage(@Url String url, @Field("videoid") String videoid);

    @FormUrlEncoded
    @POST
    Call<VideoDataResponse> addMessage(@Url String url,@Field("userid") String userid,@Field("videoid") String videoid,@Field("message") String message);


    @FormUrlEncoded
    @POST
    Call<VideoDataResponse> addSupportMessage(@Url String url,@Field("userid") String userid,@Field("message") String message,@Field("type") String type);

    @FormUrlEncoded
    @POST
    Call<ActivityResponse> getSupportList(@Url String url, @Field("userid") String userid);

    /**
     * This returns the ApiResponse from the app.model package, not the app.model2 one imported
     * above; the fully qualified name keeps the two types apart.
     */
    @FormUrlEncoded
    @POST
    Call<app.model.ApiResponse> getmusicimagelist(@Url String url, @Field("appname") String appname, @Field("actname") String actname, @Field("type") String type);


}

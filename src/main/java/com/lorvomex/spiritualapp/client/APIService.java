/*
 * Declares the backend endpoints as Retrofit calls. Each call sends its arguments as form fields
 * in parameter order, and its JSON answer is read into the model class named in its Call type.
 * Activities get an implementation from ApiUtils.getAPIService and enqueue the returned Call.
 */
package com.lorvomex.spiritualapp.client;

import com.lorvomex.spiritualapp.model.AdminChatListHistoryResponse;
import com.lorvomex.spiritualapp.model.AdminVideoHistoryResponse;
import com.lorvomex.spiritualapp.model.ChatArrayLIstResponse;
import com.lorvomex.spiritualapp.model.ChatListHistoryResponse;
import com.lorvomex.spiritualapp.model.LoginResponse;
import com.lorvomex.spiritualapp.model.SendDataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend API. Every call posts form fields and reads a JSON answer.
 */
public interface APIService {

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<SendDataResponse> register(@Field("name") String name, @Field("email") String email,
                                    @Field("password") String password);

    /**
     * receiverId is sent first here: user 27 opening a chat with 26 sends receiverId=26&userId=27.
     */
    @FormUrlEncoded
    @POST("chatList")
    Call<ChatArrayLIstResponse> chatList(@Field("receiverId") String receiverId, @Field("userId") String userId);

    /**
     * Unlike chatList, userId comes first, giving a body such as
     * userId=27&receiverId=26&message=Thanks.
     */
    @FormUrlEncoded
    @POST("sendMessage")
    Call<SendDataResponse> sendMessage(@Field("userId") String userId, @Field("receiverId") String receiverId,
                                       @Field("message") String message);

    @FormUrlEncoded
    @POST("bookingHistory")
    Call<ChatListHistoryResponse> bookingHistory(@Field("userId") String userId);

    /**
     * The admin endpoints take the admin's own stored id as userId.
     */
    @FormUrlEncoded
    @POST("adminChatHistory")
    Call<AdminChatListHistoryResponse> adminChatHistory(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("adminVideoHistory")
    Call<AdminVideoHistoryResponse> adminVideoHistory(@Field("userId") String userId);
}

/*
 * Admin landing screen that fills two vertical lists from two independent requests. onCreate reads
 * the stored user id, builds one APIService and enqueues adminChatHistory and then
 * adminVideoHistory. Each callback fills only its own list, so either list can appear without the
 * other, whichever answer arrives first. A missing body or a network error on either request shows
 * a toast with the error's message.
 */
package com.lorvomex.spiritualapp.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.client.APIService;
import com.lorvomex.spiritualapp.client.ApiUtils;
import com.lorvomex.spiritualapp.model.AdminChatListHistoryResponse;
import com.lorvomex.spiritualapp.model.AdminVideoHistoryResponse;
import com.lorvomex.spiritualapp.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Admin home: the admin's chat history above, the video history below.
 */
public class VideoChatListActivity extends AppCompatActivity {

    private RecyclerView chatRecyclerView, videoRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_list);
        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        videoRecyclerView = findViewById(R.id.videoRecyclerView);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String userId = new SessionManagement(this).getUserId();
        // One service instance serves both calls; ApiUtils builds a new Retrofit on each
        // getAPIService call.
        APIService apiService = ApiUtils.getAPIService();
        apiService.adminChatHistory(userId).enqueue(new Callback<AdminChatListHistoryResponse>() {
            @Override
            public void onResponse(Call<AdminChatListHistoryResponse> call, Response<AdminChatListHistoryResponse> response) {
                if (response.body() == null) {
                    // The body-less answer becomes an HttpException, whose message names the HTTP
                    // status, so both failure kinds end in the same toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                chatRecyclerView.setAdapter(new AdminChatListAdapter(VideoChatListActivity.this, response.body().getDetails()));
            }

            @Override
            public void onFailure(Call<AdminChatListHistoryResponse> call, Throwable t) {
                // Each request reports its own failure, so a screen where both fail shows two
                // toasts.
                Toast.makeText(VideoChatListActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Enqueued without waiting for the chat request, so both requests are in flight together
        // and a failure of one does not stop the other.
        apiService.adminVideoHistory(userId).enqueue(new Callback<AdminVideoHistoryResponse>() {
            @Override
            public void onResponse(Call<AdminVideoHistoryResponse> call, Response<AdminVideoHistoryResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                videoRecyclerView.setAdapter(new AdminVideoListAdapter(VideoChatListActivity.this, response.body().getDetails()));
            }

            @Override
            public void onFailure(Call<AdminVideoHistoryResponse> call, Throwable t) {
                Toast.makeText(VideoChatListActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows the logged-in user's booking rows in a vertical list. onCreate reads the stored user id,
 * posts it to bookingHistory and, when the answer arrives on the main thread, hands its details
 * list to a ChatListAdapter. A missing body or a network error ends in a short toast instead.
 */
package com.lorvomex.spiritualapp.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.client.ApiUtils;
import com.lorvomex.spiritualapp.model.ChatListHistoryResponse;
import com.lorvomex.spiritualapp.utils.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The logged-in user's booking history.
 */
public class MyBookingsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookings);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // SessionManagement returns an empty string when no id was stored, and the request is
        // still sent with that empty id.
        String userId = new SessionManagement(this).getUserId();
        ApiUtils.getAPIService().bookingHistory(userId).enqueue(new Callback<ChatListHistoryResponse>() {
            @Override
            public void onResponse(Call<ChatListHistoryResponse> call, Response<ChatListHistoryResponse> response) {
                if (response.body() == null) {
                    // An answer with no body, as after an HTTP error status, is routed through
                    // onFailure, so the toast reads like "HTTP 404 Client Error".
                    onFailure(call, new HttpException(response));
                    return;
                }
                recyclerView.setAdapter(new ChatListAdapter(MyBookingsActivity.this, response.body().getDetails()));
            }

            @Override
            public void onFailure(Call<ChatListHistoryResponse> call, Throwable t) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(MyBookingsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

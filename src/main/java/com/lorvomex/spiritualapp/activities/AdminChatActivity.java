/*
 * Shows a chat between the signed-in user and the user named by the RECEIVER_ID extra. It loads
 * the history from the server and adds rows for messages typed here and for messages that arrive
 * as local "pushNotification" broadcasts. One list backs the adapter. The load callback, the push
 * handler and the send button change that list in place, and each then calls notifyDataSetChanged
 * and scrolls to the last row. The receiver listens only between onResume and onPause.
 */
package com.lorvomex.spiritualapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.client.APIService;
import com.lorvomex.spiritualapp.client.ApiUtils;
import com.lorvomex.spiritualapp.model.ChatArrayLIstDetailResponse;
import com.lorvomex.spiritualapp.model.ChatArrayLIstResponse;
import com.lorvomex.spiritualapp.model.SendDataResponse;
import com.lorvomex.spiritualapp.utils.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AdminChatActivity extends AppCompatActivity {
    private SessionManagement sessionManagement;
    private RecyclerView messageRecyclerView_id;
    private ChatAdapter chatAdapter;
    private APIService apiService;
    private EditText editTextMessage;
    private TextView img_sendmessage_id;
    private String userId, receiverId;
    /**
     * This list is shared by reference with ChatAdapter and is never reassigned, only cleared,
     * filled or appended to, so the adapter always sees the current rows.
     */
    private List<ChatArrayLIstDetailResponse> chatArrayLIstDetailResponses = new ArrayList<>();
    /**
     * Built once in onCreate, registered in onResume and unregistered in onPause, so broadcasts
     * sent while the activity is paused are not shown.
     */
    private BroadcastReceiver pushNotificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat);
        // The second call replaces the first content view, so every view looked up in setupUI
        // comes from activity_chat.
        setContentView(R.layout.activity_chat);
        // setupUI must come first: the click listener, the adapter and the history request all use
        // the views, ids and API service it fills in.
        setupUI();
        setBroadcastReceiver();
        setclicklisteners();
        setAdapter();
        getChatArrayList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action string here must match the one onReceive checks, or pushes are dropped.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushNotificationReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushNotificationReceiver);
    }

    private void setBroadcastReceiver() {
        pushNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("JSON_OBJECT", "broadcastsend recived");
                // Only intents with the pushNotification action reach handlePushNotification; this
                // repeats the filter's own check.
                if (intent.getAction().equals("pushNotification")) {
                    Log.e("JSON_OBJECT", "broadcastsend recived inside action");
                    handlePushNotification(intent);
                }
            }
        };
    }

    /**
     * Builds a row from the broadcast's message and senderId extras, with empty strings for id,
     * type, status and time. senderId fills both the sender and the by-name fields. The scroll
     * runs only when there are two or more rows: with 5 rows it scrolls to position 4.
     */
    private void handlePushNotification(Intent intent) {
        String message = intent.getStringExtra("message");
        Log.e("Firebase_MSG", message);
        ChatArrayLIstDetailResponse chatArrayLIstDetailResponse = new ChatArrayLIstDetailResponse();
        chatArrayLIstDetailResponse.setId("");
        chatArrayLIstDetailResponse.setSendto("");
        chatArrayLIstDetailResponse.setSendby(intent.getStringExtra("senderId"));
        chatArrayLIstDetailResponse.setType("");
        chatArrayLIstDetailResponse.setUpdatedAt("");
        chatArrayLIstDetailResponse.setStatus("");
        chatArrayLIstDetailResponse.setMsg(message);
        chatArrayLIstDetailResponse.setByfname(intent.getStringExtra("senderId"));
        chatArrayLIstDetailResponse.setTofname("uncle");
        chatArrayLIstDetailResponses.add(chatArrayLIstDetailResponse);
        chatAdapter.notifyDataSetChanged();
        if (chatAdapter.getItemCount() > 1) {
            messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,
                    chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Replaces the whole list with the server's history for receiverId and userId. A response with
     * no body, such as an error status, is sent into onFailure as an HttpException, so the user
     * sees the same toast as for a network failure. Because the list is cleared first, any row
     * added by a push or a send before this response arrives disappears.
     */
    private void getChatArrayList() {
        apiService.chatList(receiverId, userId).enqueue(new Callback<ChatArrayLIstResponse>() {
            @Override
            public void onResponse(Call<ChatArrayLIstResponse> call, Response<ChatArrayLIstResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing and refilling the same list keeps the adapter's reference valid;
                // assigning a new list would leave the adapter showing the old rows.
                chatArrayLIstDetailResponses.clear();
                chatArrayLIstDetailResponses.addAll(response.body().getDetails());
                chatAdapter.notifyDataSetChanged();
                if (chatAdapter.getItemCount() > 1) {
                    messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,
                            chatAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<ChatArrayLIstResponse> call, Throwable t) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(AdminChatActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Lays rows out top to bottom and gives the adapter the shared list and userId; it depends on
     * setupUI having set both the view and userId.
     */
    private void setAdapter() {
        messageRecyclerView_id.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        messageRecyclerView_id.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this, chatArrayLIstDetailResponses, userId);
        messageRecyclerView_id.setAdapter(chatAdapter);
    }

    private void setclicklisteners() {
        img_sendmessage_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored: nothing is added or sent when the field is empty.
                if (!TextUtils.isEmpty(editTextMessage.getText().toString())) {
                    ChatArrayLIstDetailResponse chatArrayLIstDetailResponse = new ChatArrayLIstDetailResponse();
                    chatArrayLIstDetailResponse.setId("");
                    chatArrayLIstDetailResponse.setSendto(receiverId);
                    chatArrayLIstDetailResponse.setSendby(String.valueOf(userId));
                    chatArrayLIstDetailResponse.setType("");
                    chatArrayLIstDetailResponse.setUpdatedAt("");
                    chatArrayLIstDetailResponse.setStatus("");
                    chatArrayLIstDetailResponse.setMsg(editTextMessage.getText().toString());
                    // Rows added locally carry fixed names, coder as sender and uncle as receiver,
                    // not names from the session.
                    chatArrayLIstDetailResponse.setByfname("coder");
                    chatArrayLIstDetailResponse.setTofname("uncle");
                    // The row is shown before the request is sent. A failed send shows a toast and
                    // never changes the list.
                    chatArrayLIstDetailResponses.add(chatArrayLIstDetailResponse);
                    chatAdapter.notifyDataSetChanged();
                    if (chatAdapter.getItemCount() > 1) {
                        messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,
                                chatAdapter.getItemCount() - 1);
                    }
                    // The text is read again here, before the field is cleared. The argument order
                    // is userId, then receiverId.
                    apiService.sendMessage(userId, receiverId, editTextMessage.getText().toString()).enqueue(new Callback<SendDataResponse>() {
                        @Override
                        public void onResponse(Call<SendDataResponse> call, Response<SendDataResponse> response) {
                            // Retrofit calls onResponse for error statuses too, so an HTTP error
                            // reply is only logged here and shows no toast.
                            Log.e("JSON_OBJECT", response.toString());
                        }

                        @Override
                        public void onFailure(Call<SendDataResponse> call, Throwable t) {
                            Toast.makeText(AdminChatActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    editTextMessage.setText("");
                }
            }
        });

    }

    private void setupUI() {
        // Session class instance
        sessionManagement = new SessionManagement(AdminChatActivity.this);
        // receiverId comes only from the launching intent; if the extra is missing it stays null
        // and is passed as is to both API calls.
        receiverId = getIntent().getStringExtra("RECEIVER_ID");
        // The session id is trimmed so stray spaces don't reach the API requests or the adapter.
        userId = sessionManagement.getUserId().toString().trim();
        apiService = ApiUtils.getAPIService();
        messageRecyclerView_id = findViewById(R.id.messageRecyclerView_id);
        editTextMessage = findViewById(R.id.editTextMessage);
        img_sendmessage_id = findViewById(R.id.img_sendmessage_id);
    }
}

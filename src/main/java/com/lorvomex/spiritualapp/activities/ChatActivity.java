/*
 * Shows one chat conversation as a scrolling list and keeps it current from three sources: the
 * history fetched at creation, messages the user types, and messages delivered as local
 * "pushNotification" broadcasts. All three write into the single list
 * chatArrayLIstDetailResponses, which the adapter holds by reference, so each change is followed
 * by notifyDataSetChanged and a scroll to the last row. onCreate wires things in a fixed order:
 * setupUI runs first because later steps use the views, userId and apiService it sets, and
 * setAdapter runs before getChatArrayList so the callback finds chatAdapter. The receiver only
 * delivers while the activity is resumed.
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

public class ChatActivity extends AppCompatActivity {

    private String userId;
    private SessionManagement sessionManagement;
    private APIService apiService;
    private RecyclerView messageRecyclerView_id;
    private ChatAdapter chatAdapter;
    private EditText editTextMessage;
    private TextView img_sendmessage_id;
    private BroadcastReceiver pushNotificationReceiver;
    /**
     * Shared backing list: ChatAdapter keeps this same instance, so it is changed in place with
     * clear, addAll and add rather than reassigned, or the adapter would keep showing the old
     * list.
     */
    private List<ChatArrayLIstDetailResponse> chatArrayLIstDetailResponses=new ArrayList<>();
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupUI();
        setBroadcastReceiver();
        setclicklisteners();
        setAdapter();
        getChatArrayList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so broadcasts only update the list while
        // the screen is in the foreground; the receiver object is built once in onCreate, before
        // the first onResume.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushNotificationReceiver,
                new IntentFilter("pushNotification"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushNotificationReceiver
        );
    }

    private void setBroadcastReceiver() {

        pushNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Log.e("JSON_OBJECT","broadcastsend recived");
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {
                    Log.e("JSON_OBJECT","broadcastsend recived inside action");
                    // new push notification is received
                    handlePushNotification(intent);
                }
            }
        };
    }

    /**
     * Turns an incoming broadcast into a chat row: only the "message" and "senderId" extras are
     * used, the sender id also fills the display name, and the other fields are blank. ChatAdapter
     * picks the side by matching sendby against userId, so these rows go on the left unless
     * senderId matches the user's own id.
     */
    private void handlePushNotification(Intent intent) {
        String Firebase_MSG= intent.getStringExtra("message");
        Log.e("Firebase_MSG",Firebase_MSG);
        ChatArrayLIstDetailResponse chatArrayLIstDetailResponse=new ChatArrayLIstDetailResponse();
        chatArrayLIstDetailResponse.setId("");
        chatArrayLIstDetailResponse.setSendto("");
        chatArrayLIstDetailResponse.setSendby(intent.getStringExtra("senderId"));
        chatArrayLIstDetailResponse.setType("");
        chatArrayLIstDetailResponse.setUpdatedAt("");
        chatArrayLIstDetailResponse.setStatus("");
        chatArrayLIstDetailResponse.setMsg(Firebase_MSG);
        chatArrayLIstDetailResponse.setByfname(intent.getStringExtra("senderId"));
        chatArrayLIstDetailResponse.setTofname("uncle");
        chatArrayLIstDetailResponses.add(chatArrayLIstDetailResponse);

        chatAdapter.notifyDataSetChanged();
        // Scrolls only when there are at least two rows, to position count minus one, e.g. 5 rows
        // scroll to index 4.
        if (chatAdapter.getItemCount() > 1) {

            // smooth scroll to bottom
            messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,chatAdapter.getItemCount() - 1);

        }


    }
    /**
     * Loads the history for userId with the fixed first argument "26", the same value used as
     * sendto when sending, and replaces the whole list with the returned details.
     */
    private void getChatArrayList() {
        apiService.chatList("26",userId
        ).enqueue(new Callback<ChatArrayLIstResponse>() {
            @Override
            public void onResponse(Call<ChatArrayLIstResponse> call, Response<ChatArrayLIstResponse> response) {
                // A response without a body, such as a non-success status, is routed to onFailure
                // as an HttpException so both paths end in the same toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing before addAll means rows added locally before this response arrives are
                // replaced by the returned list.
                chatArrayLIstDetailResponses.clear();
                chatArrayLIstDetailResponses.addAll(response.body().getDetails());
                chatAdapter.notifyDataSetChanged();
                if (chatAdapter.getItemCount() > 1) {

                    // smooth scroll to bottom
                    messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,chatAdapter.getItemCount() - 1);

                }
            }

            @Override
            public void onFailure(Call<ChatArrayLIstResponse> call, Throwable t) {
                // The "" + prefix turns a null throwable message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(ChatActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setAdapter() {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size; the
        // vertical LinearLayoutManager set here is the one the scroll calls later fetch through
        // getLayoutManager().
        messageRecyclerView_id.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView_id.setLayoutManager(linearLayoutManager);
        chatAdapter=new ChatAdapter(this,chatArrayLIstDetailResponses,userId);
        messageRecyclerView_id.setAdapter(chatAdapter);
    }

    private void setclicklisteners() {


        img_sendmessage_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored. The row is shown at once, before the network call, with
                // sendto "26" and sendby userId so ChatAdapter draws it on the right.
                if (!TextUtils.isEmpty(editTextMessage.getText().toString())){
                    ChatArrayLIstDetailResponse chatArrayLIstDetailResponse=new ChatArrayLIstDetailResponse();
                    chatArrayLIstDetailResponse.setId("");
                    chatArrayLIstDetailResponse.setSendto("26");
                    chatArrayLIstDetailResponse.setSendby(String.valueOf(userId));
                    chatArrayLIstDetailResponse.setType("");
                    chatArrayLIstDetailResponse.setUpdatedAt("");
                    chatArrayLIstDetailResponse.setStatus("");
                    chatArrayLIstDetailResponse.setMsg(editTextMessage.getText().toString());
                    chatArrayLIstDetailResponse.setByfname("coder");
                    chatArrayLIstDetailResponse.setTofname("uncle");
                    chatArrayLIstDetailResponses.add(chatArrayLIstDetailResponse);


                    chatAdapter.notifyDataSetChanged();
                    if (chatAdapter.getItemCount() > 1) {

                        // smooth scroll to bottom
                        messageRecyclerView_id.getLayoutManager().smoothScrollToPosition(messageRecyclerView_id, null,chatAdapter.getItemCount() - 1);

                    }
                    // A failed send shows a toast and leaves the already-shown entry in place.
                    apiService.sendMessage(userId,"26",
                            editTextMessage.getText().toString()).enqueue(new Callback<SendDataResponse>() {
                        @Override
                        public void onResponse(Call<SendDataResponse> call, Response<SendDataResponse> response) {

                            // A successful send only logs the response; the list is not refreshed
                            // from the server.
                            Log.e("JSON_OBJECT",response.toString());
                        }

                        @Override
                        public void onFailure(Call<SendDataResponse> call, Throwable t) {
                            Toast.makeText(ChatActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Cleared only after the request has been built, because sendMessage reads the
                    // text from this field; clearing earlier would send an empty message.
                    editTextMessage.setText("");

                }
            }
        });
    }

    /**
     * Reads the logged-in user's id from SessionManagement, trimmed, because ChatAdapter matches
     * it against each row's sendby to choose the side.
     */
    private void setupUI() {
        sessionManagement=new SessionManagement(this);
        userId=sessionManagement.getUserId().toString().trim();
        apiService=ApiUtils.getAPIService();
        messageRecyclerView_id=findViewById(R.id.messageRecyclerView_id);
        editTextMessage=findViewById(R.id.editTextMessage);
        img_sendmessage_id=findViewById(R.id.img_sendmessage_id);
    }
}
